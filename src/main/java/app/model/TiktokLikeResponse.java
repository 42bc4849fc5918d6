/*
 * Maps a reply whose single "tiktok_like" object holds a coin value, a success text and a message
 * inside LikeResult.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TiktokLikeResponse {

    /**
     * Null when the reply has no "tiktok_like" key, so check it before calling getters on it.
     */
    @Expose
    @SerializedName("tiktok_like")
    private LikeResult tiktokLike;

    public LikeResult getTiktokLike() {
        return tiktokLike;
    }

    public void setTiktokLike(LikeResult tiktokLike) {
        this.tiktokLike = tiktokLike;
    }


    public class LikeResult {

        /**
         * coin is text here, not a number, so parse it before arithmetic; for example,
         * Integer.parseInt on "5" gives 5.
         */
        @Expose
        @SerializedName("coin")
        private String coin;
        @Expose
        @SerializedName("success")
        private String status;
        @Expose
        @SerializedName("message")
        private String message;

        public String getCoin() {
            return coin;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


}
