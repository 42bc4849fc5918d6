/*
 * Maps a reply that reports progress as total and completed request counts and lists users under
 * the "following" key. Each FollowingUser entry holds a user id, a link, a full name and a profile
 * value, all as text. Gson fills every field by its @SerializedName key, and the getters and
 * setters read and replace fields without checks.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowingResponse {

    /**
     * Kept as a String; under Gson's string handling a JSON boolean here arrives as the text
     * "true" or "false".
     */
    @Expose
    @SerializedName("success")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Both counts are public ints that read 0 when absent; for example, a reply with only
     * total_request 10 gives completedRequest 0.
     */
    @Expose
    @SerializedName("total_request")
    public int totalRequest;

    @Expose
    @SerializedName("completed_request")
    public int completedRequest;

    /**
     * Null until a "following" key is present; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("following")
    private List<FollowingUser> following = null;


    public List<FollowingUser> getFollowing() {
        return following;
    }

    public void setFollowing(List<FollowingUser> following) {
        this.following = following;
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

    public static class FollowingUser {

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
