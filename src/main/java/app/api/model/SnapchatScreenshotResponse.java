/*
 * Maps a reply whose single key, snapchat_screenshot, wraps an object of coin, success and message
 * strings. Callers go through getSnapchatScreenshot and then the inner getters.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapchatScreenshotResponse {

    /**
     * Null when the wrapper key is absent, so calls to the inner getters must be guarded first.
     */
    @SerializedName("snapchat_screenshot")
    @Expose
    private SnapchatScreenshot snapchatScreenshot;

    public SnapchatScreenshot getSnapchatScreenshot() {
        return snapchatScreenshot;
    }

    public void setSnapchatScreenshot(SnapchatScreenshot snapchatScreenshot) {
        this.snapchatScreenshot = snapchatScreenshot;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing
     * SnapchatScreenshotResponse, as in outer.new SnapchatScreenshot().
     */
    public class SnapchatScreenshot {

        @SerializedName("coin")
        @Expose
        private String coin;
        @SerializedName("success")
        @Expose
        private String success;
        @SerializedName("message")
        @Expose
        private String message;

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
