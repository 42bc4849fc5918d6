/*
 * Gson data holder for an offer reply: a boxed success flag, a message, and one nested OfferData.
 * OfferData holds the id, coin and prize strings, timer, product id, ads flag and app type.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferResponse {

    /**
     * This is a boxed Boolean, so it is null rather than false when success is missing.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("offer")
    @Expose
    public OfferData offer;

    public class OfferData {
        @SerializedName("_id")
        @Expose
        public String id;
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
         * Kept as a string like the coin and prize fields, so callers must convert it before doing
         * arithmetic.
         */
        @SerializedName("offer_timmer")
        @Expose
        public String offerTimmer;
        @SerializedName("product_id")
        @Expose
        public String productId;
        /**
         * This is a primitive boolean, so a missing ads_blocker reads as false.
         */
        @SerializedName("ads_blocker")
        @Expose
        public boolean adsBlocker;
        @SerializedName("app_type")
        @Expose
        public String appType;
    }
}
