/*
 * Maps a reply that holds only a list of purchase options under "payment_coin". Each PaymentCoin
 * entry pairs a coin amount with a price text, an offer price, an off value, a product id and an
 * ads_blocker flag. There is no top-level status or message field here, so callers see only the
 * list, or null when it is absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentResponse {

    @Expose
    @SerializedName("payment_coin")
    private List<PaymentCoin> payments = null;

    public List<PaymentCoin> getPayments() {
        return payments;
    }

    public void setPayments(List<PaymentCoin> payments) {
        this.payments = payments;
    }

    public static class PaymentCoin {

        @Expose
        @SerializedName("id")
        private Integer id;
        /**
         * The JSON key is spelled "doller"; changing that key string breaks the mapping, while the
         * Java field name can change freely.
         */
        @Expose
        @SerializedName("doller")
        private String dollar;
        @Expose
        @SerializedName("offer_wrong_price")
        private String offerWrongPrice;
        @Expose
        @SerializedName("offer_off")
        private String offerOff;
        /**
         * coin is boxed and may be null, and the price fields are strings that need parsing before
         * any arithmetic.
         */
        @Expose
        @SerializedName("coin")
        private Integer coin;
        @Expose
        @SerializedName("product_id")
        private String productId;
        /**
         * Primitive, so entries without the "ads_blocker" key read false.
         */
        @Expose
        @SerializedName("ads_blocker")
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
