/*
 * Maps a reply holding one ticket under data, with a message and a boxed Boolean success. Unlike
 * TicketListResponse, data here is a single TicketDetail object. Each detail carries only the user
 * id, subject, name, email, message and numeric id, with no reply or timestamp fields.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketResponse {

    /**
     * Null when the data key is absent.
     */
    @SerializedName("data")
    @Expose
    private TicketDetail data;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so an absent success key yields null from getSuccess, and unboxing it in a condition
     * throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public TicketDetail getData() {
        return data;
    }

    public void setData(TicketDetail data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing TicketResponse.
     */
    public class TicketDetail {

        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Boxed Integer, null if the reply omits id, though a quoted number such as "7" still
         * parses.
         */
        @SerializedName("id")
        @Expose
        private Integer id;

        public String getEmail() {
            return email;
        }

        public Integer getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public String getSubject() {
            return subject;
        }

        public String getUserId() {
            return userId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
