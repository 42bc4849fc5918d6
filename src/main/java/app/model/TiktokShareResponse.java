/*
 * Holds one JSON reply after a share action, mapped by Gson through @SerializedName. It returns a
 * success flag, a user id, a coin balance and two counters, each kept as text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TiktokShareResponse {

    /**
     * A String, so success is tested by comparing text, not by a boolean check.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("coin")
    private String coin;

    /**
     * A count kept as text, so parse it before doing arithmetic with it.
     */
    @SerializedName("tiktok_share")
    private String tiktokShare;

    @SerializedName("insta_like")
    private String instaLike;


    public String getCoin() {
        return coin;
    }

    public String getInstaLike() {
        return instaLike;
    }

    public String getTiktokShare() {
        return tiktokShare;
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

    public void setTiktokShare(String tiktokShare) {
        this.tiktokShare = tiktokShare;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
