/*
 * Models a JSON reply that carries a list of support tickets. Gson maps "message" and "success"
 * onto the outer fields and maps each element of the "data" array onto a SupportTicket. Each
 * ticket holds the sender's details, the original subject and message, the reply state with any
 * reply text, and an admin id. Four ticket fields are typed Object, so callers must check what
 * they actually receive before casting.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponse {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A Boolean wrapper that is null when the key is absent, and unboxing null throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    /**
     * This list is null, not empty, when the reply has no "data" key or sends null, so callers
     * must check it before iterating; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<SupportTicket> data = null;

    public List<SupportTicket> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<SupportTicket> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public class SupportTicket{

        @Expose
        @SerializedName("id")
        private Integer id;

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("email")
        private String email;

        /**
         * Typed Object, so Gson stores whatever arrives: a String for a JSON string, a Double for
         * a number, a map for an object, or null. Callers must test its type before using it.
         */
        @Expose
        @SerializedName("mobile")
        private Object mobile;

        @Expose
        @SerializedName("subject")
        private String subject;

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * Kept as a String, so the replied state is tested by comparing text.
         */
        @Expose
        @SerializedName("is_replied")
        private String isReplied;

        @Expose
        @SerializedName("message_replied")
        private String messageReplied;

        /**
         * Integer, so it is null rather than 0 when the key is absent.
         */
        @Expose
        @SerializedName("admin_id")
        private Integer adminId;

        @Expose
        @SerializedName("deleted_at")
        private Object deletedAt;

        /**
         * Open typing, as for mobile: a date sent as a string arrives as a String and a numeric
         * timestamp arrives as a Double, so formatting code must handle both.
         */
        @Expose
        @SerializedName("created_at")
        private Object createdAt;

        @Expose
        @SerializedName("updated_at")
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
