/*
 * Maps a reply listing support tickets under data, with message and success kept as strings. Gson
 * builds one Ticket per array element, and callers reach them through getData. Each ticket carries
 * the sender's id, name, email, subject and message, a reply flag and reply text, an admin id and
 * three timestamps. Some of these fields are typed Object and hold whatever Gson's generic reader
 * produces for them.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketListResponse {

    /**
     * Null when the data key is missing, and empty for an empty array.
     */
    @SerializedName("data")
    @Expose
    private List<Ticket> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A string here, unlike the Boolean success of TicketResponse, so a JSON true arrives as
     * "true".
     */
    @SerializedName("success")
    @Expose
    private String success;

    public List<Ticket> getData() {
        return data;
    }

    public void setData(List<Ticket> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Non-static inner class built by Gson from each array element. Creating one in code needs an
     * enclosing TicketListResponse.
     */
    public class Ticket {

        @SerializedName("id")
        @Expose
        private Integer id;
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
         * Typed Object, so Gson fills it with a String, a Double for any JSON number, a Boolean, a
         * map or a list. For example, a JSON number 42 comes back as the Double 42.0, not as text.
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
         * Kept as text rather than a boolean, so checks compare strings.
         */
        @SerializedName("is_replied")
        @Expose
        private String isReplied;
        @SerializedName("message_replied")
        @Expose
        private String messageReplied;
        /**
         * Boxed Integer, null when the reply has no admin_id for this ticket.
         */
        @SerializedName("admin_id")
        @Expose
        private Integer adminId;
        /**
         * Object like mobile, so a timestamp string arrives as a String and a JSON null leaves
         * null. Callers must cast after an instanceof check.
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

        public Integer getId() {
            return id;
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

        public void setId(Integer id) {
            this.id = id;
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
