// Stand-in for the Firebase Cloud Messaging SDK (not served by any registry here): a received message: data, an optional notification (title, body) and its id.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;
    private final String messageId;

    /** The notification is null when both title and body are null. */
    public RemoteMessage(Map<String, String> data, String title, String body, String messageId) {
        this.data = data == null ? Collections.emptyMap() : data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
        this.messageId = messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public String getMessageId() {
        return messageId;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
