/*
 * Maps a reply whose user key wraps a profile holding block status, coin, username, profile,
 * success and message. Callers get the UserProfile through getUser and read its fields from it,
 * and the outer object holds nothing else.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileResponse {

    /**
     * Null when the user key is absent, so callers must check getUser before reading from it.
     */
    @SerializedName("user")
    @Expose
    private UserProfile user;

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    /**
     * Non-static inner class, so constructing one in code needs an enclosing UserProfileResponse.
     */
    public class UserProfile {

        /**
         * Boxed Integer, so comparing getIsBlock with an int throws when the key was missing. A
         * quoted value such as "1" still parses as a number.
         */
        @SerializedName("is_block")
        @Expose
        private Integer isBlock;
        @SerializedName("coin")
        @Expose
        private String coin;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile")
        @Expose
        private String profile;
        @SerializedName("success")
        @Expose
        private String success;
        @SerializedName("message")
        @Expose
        private String message;

        public String getCoin() {
            return coin;
        }

        public Integer getIsBlock() {
            return isBlock;
        }

        public String getMessage() {
            return message;
        }

        public String getProfile() {
            return profile;
        }

        public String getSuccess() {
            return success;
        }

        public String getUsername() {
            return username;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setIsBlock(Integer isBlock) {
            this.isBlock = isBlock;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setUsername(String username) {
            this.username = username;
        }

    }
}
