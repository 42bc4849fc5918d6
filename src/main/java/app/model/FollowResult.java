/*
 * Holds one JSON reply after a follow action, mapped by Gson from its snake_case keys. The success
 * flag, coin balance and follower count all arrive as text, together with a message and a user id.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FollowResult {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("message")
    private String message;

    /**
     * A String, not a boolean, so callers compare its text.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("coin")
    private String coin;

    /**
     * A count kept as text, so parse it before doing any arithmetic with it.
     */
    @SerializedName("insta_follower")
    private String instaFollower;

    public String getCoin() {
        return coin;
    }

    public String getInstaFollower() {
        return instaFollower;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setInstaFollower(String instaFollower) {
        this.instaFollower = instaFollower;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
