/*
 * Holds a reply that Gson fills from the keys ads_blocker, coin and message, and its setters let
 * other code build or change one by hand.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsBlockerResponse {

    /**
     * Primitive, so a reply without ads_blocker reads as false, while a missing coin leaves null
     * and unboxing getCoin would throw.
     */
    @SerializedName("ads_blocker")
    @Expose
    private boolean adsBlocker;
    @SerializedName("coin")
    @Expose
    private Integer coin;
    @SerializedName("message")
    @Expose
    private String message;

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
