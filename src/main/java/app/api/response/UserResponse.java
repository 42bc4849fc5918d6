/*
 * Gson data holder whose root wraps a user object. getUser returns the nested UserData, with its
 * success, coin and message strings and is_block Integer, or null when the user key is missing.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {



    @SerializedName("user")
    @Expose
    private UserData user;

    public UserData getUser() {
        return user;
    }

    public void setUser(UserData user) {
        this.user = user;
    }

    /**
     * This is a non-static inner class, so building one with new needs an enclosing UserResponse
     * instance.
     */
    public class UserData {














        @SerializedName("success")
        @Expose
        private String success;
        /**
         * The coin is kept as an unparsed string, unlike the integer coin of SimpleResponse2.
         */
        @SerializedName("coin")
        @Expose
        private String coin;

        public Integer getIsBlock() {
            return isBlock;
        }

        public void setIsBlock(Integer isBlock) {
            this.isBlock = isBlock;
        }

        /**
         * This is a boxed Integer, so getIsBlock returns null when is_block is absent. Comparing
         * that result with == 1 unboxes it and throws NullPointerException.
         */
        @SerializedName("is_block")
        @Expose
        private Integer isBlock;


        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @SerializedName("message")
        @Expose
        private String message;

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







    }
}
