/*
 * Maps a reply that reports progress on a request as total and completed counts, together with a
 * list of users under the "comment" key. Each list entry is a CommentAuthor holding an id, a link,
 * a full name and a profile value. Gson fills the fields by their @SerializedName keys, and the
 * accessor methods only read and replace them.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentResponse2 {

    /**
     * The "success" key is read into a String, so callers compare text rather than test a boolean.
     */
    @Expose
    @SerializedName("success")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Primitive counts default to 0 when their keys are absent, so a missing count cannot be told
     * apart from a real 0.
     */
    @Expose
    @SerializedName("total_request")
    public int totalRequest;

    @Expose
    @SerializedName("completed_request")
    public int completedRequest;

    /**
     * Stays null when the reply has no "comment" key; check before iterating.
     */
    @Expose
    @SerializedName("comment")
    private List<CommentAuthor> comments = null;

    public List<CommentAuthor> getComments() {
        return comments;
    }

    public void setComments(List<CommentAuthor> comments) {
        this.comments = comments;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public static class CommentAuthor {

        @Expose
        @SerializedName("user_id")
        private String userId;
        @Expose
        @SerializedName("user_link")
        private String userLink;
        @Expose
        @SerializedName("fullname")
        private String fullname;
        @Expose
        @SerializedName("profile")
        private String profile;

        public String getFullname() {
            return fullname;
        }

        public String getProfile() {
            return profile;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLink() {
            return userLink;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserLink(String userLink) {
            this.userLink = userLink;
        }
    }
}
