/*
 * Models a reply whose single top-level key holds an object with message, success and coin
 * strings, which Gson reads into the inner class. All three values stay strings, so a numeric coin
 * has to be parsed by the caller.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapchatViewResponse {
    public class SnapchatView {

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        @Expose
        @SerializedName("message")
        private String message;

        @Expose
        @SerializedName("success")
        private String success;

        @Expose
        @SerializedName("coin")
        private String coin;
    }

    public SnapchatView getSnapchatView() {
        return snapchatView;
    }

    public void setSnapchatView(SnapchatView snapchatView) {
        this.snapchatView = snapchatView;
    }

    /**
     * If the reply lacks this key, the field stays null and the getter returns null. Callers must
     * check it before reading message or coin.
     */
    @Expose
    @SerializedName("snapchat_view")
    private SnapchatView snapchatView;

}
