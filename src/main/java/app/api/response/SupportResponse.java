/*
 * Parses a support-message listing made of a "data" array of SupportMessage objects plus a
 * top-level message and success flag. Gson builds the list in array order and fills each message
 * from its keys, and callers read getSuccess() and getData(). Several message fields are typed
 * Object, so their runtime type depends on the JSON Gson meets.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportResponse {
    /**
     * This is null when "data" is missing, and [] gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<SupportMessage> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is a boxed Boolean, so a missing "success" yields null rather than false, and unboxing
     * it in an if test then throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<SupportMessage> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<SupportMessage> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * This is a non-static inner class, so creating one in Java needs an enclosing instance, as in
     * response.new SupportMessage().
     */
    public class SupportMessage {
        @SerializedName("_id")
        @Expose
        private String objectId;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * This is typed Object, so Gson picks the runtime type from the JSON. A string stays a
         * String, a number such as 98765 becomes the Double 98765.0, and null stays null, so
         * callers must check the type before casting.
         */
        @SerializedName("mobile")
        @Expose
        private Object mobile;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * isReplied is text, so a JSON true arrives as "true" and 1 arrives as "1".
         */
        @SerializedName("is_replied")
        @Expose
        private String isReplied;
        @SerializedName("message_replied")
        @Expose
        private String messageReplied;
        /**
         * This is boxed, so it is null when the key is missing or holds JSON null.
         */
        @SerializedName("admin_id")
        @Expose
        private Integer adminId;
        /**
         * These timestamps are typed Object: a string value stays a String, while a nested JSON
         * object arrives as a Map, so callers must check which one they received.
         */
        @SerializedName("deleted_at")
        @Expose
        private Object deletedAt;
        @SerializedName("created_at")
        @Expose
        private Object createdAt;
        @SerializedName("updated_at")
        @Expose
        private Object updatedAt;

        public Integer getAdminId() {
            return adminId;
        }

        public Object getCreatedAt() {
            return createdAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getEmail() {
            return email;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getIsReplied() {
            return isReplied;
        }

        public String getMessage() {
            return message;
        }

        public String getMessageReplied() {
            return messageReplied;
        }

        public Object getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getSubject() {
            return subject;
        }

        public Object getUpdatedAt() {
            return updatedAt;
        }

        public String getUserId() {
            return userId;
        }

        public void setAdminId(Integer adminId) {
            this.adminId = adminId;
        }

        public void setCreatedAt(Object createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setIsReplied(String isReplied) {
            this.isReplied = isReplied;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMessageReplied(String messageReplied) {
            this.messageReplied = messageReplied;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setUpdatedAt(Object updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
