/*
 * Models a JSON reply whose single top-level key "tiktok_view" wraps a nested object. Gson maps
 * that object onto TiktokViewData, which carries the message, the success flag and the coin value
 * as text.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TiktokViewResponse {

    /**
     * Null when the wrapper key is missing, so check it before calling its getters.
     */
    @Expose
    @SerializedName("tiktok_view")
    private TiktokViewData tiktokView;

    public TiktokViewData getTiktokView() {
        return tiktokView;
    }

    public void setTiktokView(TiktokViewData tiktokView) {
        this.tiktokView = tiktokView;
    }

    public class TiktokViewData{

        @Expose
        @SerializedName("message")
        private String message;

        @Expose
        @SerializedName("success")
        private String success;

        /**
         * The coin value is kept as text, so parse it before using it as a number.
         */
        @Expose
        @SerializedName("coin")
        private String coin;
        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }

        public String getCoin() {
            return coin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
