/*
 * Carries a coin-status reply in which user_id, coin, success and insta_follower are all held as
 * text, so callers convert them as needed.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

public class CoinStatus {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("coin")
    private String coin;
    @SerializedName("success")
    private String success;

    @SerializedName("insta_follower")
    private String instaFollower;

    public String getCoin() {
        return coin;
    }

    public String getInstaFollower() {
        return instaFollower;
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

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
