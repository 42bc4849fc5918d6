/*
 * Gson data holder whose root object wraps one insta_like object. Callers reach its success,
 * message and total coin strings through getInstaLike, which returns null when that key is absent.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstaLikeResponse {

    public InstaLikeData getInstaLike() {
        return instaLike;
    }

    public void setInstaLike(InstaLikeData instaLike) {
        this.instaLike = instaLike;
    }

    @SerializedName("insta_like")
    @Expose
    private InstaLikeData instaLike;

    /**
     * This is a non-static inner class, so constructing one with new needs an enclosing
     * InstaLikeResponse instance.
     */
    public class InstaLikeData {
        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }

        public String getTotalCoin() {
            return totalCoin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setTotalCoin(String totalCoin) {
            this.totalCoin = totalCoin;
        }

        @SerializedName("success")
        @Expose
        private String success;

        @SerializedName("message")
        @Expose
        private String message;

        /**
         * The total coin arrives as the string total_coin and is kept unparsed, so any arithmetic
         * needs a conversion by the caller first.
         */
        @SerializedName("total_coin")
        @Expose
        private String totalCoin;
    }

}
