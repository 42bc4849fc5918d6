/*
 * Maps a reply whose single "tiktok_follower" object carries a coin value, a success text and a
 * message, wrapped in FollowerResult.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TiktokFollowerResponse {

    @Expose
    @SerializedName("tiktok_follower")
    private FollowerResult tiktokFollower;

    public FollowerResult getTiktokFollower() {
        return tiktokFollower;
    }

    public void setTiktokFollower(FollowerResult tiktokFollower) {
        this.tiktokFollower = tiktokFollower;
    }


    /**
     * Inner, non-static class, so code that builds one needs an outer instance, as in response.new
     * FollowerResult().
     */
    public class FollowerResult {

        /**
         * The coin value is kept as a String, so a JSON number such as 5 arrives as the text "5"
         * and must be parsed before use.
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

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }
        public String getCoin() {
            return coin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public void setCoin(String coin) {
            this.coin = coin;
        }
    }


}
