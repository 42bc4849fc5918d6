/*
 * Gson data holder for the reply to a coin operation. It exposes the coin balance, message,
 * success flag and ads_blocker flag through plain getters and setters.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinActionResponse {

    public Integer getCoin() {
        return coin;
    }

    public String getMessage() {
        return message;
    }

    public boolean getAdsBlocker() {
        return adsBlocker;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setAdsBlocker(boolean adsBlocker) {
        this.adsBlocker = adsBlocker;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * This is a boxed Integer, so it stays null when the reply has no coin key, and getCoin then
     * returns null.
     */
    @SerializedName("coin")
    @Expose
    private Integer coin;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Primitive booleans read as false when their key is absent, so a missing success looks the
     * same as an explicit false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("ads_blocker")
    @Expose
    private boolean adsBlocker;
}
