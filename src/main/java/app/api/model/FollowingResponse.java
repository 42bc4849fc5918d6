/*
 * Maps a reply that lists users under following, along with success, message and two request
 * counters. Gson builds the outer object and one FollowingUser per array element, and callers then
 * read the list through getFollowing. The counters are public ints read directly, while the other
 * fields go through accessors.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowingResponse {

    /**
     * Stays null when the reply has no following key, while an empty JSON array gives an empty
     * list, so callers must handle both cases.
     */
    @SerializedName("following")
    @Expose
    private List<FollowingUser> following = null;
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Primitive, so an absent or null key leaves the counter at 0, which is the same value an
     * explicit 0 would give.
     */
    @SerializedName("total_request")
    @Expose
    public int totalRequest;
    @SerializedName("completed_request")
    @Expose
    public int completedRequest;

    public List<FollowingUser> getFollowing() {
        return following;
    }

    public void setFollowing(List<FollowingUser> following) {
        this.following = following;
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
     * Static nested, so Gson can create entries without an enclosing FollowingResponse. Each entry
     * holds one user's id, link, name and profile as strings.
     */
    public static class FollowingUser {

        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_link")
        @Expose
        private String userLink;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile")
        @Expose
        private String profile;

        public String getProfile() {
            return profile;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLink() {
            return userLink;
        }

        public String getUsername() {
            return username;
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

        public void setUsername(String username) {
            this.username = username;
        }

    }
}
