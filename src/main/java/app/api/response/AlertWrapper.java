/*
 * Maps a JSON object whose single "alert" key holds a flat object of app-wide switches, texts,
 * links and identifier lists. Gson reads the outer object into AlertWrapper and the nested one
 * into AlertSettings, matching each key through @SerializedName, so field names can differ from
 * the keys. Callers reach the values through getAlert() and then the getters on AlertSettings, or
 * read the three public fields directly. Nothing here validates or converts values: keys missing
 * from the body leave Strings and lists null and booleans false.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertWrapper {

    /**
     * This is null when the body has no "alert" key or holds JSON null there, so callers must
     * check it before reading any setting.
     */
    @SerializedName("alert")
    @Expose
    private AlertSettings alert;

    public AlertSettings getAlert() {
        return alert;
    }

    public void setAlert(AlertSettings alert) {
        this.alert = alert;
    }

    /**
     * This is a non-static inner class, so building one in Java needs an enclosing instance, as in
     * wrapper.new AlertSettings(). It holds no logic beyond storing what was parsed or set.
     */
    public class AlertSettings {
        /**
         * Several keys here are typed String even where a number or flag may arrive. Gson's String
         * adapter turns a JSON 3 into "3" and true into "true", which leaves any parsing to
         * callers.
         */
        @SerializedName("quiz_click_dialog")
        @Expose
        private String quizClickDialog;
        /**
         * Gson needs a JSON array of strings here and throws on a bare string. An empty array
         * yields a zero-length array, not null.
         */
        @SerializedName("quiz_img")
        @Expose
        private String[] quizImg;
        @SerializedName("insta_guest_login_show")
        @Expose
        private String instaGuestLoginShow;
        @SerializedName("tiktok_guest_login_show")
        @Expose
        private String tiktokGuestLoginShow;
        @SerializedName("user-referral")
        @Expose
        private String userReferral;
        @SerializedName("guest_name")
        @Expose
        private String guestName;
        @SerializedName("vpn_note")
        @Expose
        private String vpnNote;
        @SerializedName("share_referral_coin")
        @Expose
        private String shareReferralCoin;
        @SerializedName("user_referral_coin")
        @Expose
        private String userReferralCoin;
        @SerializedName("total_appopen_show")
        @Expose
        private String totalAppopenShow;
        /**
         * Gson writes fields directly, so the "is" prefix does not affect mapping. The getter is
         * isReferralExist() and the setter is setReferralExist().
         */
        @SerializedName("is_referral_exist")
        @Expose
        private boolean isReferralExist;

        /**
         * For primitive booleans, a missing key keeps false. Gson also accepts a quoted "true",
         * but any other text, such as "1", reads as false.
         */
        @SerializedName("insta_follower_button")
        @Expose
        private boolean instaFollowerButton;
        @SerializedName("purchase_button")
        @Expose
        private boolean purchaseButton;
        /**
         * These three fields are public and have no accessors. Callers read and write them
         * directly, and Gson fills them the same way as the private ones.
         */
        @SerializedName("cookie")
        @Expose
        public String cookie;
        @SerializedName("is_pro_profile")
        @Expose
        public boolean isProProfile;

        @SerializedName("is_snap_show")
        @Expose
        public boolean isSnapShow;
        /**
         * Like the other primitive flags, this is false both when the key is missing and when the
         * server sends false, so the two cases cannot be told apart.
         */
        @SerializedName("ads_blocker")
        @Expose
        private boolean adsBlocker;

        /**
         * These are held as raw strings; appVersion is not parsed into a number, so any version
         * comparison falls to the caller.
         */
        @SerializedName("privacy_policy")
        @Expose
        private String privacyPolicy;

        @SerializedName("app_version")
        @Expose
        private String appVersion;

        @SerializedName("app_message")
        @Expose
        private String appMessage;

        @SerializedName("app_link")
        @Expose
        private String appLink;
        /**
         * This is typed String, while followUnfollow and likeFollower below are booleans, so a
         * JSON true here arrives as the text "true".
         */
        @SerializedName("maintenance")
        @Expose
        private String maintenance;
        @SerializedName("follow-unfollow")
        @Expose
        private boolean followUnfollow;
        @SerializedName("like-follower")
        @Expose
        private boolean likeFollower;
        /**
         * Identifier strings are kept exactly as received. A missing key leaves null while ""
         * stays empty, so callers testing for a usable value may need both checks.
         */
        @SerializedName("facebook_interstitial_id")
        @Expose
        private String facebookInterstitialId;
        @SerializedName("facebook_reward_id")
        @Expose
        private String facebookRewardId;
        @SerializedName("admob_banner_id")
        @Expose
        private String admobBannerId;
        @SerializedName("admob_reward_id")
        @Expose
        private String admobRewardId;
        @SerializedName("app_open_ads_id")
        @Expose
        private String appOpenAdsId;
        @SerializedName("unity_id")
        @Expose
        private String unityId;
        /**
         * These are lists, unlike the single-string identifiers around them. Gson builds an
         * ArrayList for them, but the null initializer only matches Java's default, so a missing
         * key still yields null rather than an empty list.
         */
        @SerializedName("admob_interstitial_id")
        @Expose
        private List<String> admobInterstitialId = null;
        @SerializedName("facebook_native_banner_id")
        @Expose
        private String facebookNativeBannerId;
        @SerializedName("facebook_native")
        @Expose
        private String facebookNative;
        /**
         * admobNative and admobNativeTwo come from separate keys and stay separate lists. A JSON
         * array with null entries keeps those nulls as list elements.
         */
        @SerializedName("admob_native")
        @Expose
        private List<String> admobNative;
        @SerializedName("admob_native_two")
        @Expose
        private List<String> admobNativeTwo;
        @SerializedName("show_native_full_screen_ads_id")
        @Expose
        private String showNativeFullScreenAdsId;
        /**
         * These arrive as text. A caller converting them with Integer.parseInt gets 4 from "4" but
         * a NumberFormatException from "" or null.
         */
        @SerializedName("ads_click")
        @Expose
        private String adsClick;
        @SerializedName("back_ads_click")
        @Expose
        private String backAdsClick;
        @SerializedName("screen_native")
        @Expose
        private String screenNative;
        /**
         * These are free-text values; nothing here limits them to a fixed set, so an unknown value
         * passes through unchanged.
         */
        @SerializedName("show_ads_type")
        @Expose
        private String showAdsType;
        @SerializedName("show_banner_type")
        @Expose
        private String showBannerType;
        @SerializedName("quiz_link")
        @Expose
        private String quizLink;

        /**
         * The getters and setters below are plain pass-throughs in no fixed order. Each getter
         * returns the stored reference itself, so changing a returned list or array changes this
         * object's value too.
         */
        public String getShowAdsType() {
            return showAdsType;
        }

        public String getShowBannerType() {
            return showBannerType;
        }

        public String getTiktokGuestLoginShow() {
            return tiktokGuestLoginShow;
        }

        public String getTotalAppopenShow() {
            return totalAppopenShow;
        }

        public String getUnityId() {
            return unityId;
        }

        public String getUserReferral() {
            return userReferral;
        }

        public String getUserReferralCoin() {
            return userReferralCoin;
        }

        public String getVpnNote() {
            return vpnNote;
        }

        public boolean isAdsBlocker() {
            return adsBlocker;
        }

        public boolean isFollowUnfollow() {
            return followUnfollow;
        }

        public boolean isInstaFollowerButton() {
            return instaFollowerButton;
        }

        public boolean isLikeFollower() {
            return likeFollower;
        }

        public boolean isPurchaseButton() {
            return purchaseButton;
        }

        /**
         * Setters only replace the stored value and make no null or format check. They matter when
         * building an AlertSettings by hand, since Gson writes fields without calling them.
         */
        public void setAdmobBannerId(String admobBannerId) {
            this.admobBannerId = admobBannerId;
        }

        /**
         * This stores the caller's list itself, not a copy, so later changes the caller makes show
         * through getAdmobInterstitialId().
         */
        public void setAdmobInterstitialId(List<String> admobInterstitialId) {
            this.admobInterstitialId = admobInterstitialId;
        }

        public void setAdmobNative(List<String> admobNative) {
            this.admobNative = admobNative;
        }

        public void setAdmobNativeTwo(List<String> admobNativeTwo) {
            this.admobNativeTwo = admobNativeTwo;
        }

        public void setAdmobRewardId(String admobRewardId) {
            this.admobRewardId = admobRewardId;
        }

        public void setAdsClick(String adsClick) {
            this.adsClick = adsClick;
        }

        public void setAdsBlocker(boolean adsBlocker) {
            this.adsBlocker = adsBlocker;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public void setAppMessage(String appMessage) {
            this.appMessage = appMessage;
        }

        public void setAppOpenAdsId(String appOpenAdsId) {
            this.appOpenAdsId = appOpenAdsId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBackAdsClick(String backAdsClick) {
            this.backAdsClick = backAdsClick;
        }

        public void setFacebookInterstitialId(String facebookInterstitialId) {
            this.facebookInterstitialId = facebookInterstitialId;
        }

        public String getAdmobBannerId() {
            return admobBannerId;
        }

        public void setFacebookNative(String facebookNative) {
            this.facebookNative = facebookNative;
        }

        public List<String> getAdmobInterstitialId() {
            return admobInterstitialId;
        }

        public void setFacebookNativeBannerId(String facebookNativeBannerId) {
            this.facebookNativeBannerId = facebookNativeBannerId;
        }

        public List<String> getAdmobNative() {
            return admobNative;
        }

        public void setFacebookRewardId(String facebookRewardId) {
            this.facebookRewardId = facebookRewardId;
        }

        public List<String> getAdmobNativeTwo() {
            return admobNativeTwo;
        }

        public void setFollowUnfollow(boolean followUnfollow) {
            this.followUnfollow = followUnfollow;
        }

        public String getAdmobRewardId() {
            return admobRewardId;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        public String getAdsClick() {
            return adsClick;
        }

        public void setInstaGuestLoginShow(String instaGuestLoginShow) {
            this.instaGuestLoginShow = instaGuestLoginShow;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setInstaFollowerButton(boolean instaFollowerButton) {
            this.instaFollowerButton = instaFollowerButton;
        }

        public String getAppMessage() {
            return appMessage;
        }

        /**
         * This is named without "is" so it pairs with isReferralExist(), and it writes the
         * isReferralExist field.
         */
        public void setReferralExist(boolean isReferralExist) {
            this.isReferralExist = isReferralExist;
        }

        public String getAppOpenAdsId() {
            return appOpenAdsId;
        }

        public void setLikeFollower(boolean likeFollower) {
            this.likeFollower = likeFollower;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setMaintenance(String maintenance) {
            this.maintenance = maintenance;
        }

        public String getBackAdsClick() {
            return backAdsClick;
        }

        public void setShowNativeFullScreenAdsId(String showNativeFullScreenAdsId) {
            this.showNativeFullScreenAdsId = showNativeFullScreenAdsId;
        }

        public String getFacebookInterstitialId() {
            return facebookInterstitialId;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public String getFacebookNative() {
            return facebookNative;
        }

        public void setPurchaseButton(boolean purchaseButton) {
            this.purchaseButton = purchaseButton;
        }

        public String getFacebookNativeBannerId() {
            return facebookNativeBannerId;
        }

        public void setQuizClickDialog(String quizClickDialog) {
            this.quizClickDialog = quizClickDialog;
        }

        public String getFacebookRewardId() {
            return facebookRewardId;
        }

        /**
         * This keeps the given array itself; null is accepted and makes getQuizImg() return null.
         */
        public void setQuizImg(String[] quizImg) {
            this.quizImg = quizImg;
        }

        public String getGuestName() {
            return guestName;
        }

        public void setQuizLink(String quizLink) {
            this.quizLink = quizLink;
        }

        public String getInstaGuestLoginShow() {
            return instaGuestLoginShow;
        }

        public void setScreenNative(String screenNative) {
            this.screenNative = screenNative;
        }

        public boolean isReferralExist() {
            return isReferralExist;
        }

        public void setShareReferralCoin(String shareReferralCoin) {
            this.shareReferralCoin = shareReferralCoin;
        }

        public String getMaintenance() {
            return maintenance;
        }

        public void setShowAdsType(String showAdsType) {
            this.showAdsType = showAdsType;
        }

        public String getShowNativeFullScreenAdsId() {
            return showNativeFullScreenAdsId;
        }

        public void setShowBannerType(String showBannerType) {
            this.showBannerType = showBannerType;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public void setTiktokGuestLoginShow(String tiktokGuestLoginShow) {
            this.tiktokGuestLoginShow = tiktokGuestLoginShow;
        }

        public String getQuizClickDialog() {
            return quizClickDialog;
        }

        public void setTotalAppopenShow(String totalAppopenShow) {
            this.totalAppopenShow = totalAppopenShow;
        }

        public String[] getQuizImg() {
            return quizImg;
        }

        public void setUnityId(String unityId) {
            this.unityId = unityId;
        }

        public String getQuizLink() {
            return quizLink;
        }

        public void setUserReferral(String userReferral) {
            this.userReferral = userReferral;
        }

        public String getScreenNative() {
            return screenNative;
        }

        public void setUserReferralCoin(String userReferralCoin) {
            this.userReferralCoin = userReferralCoin;
        }

        public String getShareReferralCoin() {
            return shareReferralCoin;
        }

        public void setVpnNote(String vpnNote) {
            this.vpnNote = vpnNote;
        }
    }
}
