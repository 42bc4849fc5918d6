/*
 * Maps a reply with a success flag, a message and one Offer object. The Offer holds ids, coin and
 * prize amounts, an off value, a timer, a product id and an ads_blocker flag.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferResponse {
    /**
     * A boxed Boolean, so this is null rather than false when the key is missing.
     */
    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("offer")
    public Offer offer;

    /**
     * Offer is an inner, non-static class, so creating one in code needs an enclosing instance, as
     * in response.new Offer().
     */
    public class Offer {
        @Expose
        @SerializedName("_id")
        public String id;
        @Expose
        @SerializedName("app_type")
        public String appType;
        /**
         * Amounts and the timer arrive as strings and must be parsed before any arithmetic.
         */
        @Expose
        @SerializedName("offer_coin")
        public String offerCoin;
        @Expose
        @SerializedName("offer_wrong_prize")
        public String offerWrongPrize;
        @Expose
        @SerializedName("offer_right_prize")
        public String offerRightPrize;
        @Expose
        @SerializedName("offer_off")
        public String offerOff;
        @Expose
        @SerializedName("offer_timmer")
        public String offerTimer;
        @Expose
        @SerializedName("product_id")
        public String productId;
        @Expose
        @SerializedName("ads_blocker")
        public boolean adsBlocker;
    }

}
