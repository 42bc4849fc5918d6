/*
 * Models a JSON reply to a submitted contact message. Gson maps the top-level keys onto the outer
 * fields and maps the nested "data" object onto a ContactMessage, whose fields echo back the
 * sender, the subject, the text and an id. The @Expose marks only take effect when the Gson
 * instance is built to skip unannotated fields; a default Gson reads every field anyway.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactResponse {

    @Expose
    @SerializedName("data")
    private ContactMessage data;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A Boolean wrapper, so it is null when the key is missing or null, and unboxing it in a
     * condition would then throw NullPointerException.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    public ContactMessage getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(ContactMessage data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public class ContactMessage{

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("subject")
        private String subject;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * Integer rather than int, so a reply without an id leaves it null instead of 0.
         */
        @Expose
        @SerializedName("id")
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
