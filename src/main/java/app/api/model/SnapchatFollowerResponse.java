/*
 * Maps a reply whose single key, snapchat_follower, wraps an object of coin, success and message
 * strings. Callers go through getSnapchatFollower and then the inner getters.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapchatFollowerResponse {

    /**
     * Null when the wrapper key is absent, so calls to the inner getters must be guarded.
     */
    @SerializedName("snapchat_follower")
    @Expose
    private SnapchatFollower snapchatFollower;

    public SnapchatFollower getSnapchatFollower() {
        return snapchatFollower;
    }

    public void setSnapchatFollower(SnapchatFollower snapchatFollower) {
        this.snapchatFollower = snapchatFollower;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing
     * SnapchatFollowerResponse, as in outer.new SnapchatFollower().
     */
    public class SnapchatFollower {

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
