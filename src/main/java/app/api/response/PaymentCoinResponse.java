/*
 * Gson data holder for a list of coin packages read from payment_coin. Each PaymentCoinData
 * carries an id, a coin amount, a price string, notes, a product id, offer strings and an
 * ads_blocker flag, all through getters and setters. The list is null when payment_coin is absent,
 * and an empty JSON array gives an empty list.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentCoinResponse {

    @SerializedName("payment_coin")
    @Expose
    private List<PaymentCoinData> paymentCoins = null;

    public List<PaymentCoinData> getPaymentCoins() {
        return paymentCoins;
    }

    public void setPaymentCoins(List<PaymentCoinData> paymentCoins) {
        this.paymentCoins = paymentCoins;
    }

    /**
     * This is a static nested class, so it can be created without an enclosing
     * PaymentCoinResponse, unlike the inner classes of the other replies.
     */
    public static class PaymentCoinData {
        public Integer getCoin() {
            return coin;
        }

        public String getDollar() {
            return dollar;
        }

        public Integer getId() {
            return id;
        }

        public String getNotes() {
            return notes;
        }

        public String getOfferOff() {
            return offerOff;
        }

        public String getOfferWrongPrice() {
            return offerWrongPrice;
        }

        public String getProductId() {
            return productId;
        }

        public boolean getAdsBlocker() {
            return adsBlocker;
        }

        public void setAdsBlocker(boolean adsBlocker) {
            this.adsBlocker = adsBlocker;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public void setDollar(String dollar) {
            this.dollar = dollar;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setOfferOff(String offerOff) {
            this.offerOff = offerOff;
        }

        public void setOfferWrongPrice(String offerWrongPrice) {
            this.offerWrongPrice = offerWrongPrice;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("doller")
        @Expose
        private String dollar;

        /**
         * Boxed coin and id stay null when their keys are missing. A non-integer number such as
         * 10.5 makes Gson throw JsonSyntaxException.
         */
        @SerializedName("coin")
        @Expose
        private Integer coin;

        @SerializedName("notes")
        @Expose
        private String notes;

        @SerializedName("product_id")
        @Expose
        private String productId;

        /**
         * This maps offer_wrong_price, while OfferResponse.OfferData maps offer_wrong_prize. The
         * keys differ and are not interchangeable.
         */
        @SerializedName("offer_wrong_price")
        @Expose
        private String offerWrongPrice;

        @SerializedName("offer_off")
        @Expose
        private String offerOff;

        /**
         * This is a primitive boolean, so it defaults to false when ads_blocker is missing.
         */
        @SerializedName("ads_blocker")
        @Expose
        private boolean adsBlocker;
    }
}
