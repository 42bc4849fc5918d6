package app.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to insta/requestFollower and insta/ads-requestFollower, wrapped in "insta_follower".
 */
public class FollowerResponse {

    @SerializedName("insta_follower")
    private FollowerData data;

    public FollowerData getData() {
        return data;
    }

    public static class FollowerData {
        @SerializedName("success")
        private String status;
        @SerializedName("message")
        private String message;
        /**
         * The new balance, as text.
         */
        @SerializedName("total_coin")
        private String totalCoin;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getTotalCoin() {
            return totalCoin;
        }
    }
}
