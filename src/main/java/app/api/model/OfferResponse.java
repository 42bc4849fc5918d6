/*
 * Maps a reply holding one Offer under offer, together with a boxed success flag and a message.
 * Most offer fields are kept as text.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferResponse {

    @SerializedName("offer")
    @Expose
    public Offer offer;
    /**
     * Boxed Boolean, so an absent key gives null, and testing it in an if unboxes it and throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;

    public class Offer {

        @SerializedName("_id")
        @Expose
        public String id;
        @SerializedName("app_type")
        @Expose
        public String appType;
        @SerializedName("offer_coin")
        @Expose
        public String offerCoin;
        @SerializedName("offer_wrong_prize")
        @Expose
        public String offerWrongPrize;
        @SerializedName("offer_right_prize")
        @Expose
        public String offerRightPrize;
        @SerializedName("offer_off")
        @Expose
        public String offerOff;
        /**
         * Bound to the key offer_timmer as spelled. Renaming the field is harmless, but the
         * annotation string must match the reply.
         */
        @SerializedName("offer_timmer")
        @Expose
        public String offerTimer;
        @SerializedName("product_id")
        @Expose
        public String productId;
        /**
         * Primitive, so a missing ads_blocker key reads as false.
         */
        @SerializedName("ads_blocker")
        @Expose
        public boolean adsBlocker;

    }
}
