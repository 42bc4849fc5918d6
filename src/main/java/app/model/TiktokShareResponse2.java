/*
 * Gson model that reads a "tiktok_share" object holding coin, success and message, all stored as
 * strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TiktokShareResponse2 {
    @Expose
    @SerializedName("tiktok_share")
    private TiktokShare tiktokShare;


    public TiktokShare getTiktokShare() {
        return tiktokShare;
    }

    public void setTiktokShare(TiktokShare tiktokShare) {
        this.tiktokShare = tiktokShare;
    }

    /**
     * Non-static inner class, so every instance keeps a reference to an enclosing
     * TiktokShareResponse2, and code that builds one directly must write outer.new TiktokShare().
     */
    public class TiktokShare {
        @Expose
        @SerializedName("coin")
        private String coin;
        @Expose
        @SerializedName("success")
        private String success;
        @Expose
        @SerializedName("message")
        private String message;

        public String getCoin() {
            return coin;
        }

        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }
}
