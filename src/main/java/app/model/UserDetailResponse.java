/*
 * Public-field reply describing one account: a success flag, a message, ids, names, a profile
 * value, a link and three counts.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserDetailResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("username")
    public String username;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("profile")
    public String profile;
    @SerializedName("user_link")
    public String userLink;
    /**
     * The counts and heart are strings, and their keys are camelCase, unlike the snake_case
     * user_id and user_link.
     */
    @SerializedName("followerCount")
    public String followerCount;
    @SerializedName("followingCount")
    public String followingCount;
    @SerializedName("heart")
    public String heart;
}
