package app.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An order's counts and the users who did it: "liker" for likes, "following" for the rest.
 */
public class RequestStats {

    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("total_request")
    public int totalRequest;
    @SerializedName("completed_request")
    public int completedRequest;
    @SerializedName("liker")
    public List<LikerUser> likers;
    @SerializedName("following")
    public List<LikerUser> following;

    public static class LikerUser {
        @SerializedName("user_id")
        public String userId;
        @SerializedName("username")
        public String username;
        @SerializedName("profile")
        public String profile;
    }
}
