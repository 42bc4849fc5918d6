package app.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to insta/doFollowerList: the accounts whose follower orders are open.
 */
public class LikesResponse {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("likes")
    private List<LikedUser> likes;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<LikedUser> getLikes() {
        return likes;
    }

    public static class LikedUser {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("username")
        private String username;
        @SerializedName("profile")
        private String profile;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getProfile() {
            return profile;
        }
    }
}
