/*
 * Reads a settings reply whose body nests one object under "setting". Gson maps that object into
 * SettingData, where every field is a String keyed by @SerializedName. Numbers, flags and times
 * therefore all arrive as text: a JSON 30 for "video_time" becomes "30", and callers parse it. The
 * outer class only exposes the nested object and has no logic beyond storing and returning values.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingResponse {
    @SerializedName("setting")
    private SettingData setting;

    public SettingData getSetting() {
        return setting;
    }

    public void setSetting(SettingData setting) {
        this.setting = setting;
    }

    /**
     * This is a static nested class, so it can be built without an enclosing SettingResponse.
     */
    public static class SettingData {
        /**
         * The key is "userid" with no underscore, unlike "user_id" in the other responses, so the
         * annotation must keep that spelling to match.
         */
        @SerializedName("userid")
        @Expose
        private String userId;
        /**
         * success is text here, so a JSON true arrives as "true" and must be compared as a string
         * or parsed first.
         */
        @SerializedName("success")
        @Expose
        private String success;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * videoTime and currentTime are kept as given. Any arithmetic needs parsing first: "120"
         * and "20" give 100 only after Long.parseLong on both.
         */
        @SerializedName("video_time")
        @Expose
        private String videoTime;
        @SerializedName("current_time")
        @Expose
        private String currentTime;
        @SerializedName("user_video")
        @Expose
        private String userVideo;
        @SerializedName("privacy_policy")
        @Expose
        private String privacyPolicy;
        /**
         * Each per-action coin amount has its own key. A missing key leaves null, not "0", so
         * parsing a missing amount fails.
         */
        @SerializedName("insta_like_coin")
        @Expose
        private String instaLikeCoin;
        @SerializedName("insta_follower_coin")
        @Expose
        private String instaFollowerCoin;
        @SerializedName("insta_reels_like_coin")
        @Expose
        private String instaReelsLikeCoin;
        @SerializedName("insta_reels_view_coin")
        @Expose
        private String instaReelsViewCoin;

        @SerializedName("coin")
        @Expose
        private String coin;

        /**
         * Key strings are stored and returned exactly as received; nothing here decodes or checks
         * them.
         */
        @SerializedName("public_key")
        @Expose
        private String publicKey;
        @SerializedName("reward_video_type")
        @Expose
        private String rewardVideoType;
        @SerializedName("offer_active")
        @Expose
        private String offerActive;
        @SerializedName("offer_total_time")
        @Expose
        private String offerTotalTime;
        @SerializedName("screen_native")
        @Expose
        private String screenNative;
        /**
         * Key casing is mixed, as in "QnA_coin", "tap_Qs_Key" and "tap_Qa_Key". Gson matches
         * case-sensitively, so the annotations must keep these exact spellings.
         */
        @SerializedName("QnA_coin")
        @Expose
        private String qnaCoin;
        @SerializedName("QnA_key")
        @Expose
        private String qnaKey;
        @SerializedName("tap_Qs_Key")
        @Expose
        private String tapQsKey;
        @SerializedName("tap_Qs_Coins")
        @Expose
        private String tapQsCoins;
        @SerializedName("tap_Qa_Key")
        @Expose
        private String tapQaKey;
        @SerializedName("show_banner_type")
        @Expose
        private String showBannerType;
        @SerializedName("ads_click_time")
        @Expose
        private String adsClickTime;
        /**
         * guestLoginShow has a getter but no setter. Gson still fills it because it writes fields
         * directly.
         */
        @SerializedName("guest_login_show")
        @Expose
        private String guestLoginShow;

        /**
         * The getters and setters pass values through unchanged, with no parsing, trimming or null
         * defaulting.
         */
        public String getGuestLoginShow() {
            return guestLoginShow;
        }

        public void setInstaFollowerCoin(String instaFollowerCoin) {
            this.instaFollowerCoin = instaFollowerCoin;
        }

        public void setInstaLikeCoin(String instaLikeCoin) {
            this.instaLikeCoin = instaLikeCoin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOfferActive(String offerActive) {
            this.offerActive = offerActive;
        }

        public void setOfferTotalTime(String offerTotalTime) {
            this.offerTotalTime = offerTotalTime;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setQnaCoin(String qnaCoin) {
            this.qnaCoin = qnaCoin;
        }

        public void setQnaKey(String qnaKey) {
            this.qnaKey = qnaKey;
        }

        public void setInstaReelsLikeCoin(String instaReelsLikeCoin) {
            this.instaReelsLikeCoin = instaReelsLikeCoin;
        }

        public void setInstaReelsViewCoin(String instaReelsViewCoin) {
            this.instaReelsViewCoin = instaReelsViewCoin;
        }

        public void setRewardVideoType(String rewardVideoType) {
            this.rewardVideoType = rewardVideoType;
        }

        public void setScreenNative(String screenNative) {
            this.screenNative = screenNative;
        }

        public void setShowBannerType(String showBannerType) {
            this.showBannerType = showBannerType;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setTapQaKey(String tapQaKey) {
            this.tapQaKey = tapQaKey;
        }

        public void setTapQsCoins(String tapQsCoins) {
            this.tapQsCoins = tapQsCoins;
        }

        public void setTapQsKey(String tapQsKey) {
            this.tapQsKey = tapQsKey;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setUserVideo(String userVideo) {
            this.userVideo = userVideo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAdsClickTime() {
            return adsClickTime;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public String getInstaFollowerCoin() {
            return instaFollowerCoin;
        }

        public String getInstaLikeCoin() {
            return instaLikeCoin;
        }

        public String getMessage() {
            return message;
        }

        public String getOfferActive() {
            return offerActive;
        }

        public String getOfferTotalTime() {
            return offerTotalTime;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getQnaCoin() {
            return qnaCoin;
        }

        public String getQnaKey() {
            return qnaKey;
        }

        public String getInstaReelsLikeCoin() {
            return instaReelsLikeCoin;
        }

        public String getInstaReelsViewCoin() {
            return instaReelsViewCoin;
        }

        public String getRewardVideoType() {
            return rewardVideoType;
        }

        public String getScreenNative() {
            return screenNative;
        }

        public String getShowBannerType() {
            return showBannerType;
        }

        public String getSuccess() {
            return success;
        }

        public String getTapQaKey() {
            return tapQaKey;
        }

        public String getTapQsCoins() {
            return tapQsCoins;
        }

        public String getTapQsKey() {
            return tapQsKey;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public String getCoin() {
            return coin;
        }

        public String getUserVideo() {
            return userVideo;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * This replaces the stored text without validation, and null is accepted.
         */
        public void setAdsClickTime(String adsClickTime) {
            this.adsClickTime = adsClickTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }
    }
}
