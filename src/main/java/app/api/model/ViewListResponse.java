/*
 * Models a reply listing viewer users, together with two request counters, a success flag and a
 * message. Gson fills the private list and strings through @SerializedName, and the two public int
 * counters directly. Each viewer entry is a nested class holding id, link, profile and username
 * strings.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewListResponse {

    /**
     * Declared static, so entries can be created by Gson or by callers without an enclosing
     * ViewListResponse instance.
     */
    public static class ViewerUser {

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getUserLink() {
            return userLink;
        }

        public void setUserLink(String userLink) {
            this.userLink = userLink;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("user_link")
        private String userLink;

        @Expose
        @SerializedName("profile")
        private String profile;

        @Expose
        @SerializedName("username")
        private String username;
    }

    public List<ViewerUser> getViews() {
        return views;
    }

    public void setViews(List<ViewerUser> views) {
        this.views = views;
    }

    /**
     * The field starts as null and is only replaced when the "view" key is present. An absent key
     * therefore makes getViews return null rather than an empty list.
     */
    @Expose
    @SerializedName("view")
    private List<ViewerUser> views = null;

    /**
     * Both counters are primitive ints, so a missing key leaves them at 0 instead of null.
     */
    @Expose
    @SerializedName("total_request")
    public int totalRequest;

    @Expose
    @SerializedName("completed_request")
    public int completedRequest;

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

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("message")
    private String message;



}
