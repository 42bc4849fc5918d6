/*
 * Holds one JSON reply after a like action, mapped by Gson through @SerializedName. It reports a
 * success flag, a user id, a coin balance and two like counters, all as text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {

    /**
     * Kept as a String, so callers test it by comparing its text.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("coin")
    private String coin;

    /**
     * Counters stay Strings, and Integer.parseInt throws NumberFormatException on one that is null
     * or not all digits.
     */
    @SerializedName("tiktok_like")
    private String tiktokLike;

    @SerializedName("insta_like")
    private String instaLike;


    public String getCoin() {
        return coin;
    }

    public String getInstaLike() {
        return instaLike;
    }

    public String getTiktokLike() {
        return tiktokLike;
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

    public void setInstaLike(String instaLike) {
        this.instaLike = instaLike;
    }

    public void setTiktokLike(String tiktokLike) {
        this.tiktokLike = tiktokLike;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
