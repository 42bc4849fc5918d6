/*
 * Carries a server reply with a coin count, a message text and an ads_blocker flag, which Gson
 * fills by the keys in the @SerializedName annotations.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinResponse {
    /**
     * Boxed, so a reply without a "coin" key leaves this null rather than 0; callers that unbox it
     * must check for null first.
     */
    @Expose
    @SerializedName("coin")
    private Integer coin;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Primitive, so an absent "ads_blocker" key reads as false.
     */
    @Expose
    @SerializedName("ads_blocker")
    private boolean adsBlocker;

    public Integer getCoin() {
        return coin;
    }

    public String getMessage() {
        return message;
    }

    public boolean isAdsBlocker() {
        return adsBlocker;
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
}
