/*
 * Maps a reply that reports total and completed request counts and lists users under the "liker"
 * key. Each Liker entry holds a user id, a link, a full name and a profile value as strings. Gson
 * fills every field by its @SerializedName key, and the accessors read and replace values without
 * checks.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikerResponse {

    @Expose
    @SerializedName("success")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Public primitive counts that stay 0 when their keys are missing, so they never need a null
     * check.
     */
    @Expose
    @SerializedName("total_request")
    public int totalRequest;

    @Expose
    @SerializedName("completed_request")
    public int completedRequest;

    /**
     * Null when "liker" is absent; an empty array gives an empty list.
     */
    @Expose
    @SerializedName("liker")
    private List<Liker> likers = null;

    public List<Liker> getLikers() {
        return likers;
    }

    public void setLikers(List<Liker> likers) {
        this.likers = likers;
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


    /**
     * Static, so entries can exist without an outer LikerResponse.
     */
    public static class Liker {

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
