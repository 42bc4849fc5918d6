/*
 * Maps a reply whose "user" object holds a coin count, a success text and a message inside
 * UserCoinResult.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCoinResponse {

    /**
     * Null when "user" is missing, in which case getUser returns null.
     */
    @Expose
    @SerializedName("user")
    private UserCoinResult user;

    public UserCoinResult getUser() {
        return user;
    }

    public void setUser(UserCoinResult user) {
        this.user = user;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing UserCoinResponse.
     */
    public class UserCoinResult {

        /**
         * Unlike the TikTok replies, coin here is a boxed Integer, so it is null when absent and
         * needs no parsing.
         */
        @Expose
        @SerializedName("coin")
        private Integer coin;
        @Expose
        @SerializedName("success")
        private String status;
        @Expose
        @SerializedName("message")
        private String message;

        public Integer getCoin() {
            return coin;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public void setCoin(Integer coin) {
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
