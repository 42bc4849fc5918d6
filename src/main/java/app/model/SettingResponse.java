/*
 * Gson model for a reply whose "setting" object holds app-wide configuration: a public key, ad
 * unit ids for several ad networks, coin amounts per action, timing values, flags, a user id, a
 * success value and a message. Every setting is kept as a raw String and nothing here converts or
 * checks it. Getters and setters only read and assign fields, so they can be called in any order.
 * When a key is missing, its field stays null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingResponse {

    @SerializedName("setting")
    private AppSettings setting;

    public AppSettings getSetting() {
        return setting;
    }

    public void setSetting(AppSettings setting) {
        this.setting = setting;
    }

    /**
     * Gson's String adapter stores JSON numbers and booleans as their text, so values such as coin
     * amounts or times arrive here as strings. Callers convert them, for example with
     * Integer.parseInt, and must handle null or non-numeric text.
     */
    public static class AppSettings {
        @Expose
        @SerializedName("public_key")
        private String publicKey;

        @Expose
        @SerializedName("admob_interstitial_splash_id")
        private String admobInterstitialSplashId;

        /**
         * Gson matches keys case-sensitively, so "QnA_coin" and "QnA_key" must keep this exact
         * casing.
         */
        @Expose
        @SerializedName("QnA_coin")
        private String qnaCoin;

        @Expose
        @SerializedName("QnA_key")
        private String qnaKey;

        @Expose
        @SerializedName("Q&S_key")
        private String qasKey;

        @Expose
        @SerializedName("show_ads_type")
        private String showAdsType;

        @Expose
        @SerializedName("screen_native")
        private String screenNative;

        /**
         * Both offer values are strings, even when the server sends a number or boolean, and are
         * read as they arrive without conversion.
         */
        @Expose
        @SerializedName("offer_active")
        private String offerActive;

        @Expose
        @SerializedName("offer_total_time")
        private String offerTotalTime;

        /**
         * The key here is "userid" with no underscore, unlike "user_id" in ScratchRecord, so the
         * two models cannot share key spellings.
         */
        @Expose
        @SerializedName("userid")
        private String userId;

        /**
         * A String here, unlike the boolean success in ApiStatus, so code comparing it must
         * compare text such as "true" instead of testing a boolean.
         */
        @Expose
        @SerializedName("success")
        private String success;

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * Both time values are kept as unparsed strings, so any arithmetic on them needs a
         * conversion first.
         */
        @Expose
        @SerializedName("video_time")
        private String videoTime;

        @Expose
        @SerializedName("current_time")
        private String currentTime;

        @Expose
        @SerializedName("user_video")
        private String userVideo;

        @Expose
        @SerializedName("privacy_policy")
        private String privacyPolicy;

        /**
         * The four tiktok coin amounts are read and stored separately, one per key, with no shared
         * default between them.
         */
        @Expose
        @SerializedName("tiktok_like_coin")
        private String tiktokLikeCoin;
        @Expose
        @SerializedName("tiktok_follower_coin")
        private String tiktokFollowerCoin;

        @Expose
        @SerializedName("tiktok_view_coin")
        private String tiktokViewCoin;

        @Expose
        @SerializedName("tiktok_share_coin")
        private String tiktokShareCoin;

        @Expose
        @SerializedName("reward_video_type")
        private String rewardVideoType;

        @Expose
        @SerializedName("coin")
        private String coin;

        /**
         * The ad unit id fields from here on are plain strings handed back unchanged by their
         * getters.
         */
        @Expose
        @SerializedName("facebook_native_banner_id")
        private String facebookNativeBannerId;

        @Expose
        @SerializedName("facebook_interstitial_id")
        private String facebookInterstitialId;

        @Expose
        @SerializedName("facebook_interstitial_id_2")
        private String facebookInterstitialId2;

        @Expose
        @SerializedName("facebook_reward_id")
        private String facebookRewardId;

        @Expose
        @SerializedName("admob_banner_id")
        private String admobBannerId;

        @Expose
        @SerializedName("admob_reward_id")
        private String admobRewardId;

        @Expose
        @SerializedName("admob_interstitial_id")
        private String admobInterstitialId;

        @Expose
        @SerializedName("unity_id")
        private String unityId;

        @SerializedName("show_reward_video")
        private String showRewardVideo;

        @Expose
        @SerializedName("facebook_native")
        private String facebookNative;

        @Expose
        @SerializedName("admob_native")
        private String admobNative;

        /**
         * "ads_click" and "ads_click_time" are stored as text like every other setting.
         */
        @Expose
        @SerializedName("ads_click")
        private String adsClick;

        @Expose
        @SerializedName("ads_click_time")
        private String adsClickTime;

        /**
         * Getters return the stored String directly, which is null when its key was absent from
         * the reply.
         */
        public String getShowAdsType() {
            return showAdsType;
        }

        public String getShowRewardVideo() {
            return showRewardVideo;
        }

        public String getSuccess() {
            return success;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public String getCoin() {
            return coin;
        }

        public String getUnityId() {
            return unityId;
        }

        public String getUserVideo() {
            return userVideo;
        }

        public String getUserId() {
            return userId;
        }

        public String getTiktokViewCoin() {
            return tiktokViewCoin;
        }

        /**
         * Setters only assign the field; nothing here checks the value or sends it anywhere.
         */
        public void setAdmobBannerId(String admobBannerId) {
            this.admobBannerId = admobBannerId;
        }

        public void setAdmobInterstitialId(String admobInterstitialId) {
            this.admobInterstitialId = admobInterstitialId;
        }

        public void setAdmobInterstitialSplashId(String admobInterstitialSplashId) {
            this.admobInterstitialSplashId = admobInterstitialSplashId;
        }

        public void setAdmobNative(String admobNative) {
            this.admobNative = admobNative;
        }

        public void setAdmobRewardId(String admobRewardId) {
            this.admobRewardId = admobRewardId;
        }

        public void setAdsClick(String adsClick) {
            this.adsClick = adsClick;
        }

        public void setAdsClickTime(String adsClickTime) {
            this.adsClickTime = adsClickTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public void setFacebookInterstitialId(String facebookInterstitialId) {
            this.facebookInterstitialId = facebookInterstitialId;
        }

        public void setFacebookInterstitialId2(String facebookInterstitialId2) {
            this.facebookInterstitialId2 = facebookInterstitialId2;
        }

        public void setFacebookNativeBannerId(String facebookNativeBannerId) {
            this.facebookNativeBannerId = facebookNativeBannerId;
        }

        public void setFacebookNative(String facebookNative) {
            this.facebookNative = facebookNative;
        }

        public void setFacebookRewardId(String facebookRewardId) {
            this.facebookRewardId = facebookRewardId;
        }

        public void setTiktokFollowerCoin(String tiktokFollowerCoin) {
            this.tiktokFollowerCoin = tiktokFollowerCoin;
        }

        public void setTiktokLikeCoin(String tiktokLikeCoin) {
            this.tiktokLikeCoin = tiktokLikeCoin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOfferActive(String offerActive) {
            this.offerActive = offerActive;
        }

        public String getAdmobBannerId() {
            return admobBannerId;
        }

        public void setOfferTotalTime(String offerTotalTime) {
            this.offerTotalTime = offerTotalTime;
        }

        public String getAdmobInterstitialId() {
            return admobInterstitialId;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public String getAdmobInterstitialSplashId() {
            return admobInterstitialSplashId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getAdmobNative() {
            return admobNative;
        }

        public void setQnaCoin(String qnaCoin) {
            this.qnaCoin = qnaCoin;
        }

        public String getAdmobRewardId() {
            return admobRewardId;
        }

        public void setQnaKey(String qnaKey) {
            this.qnaKey = qnaKey;
        }

        public String getAdsClick() {
            return adsClick;
        }

        public void setQasKey(String qasKey) {
            this.qasKey = qasKey;
        }

        public String getAdsClickTime() {
            return adsClickTime;
        }

        public void setRewardVideoType(String rewardVideoType) {
            this.rewardVideoType = rewardVideoType;
        }

        /**
         * Returns the current_time text exactly as received; no clock is read here.
         */
        public String getCurrentTime() {
            return currentTime;
        }

        public void setScreenNative(String screenNative) {
            this.screenNative = screenNative;
        }

        public String getFacebookInterstitialId() {
            return facebookInterstitialId;
        }

        public void setTiktokShareCoin(String tiktokShareCoin) {
            this.tiktokShareCoin = tiktokShareCoin;
        }

        public String getFacebookInterstitialId2() {
            return facebookInterstitialId2;
        }

        public void setShowAdsType(String showAdsType) {
            this.showAdsType = showAdsType;
        }

        public String getFacebookNativeBannerId() {
            return facebookNativeBannerId;
        }

        public void setShowRewardVideo(String showRewardVideo) {
            this.showRewardVideo = showRewardVideo;
        }

        public String getFacebookNative() {
            return facebookNative;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getFacebookRewardId() {
            return facebookRewardId;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getTiktokFollowerCoin() {
            return tiktokFollowerCoin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getTiktokLikeCoin() {
            return tiktokLikeCoin;
        }

        public void setUnityId(String unityId) {
            this.unityId = unityId;
        }

        public String getMessage() {
            return message;
        }

        public void setUserVideo(String userVideo) {
            this.userVideo = userVideo;
        }

        public String getOfferActive() {
            return offerActive;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the offer_total_time text as received, so callers parse it before doing any time
         * arithmetic.
         */
        public String getOfferTotalTime() {
            return offerTotalTime;
        }

        public void setTiktokViewCoin(String tiktokViewCoin) {
            this.tiktokViewCoin = tiktokViewCoin;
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

        public String getQasKey() {
            return qasKey;
        }

        public String getRewardVideoType() {
            return rewardVideoType;
        }

        public String getScreenNative() {
            return screenNative;
        }

        /**
         * Last accessor; each getter reads only its own field, with no fallback to another
         * setting.
         */
        public String getTiktokShareCoin() {
            return tiktokShareCoin;
        }
    }
}
