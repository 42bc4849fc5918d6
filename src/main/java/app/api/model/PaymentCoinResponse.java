/*
 * Maps a reply whose payment_coin key holds a list of purchase options. Gson builds one
 * PaymentCoin from each array element, and callers reach the list through getPaymentCoin and read
 * each option through its getters. The list is the only top-level field, so this reply carries no
 * success or message.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentCoinResponse {

    /**
     * Null when the key is absent, and empty when the array is empty.
     */
    @SerializedName("payment_coin")
    @Expose
    private List<PaymentCoin> paymentCoin = null;

    public List<PaymentCoin> getPaymentCoin() {
        return paymentCoin;
    }

    public void setPaymentCoin(List<PaymentCoin> paymentCoin) {
        this.paymentCoin = paymentCoin;
    }

    public static class PaymentCoin {

        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Reads the key doller as spelled. Only the Java name differs, so the annotation string
         * must stay as it is to keep the mapping.
         */
        @SerializedName("doller")
        @Expose
        private String dollar;
        /**
         * Boxed Integer, null when absent. Gson's reader also accepts a quoted number such as
         * "100" here, but non-numeric text makes parsing fail.
         */
        @SerializedName("coin")
        @Expose
        private Integer coin;
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("offer_wrong_price")
        @Expose
        private String offerWrongPrice;
        @SerializedName("offer_off")
        @Expose
        private String offerOff;
        /**
         * Primitive, so an option without ads_blocker reads as false.
         */
        @SerializedName("ads_blocker")
        @Expose
        private boolean adsBlocker;

        public Integer getCoin() {
            return coin;
        }

        public String getDollar() {
            return dollar;
        }

        public Integer getId() {
            return id;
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

        public boolean isAdsBlocker() {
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

        public void setOfferOff(String offerOff) {
            this.offerOff = offerOff;
        }

        public void setOfferWrongPrice(String offerWrongPrice) {
            this.offerWrongPrice = offerWrongPrice;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
