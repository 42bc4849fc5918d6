/*
 * Keeps the app's login session (cookies, CSRF token, user id and names), ad unit ids, coin
 * amounts, offer settings, counters and flags in one private SharedPreferences file, through
 * static getters and setters with no instance state. Every accessor goes through getPreferences,
 * so all of them read and write the same file. Every setter except setWhiteList opens an editor,
 * puts one value and saves it with apply; each getter supplies its own default when the key is
 * missing. A few keys are shared by several accessors, so the last write decides what they return.
 * RetrofitClient reads its base URL from getSampleString.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.response.MediaLinks;

import com.ixtelio.tikanalyz.Appcontroller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppPreferences {

    /**
     * Key names in the preferences file. A value can only be read back by an accessor that uses
     * the same string, so renaming a constant leaves values saved under the old name unreachable.
     */
    private static final String CSRF_TOKEN = "CSRFToken";
    private static final String COOKIE = "cookie";
    private static final String DEVICE_ID = "device_id";
    private static final String USER_ID = "UserId";
    private static final String USERNAME = "username";
    private static final String FULLNAME = "fullname";
    private static final String PROFILE_PICTURE = "profile_picture";
    private static final String TOTAL_COIN = "totalcoin";
    private static final String SKIP_LOGIN = "skip_login";
    private static final String ADS_FREE = "ads_free";
    private static final String SAMPLE_STRING = "sample_string";

    /**
     * Ad unit ids and server-sent settings are stored as strings, and their getters default to "",
     * so a caller gets an empty id rather than null until a setter has run.
     */
    private static final String APP_VERSION = "app_version";
    private static final String QA_KEY = "QA_Key";
    private static final String QA_COIN = "QA_Coin";
    private static final String TAP_QA_KEY = "tap_Qa_Key";
    private static final String TAP_QS_KEY = "tap_Qs_Key";
    private static final String TAP_QS_COINS = "tap_Qs_Coins";
    private static final String UNITY_ID = "unity_id";
    private static final String FB_BANNER_ID = "fb_banner_id";
    private static final String FB_INTERSTITIAL_AD_ID = "fb_interstitialAd_id";
    private static final String FB_NATIVE_ID = "fb_native_id";
    private static final String APP_OPEN_ID = "app_open_id";
    private static final String ADMOB_BANNER_ID = "admob_banner_id";
    private static final String ADMOB_INTERSTITIAL_AD_ID = "admob_interstitialAd_id";
    private static final String ADMOB_NATIVE_ID = "admob_native_id";
    private static final String ADMOB_REWARD_ID = "admob_reward_id";
    private static final String ADMOB_NATIVE_ID_BOTTOM = "admob_native_id_bottom";
    private static final String LIKE_COIN = "like_coin";
    private static final String GUEST_LOGIN_SHOW = "guest_login_show";
    private static final String TIKS_COOKIE = "tiks_cookie";
    private static final String TIKS_GUEST_LOGIN_SHOW = "tiks_guest_login_show";
    /**
     * CURRANT_TIME and TIME_STRING are each written by more than one setter below, so their
     * getters return whatever the most recent of those setters saved.
     */
    private static final String CURRANT_TIME = "currant_time";
    private static final String TIME_STRING = "time_string";

    /**
     * These three counts are kept as strings and their getters default to "0", so parsing them as
     * numbers gives 0 before the first save instead of failing on an empty string.
     */
    private static final String INSTA_FOLLOWERS = "INSTA_FOLLOWERS";
    private static final String INSTA_FOLLOWING = "INSTA_FOLLOWING";
    private static final String INSTA_POST = "INSTA_POST";

    /**
     * Coin amounts are kept as strings, so any arithmetic on them needs parsing first. Their
     * getters default to "", which does not parse as a number, except getTotalCoin, which defaults
     * to "0".
     */
    private static final String FOLLOWER_COIN = "follower_coin";
    private static final String BOOLEN_RATE = "boolen_rate";
    private static final String ADS_CLICK = "ads_click";
    private static final String BACK_ADS_CLICK = "back_ads_click";
    private static final String ADS_CLICK_TIME = "ads_click_time";
    private static final String WATCH_DATE = "watch_date";
    private static final String RATE_STATUS = "Rate_status";
    private static final String MAIN_PAGE_RATE_FLAG = "Main_page_rate_flag";
    private static final String USER_REFERRAL = "userreferral";
    private static final String USER_REFERRAL_COIN = "user_referral_coin";
    private static final String SHARE_REFERRAL_COIN = "share_referral_coin";
    private static final String IS_REFERRAL_EXIST = "is_referral_exist";

    private static final String GUEST_NAME = "guest_name";
    /**
     * Holds the same string as GUEST_LOGIN_SHOW, so setGuestLoginShow and setGuestLoginShowAlt
     * write one shared entry.
     */
    private static final String GUEST_LOGIN_SHOW_ALT = "guest_login_show";
    private static final String SHOW_ADS_TYPE = "show_ads_type";
    private static final String VPN_NOTE = "vpn_note";
    private static final String FIREBASE_TOKEN = "firebase_token";

    /**
     * The date is kept as a string and the two show counts as ints, and both counts read 0 until
     * they are set.
     */
    private static final String APPOPEN_DATE = "appopen_date";
    private static final String TOTAL_APPOPEN_SHOW = "total_appopen_show";
    private static final String CURRENT_APPOPEN_SHOW = "current_appopen_show";

    /**
     * Offer values are all strings. getOfferTotalTime defaults to "1" and the other offer getters
     * default to "".
     */
    private static final String OFFER_ID = "offer_id";
    private static final String OFFER_COIN = "offer_coin";
    private static final String OFFER_WRONG_PRIZE = "offer_wrong_prize";
    private static final String OFFER_RIGHT_PRIZE = "offer_right_prize";
    private static final String OFFER_OFF = "offer_off";
    private static final String OFFER_TIMMER = "offer_timmer";
    private static final String OFFER_ACTIVE = "offer_active";
    private static final String OFFER_TOTAL_TIME = "offer_total_time";
    private static final String OFFER_PRODUCT_ID = "offer_product_id";
    private static final String OFFER_COMPLETE_TIME = "offer_complete_time";
    private static final String OFFER_DATE = "offer_date";

    private static final String REELS_LIKE_COIN = "reels_like_coin";
    private static final String REELS_VIEW_COIN = "reels_view_coin";
    private static final String PRIVATE = "Private";
    private static final String WATCH_FOLLOWER_REQUEST = "watch_follower_request";
    private static final String WATCH_POST_LIKE_REQUEST = "watch_post_like_request";
    private static final String WATCH_REELS_LIKE_REQUEST = "watch_reels_like_request";
    private static final String WATCH_REELS_VIEW_REQUEST = "watch_reels_view_request";
    private static final String PUBLIC_KEY = "public_key";
    private static final String IS_PRO_PROFILE = "is_pro_profile";
    private static final String IS_SNAP_SHOW = "is_snap_show";
    /**
     * Holds a Gson JSON array of MediaLinks rather than a single value, so only setWhiteList and
     * getWhiteList should touch it.
     */
    private static final String WHITE_LIST = "WhiteList";
    private static final String PRIVACY = "privacy";
    private static final String INSTA_FOLLOWER_BUTTON = "insta_follower_button";
    private static final String PURCHASE_BUTTON = "purchase_button";
    /**
     * Written by setUserInfo only; no accessor in this class reads it back.
     */
    private static final String USER_INFO = "user_info";


    /**
     * Gets the file "Appcontroller_insta" in MODE_PRIVATE from the object returned by
     * Appcontroller.getInstance(). Android caches one SharedPreferences instance per file name. A
     * value saved with apply is therefore visible to later getters in the same process at once,
     * even before it reaches disk.
     */
    private static SharedPreferences getPreferences() {
        return Appcontroller.getInstance().getSharedPreferences("Appcontroller_insta", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" while unset. This reads the same entry as getGuestLoginShowAlt, because both keys
     * are the same string.
     */
    public static String getGuestLoginShow() {
        return getPreferences().getString(GUEST_LOGIN_SHOW, "");
    }

    public static String getWatchDate() {
        return getPreferences().getString(WATCH_DATE, "");
    }

    public static void setPrivacy(String privacy) {
        getPreferences().edit().putString(PRIVACY, privacy).apply();
    }

    public static String getGuestName() {
        return getPreferences().getString(GUEST_NAME, "");
    }

    /**
     * Like the other watch-request flags, this returns false until setWatchReelsLikeRequest(true)
     * is saved.
     */
    public static boolean getWatchReelsLikeRequest() {
        return getPreferences().getBoolean(WATCH_REELS_LIKE_REQUEST, false);
    }

    /**
     * putBoolean takes a primitive, so the Boolean is unboxed and passing null throws
     * NullPointerException.
     */
    public static void setPrivate(Boolean privateP) {
        getPreferences().edit().putBoolean(PRIVATE, privateP).apply();
    }

    /**
     * The "0" default is also what this returns after clearAll, since that removes the key.
     */
    public static String getInstaFollowers() {
        return getPreferences().getString(INSTA_FOLLOWERS, "0");
    }

    public static boolean getWatchReelsViewRequest() {
        return getPreferences().getBoolean(WATCH_REELS_VIEW_REQUEST, false);
    }

    public static void setProfilePicture(String profilePicture) {
        getPreferences().edit().putString(PROFILE_PICTURE, profilePicture).apply();
    }

    public static String getInstaFollowing() {
        return getPreferences().getString(INSTA_FOLLOWING, "0");
    }

    /**
     * Gson rebuilds the stored JSON as ArrayList<MediaLinks>. The anonymous TypeToken subclass
     * keeps the element type, which erasure would otherwise drop. When nothing has been saved, the
     * default "" reaches Gson, which returns null for empty input. Callers must therefore handle
     * null as well as an empty list.
     */
    public static ArrayList<MediaLinks> getWhiteList() {
        final Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<MediaLinks>>() {
        }.getType();
        return gson.fromJson(getPreferences().getString(WHITE_LIST, ""), type);
    }

    public static void setPublicKey(String publicKey) {
        getPreferences().edit().putString(PUBLIC_KEY, publicKey).apply();
    }

    public static String getInstaPost() {
        return getPreferences().getString(INSTA_POST, "0");
    }

    /**
     * Reads TIME_STRING, the entry also written by setVideoWatched and setRemainingVideos, so the
     * result is whichever of those three setters ran last.
     */
    public static String getTimeString() {
        return getPreferences().getString(TIME_STRING, "");
    }

    public static void setPurchaseButton(boolean active) {
        getPreferences().edit().putBoolean(PURCHASE_BUTTON, active).apply();
    }

    /**
     * Unlike most flags here, this defaults to true, so the button reads as enabled until
     * setInstaFollowerButton(false) is saved.
     */
    public static boolean getInstaFollowerButton() {
        return getPreferences().getBoolean(INSTA_FOLLOWER_BUTTON, true);
    }

    /**
     * Serialises the list to JSON with Gson and saves it with commit. Unlike apply, commit writes
     * synchronously and blocks the calling thread until the write ends. Passing null stores the
     * text "null", which getWhiteList turns back into null.
     */
    public static void setWhiteList(ArrayList<MediaLinks> arrayList) {
        SharedPreferences.Editor prefsEditor = getPreferences().edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        prefsEditor.putString(WHITE_LIST, json);
        prefsEditor.commit();
    }

    public static void setQaCoin(String qaCoin) {
        getPreferences().edit().putString(QA_COIN, qaCoin).apply();
    }

    /**
     * Returns false when no value was ever saved, and again after clearAll.
     */
    public static boolean getIsProProfile() {
        return getPreferences().getBoolean(IS_PRO_PROFILE, false);
    }

    public static void setAdmobBannerId(String admobBannerId) {
        getPreferences().edit().putString(ADMOB_BANNER_ID, admobBannerId).apply();
    }

    public static void setQaKey(String qaKey) {
        getPreferences().edit().putString(QA_KEY, qaKey).apply();
    }

    public static boolean getIsReferralExist() {
        return getPreferences().getBoolean(IS_REFERRAL_EXIST, false);
    }

    public static void setAdmobInterstitialAdId(String admobInterstitialAdId) {
        getPreferences().edit().putString(ADMOB_INTERSTITIAL_AD_ID, admobInterstitialAdId).apply();
    }

    public static void setRateStatus(String rateStatus) {
        getPreferences().edit().putString(RATE_STATUS, rateStatus).apply();
    }

    public static boolean getIsSnapShow() {
        return getPreferences().getBoolean(IS_SNAP_SHOW, false);
    }

    public static void setAdmobNativeId(String admobNativeId) {
        getPreferences().edit().putString(ADMOB_NATIVE_ID, admobNativeId).apply();
    }

    public static void setReelsLikeCoin(String reelsLikeCoin) {
        getPreferences().edit().putString(REELS_LIKE_COIN, reelsLikeCoin).apply();
    }

    /**
     * Returns "" until setLikeCoin runs, so a numeric parse of an unset value fails rather than
     * giving 0.
     */
    public static String getLikeCoin() {
        return getPreferences().getString(LIKE_COIN, "");
    }

    public static void setAdmobNativeIdBottom(String admobNativeIdBottom) {
        getPreferences().edit().putString(ADMOB_NATIVE_ID_BOTTOM, admobNativeIdBottom).apply();
    }

    public static void setReelsViewCoin(String reelsViewCoin) {
        getPreferences().edit().putString(REELS_VIEW_COIN, reelsViewCoin).apply();
    }

    public static String getMainPageRateFlag() {
        return getPreferences().getString(MAIN_PAGE_RATE_FLAG, "");
    }

    public static void setAdmobRewardId(String admobRewardId) {
        getPreferences().edit().putString(ADMOB_REWARD_ID, admobRewardId).apply();
    }


    /**
     * The saved value becomes the Retrofit base URL only if it is stored before RetrofitClient
     * builds its instance for the first time, because getRetrofit reads it just once.
     */
    public static void setSampleString(String sample_string) {
        getPreferences().edit().putString(SAMPLE_STRING, sample_string).apply();
    }


    /**
     * Offer state is a string flag rather than a boolean, so callers compare text; it reads ""
     * until setOfferActive runs.
     */
    public static String getOfferActive() {
        return getPreferences().getString(OFFER_ACTIVE, "");
    }

    /**
     * Stored as a primitive boolean; getAdsFree returns false until this saves true.
     */
    public static void setAdsFree(boolean adsFree) {
        getPreferences().edit().putBoolean(ADS_FREE, adsFree).apply();
    }

    public static void setShareReferralCoin(String shareReferralCoin) {
        getPreferences().edit().putString(SHARE_REFERRAL_COIN, shareReferralCoin).apply();
    }

    public static String getOfferCoin() {
        return getPreferences().getString(OFFER_COIN, "");
    }

    /**
     * Click counters are stored with putInt. Reading one of these keys through getString would
     * throw ClassCastException, so only the int getters should read them.
     */
    public static void setAdsClick(int adsClick) {
        getPreferences().edit().putInt(ADS_CLICK, adsClick).apply();
    }

    public static void setShowAdsType(String type) {
        getPreferences().edit().putString(SHOW_ADS_TYPE, type).apply();
    }

    public static String getOfferCompleteTime() {
        return getPreferences().getString(OFFER_COMPLETE_TIME, "");
    }

    /**
     * Saves a plain int; getAdsClickTime returns 0 until the first save.
     */
    public static void setAdsClickTime(int adsClickTime) {
        getPreferences().edit().putInt(ADS_CLICK_TIME, adsClickTime).apply();
    }

    /**
     * getSkipLogin reads false until this saves true, and again after clearAll.
     */
    public static void setSkipLogin(boolean skipLogin) {
        getPreferences().edit().putBoolean(SKIP_LOGIN, skipLogin).apply();
    }

    public static String getOfferDate() {
        return getPreferences().getString(OFFER_DATE, "");
    }

    public static void setAppOpenId(String app_open_id) {
        getPreferences().edit().putString(APP_OPEN_ID, app_open_id).apply();
    }

    public static void setTapQaKey(String taqQaKey) {
        getPreferences().edit().putString(TAP_QA_KEY, taqQaKey).apply();
    }

    public static String getOfferId() {
        return getPreferences().getString(OFFER_ID, "");
    }

    public static void setAppVersion(String app_version) {
        getPreferences().edit().putString(APP_VERSION, app_version).apply();
    }

    public static void setTapQsCoins(String taqQsCoins) {
        getPreferences().edit().putString(TAP_QS_COINS, taqQsCoins).apply();
    }

    public static String getOfferOff() {
        return getPreferences().getString(OFFER_OFF, "");
    }

    /**
     * Writes APPOPEN_DATE only; the WATCH_DATE entry is left unchanged.
     */
    public static void setAppopenDate(String watchDate) {
        getPreferences().edit().putString(APPOPEN_DATE, watchDate).apply();
    }

    public static void setTapQsKey(String taqQsKey) {
        getPreferences().edit().putString(TAP_QS_KEY, taqQsKey).apply();
    }

    public static String getOfferProductId() {
        return getPreferences().getString(OFFER_PRODUCT_ID, "");
    }

    /**
     * Stored as an int beside ADS_CLICK; getBackAdsClick returns 0 until set.
     */
    public static void setBackAdsClick(int backAdsClick) {
        getPreferences().edit().putInt(BACK_ADS_CLICK, backAdsClick).apply();
    }

    public static void setTiksCookie(String tiksCookie) {
        getPreferences().edit().putString(TIKS_COOKIE, tiksCookie).apply();
    }

    public static String getOfferRightPrize() {
        return getPreferences().getString(OFFER_RIGHT_PRIZE, "");
    }

    /**
     * getBoolenRate defaults to true, so saving false is the only way to make it read false.
     */
    public static void setBoolenRate(boolean boolenRate) {
        getPreferences().edit().putBoolean(BOOLEN_RATE, boolenRate).apply();
    }

    public static void setTiksGuestLoginShow(String guestLoginShow) {
        getPreferences().edit().putString(TIKS_GUEST_LOGIN_SHOW, guestLoginShow).apply();
    }

    public static String getOfferTimmer() {
        return getPreferences().getString(OFFER_TIMMER, "");
    }

    /**
     * The CSRF token is a raw string. Its getter defaults to null while getCookie defaults to "",
     * so the two need different absence checks.
     */
    public static void setCsrfToken(String csrfToken) {
        getPreferences().edit().putString(CSRF_TOKEN, csrfToken).apply();
    }

    /**
     * Shares its stored key with setGuestLoginShowAlt, so whichever of the two runs later replaces
     * the other's value.
     */
    public static void setGuestLoginShow(String guestLoginShow) {
        getPreferences().edit().putString(GUEST_LOGIN_SHOW, guestLoginShow).apply();
    }

    /**
     * Defaults to "1" rather than "", so parsing an unset value gives 1 instead of failing.
     */
    public static String getOfferTotalTime() {
        return getPreferences().getString(OFFER_TOTAL_TIME, "1");
    }

    /**
     * Saves the whole cookie string as given. A later call replaces it, and clearAll removes it.
     */
    public static void setCookie(String cookie) {
        getPreferences().edit().putString(COOKIE, cookie).apply();
    }

    /**
     * The total and current app-open counts are separate int entries, and nothing here updates one
     * when the other changes.
     */
    public static void setTotalAppopenShow(int appopenShow) {
        getPreferences().edit().putInt(TOTAL_APPOPEN_SHOW, appopenShow).apply();
    }

    public static String getOfferWrongPrize() {
        return getPreferences().getString(OFFER_WRONG_PRIZE, "");
    }

    public static void setCurrantTime(String currantTime) {
        getPreferences().edit().putString(CURRANT_TIME, currantTime).apply();
    }

    /**
     * Coins are saved as text, so a caller adding to the balance must parse getTotalCoin, add, and
     * save the new string.
     */
    public static void setTotalCoin(String coin) {
        getPreferences().edit().putString(TOTAL_COIN, coin).apply();
    }

    public static String getPrivacy() {
        return getPreferences().getString(PRIVACY, "");
    }

    public static void setCurrentAppopenShow(int appopenShow) {
        getPreferences().edit().putInt(CURRENT_APPOPEN_SHOW, appopenShow).apply();
    }

    public static void setUnityId(String unity_id) {
        getPreferences().edit().putString(UNITY_ID, unity_id).apply();
    }

    /**
     * getBoolean returns a primitive that is boxed here, so the result is never null and is false
     * when unset.
     */
    public static Boolean getPrivate() {
        return getPreferences().getBoolean(PRIVATE, false);
    }

    public static void setDeviceId(String device_id) {
        getPreferences().edit().putString(DEVICE_ID, device_id).apply();
    }

    /**
     * The Long is unboxed for putLong, so null throws NullPointerException. getUserId returns 0
     * while no id is saved.
     */
    public static void setUserId(Long userId) {
        getPreferences().edit().putLong(USER_ID, userId).apply();
    }

    /**
     * Defaults to null, not "", so callers must null-check before using the value.
     */
    public static String getProfilePicture() {
        return getPreferences().getString(PROFILE_PICTURE, null);
    }

    public static void setFbBannerId(String banner_id) {
        getPreferences().edit().putString(FB_BANNER_ID, banner_id).apply();
    }

    public static void setUserReferralCoin(String userReferralCoin) {
        getPreferences().edit().putString(USER_REFERRAL_COIN, userReferralCoin).apply();
    }

    public static String getPublicKey() {
        return getPreferences().getString(PUBLIC_KEY, "");
    }

    public static void setFbInterstitialAdId(String fbInterstitialAdId) {
        getPreferences().edit().putString(FB_INTERSTITIAL_AD_ID, fbInterstitialAdId).apply();
    }

    public static void setUsername(String username) {
        getPreferences().edit().putString(USERNAME, username).apply();
    }

    /**
     * Removes every key in the file, including cookies, the CSRF token, the user id, coins and the
     * saved base URL, then saves with apply. Afterwards each getter returns its default:
     * getTotalCoin gives "0", getBoolenRate and getInstaFollowerButton give true, and
     * getSampleString gives the built-in URL. A Retrofit instance that is already built keeps the
     * URL it was built with.
     */
    public static void clearAll() {
        SharedPreferences.Editor preferences = getPreferences().edit();
        preferences.clear();
        preferences.apply();
    }

    /**
     * Returns false until setPurchaseButton(true) is saved.
     */
    public static boolean getPurchaseButton() {
        return getPreferences().getBoolean(PURCHASE_BUTTON, false);
    }

    public static void setFbNativeId(String fbNativeId) {
        getPreferences().edit().putString(FB_NATIVE_ID, fbNativeId).apply();
    }

    public static void setUserReferral(String userReferral) {
        getPreferences().edit().putString(USER_REFERRAL, userReferral).apply();
    }

    public static String getQaCoin() {
        return getPreferences().getString(QA_COIN, "");
    }

    public static String getQaKey() {
        return getPreferences().getString(QA_KEY, "");
    }

    public static void setFirebaseToken(String token) {
        getPreferences().edit().putString(FIREBASE_TOKEN, token).apply();
    }

    public static void setVpnNote(String note) {
        getPreferences().edit().putString(VPN_NOTE, note).apply();
    }

    public static String getAdmobBannerId() {
        return getPreferences().getString(ADMOB_BANNER_ID, "");
    }

    public static String getRateStatus() {
        return getPreferences().getString(RATE_STATUS, "");
    }

    public static void setFollowerCoin(String followerCoin) {
        getPreferences().edit().putString(FOLLOWER_COIN, followerCoin).apply();
    }

    public static void setWatchFollowerRequest(boolean watchFollowerRequest) {
        getPreferences().edit().putBoolean(WATCH_FOLLOWER_REQUEST, watchFollowerRequest).apply();
    }

    public static String getAdmobInterstitialAdId() {
        return getPreferences().getString(ADMOB_INTERSTITIAL_AD_ID, "");
    }

    public static void setFullname(String fullname) {
        getPreferences().edit().putString(FULLNAME, fullname).apply();
    }

    public static void setWatchPostLikeRequest(boolean watchPostLikeRequest) {
        getPreferences().edit().putBoolean(WATCH_POST_LIKE_REQUEST, watchPostLikeRequest).apply();
    }

    public static String getAdmobNativeId() {
        return getPreferences().getString(ADMOB_NATIVE_ID, "");
    }

    public static String getReelsLikeCoin() {
        return getPreferences().getString(REELS_LIKE_COIN, "");
    }

    /**
     * Writes the same stored key as setGuestLoginShow, so getGuestLoginShow and
     * getGuestLoginShowAlt both return this value.
     */
    public static void setGuestLoginShowAlt(String guestLoginShowAlt) {
        getPreferences().edit().putString(GUEST_LOGIN_SHOW_ALT, guestLoginShowAlt).apply();
    }

    public static void setWatchDate(String watchDate) {
        getPreferences().edit().putString(WATCH_DATE, watchDate).apply();
    }

    public static String getAdmobNativeIdBottom() {
        return getPreferences().getString(ADMOB_NATIVE_ID_BOTTOM, "");
    }

    public static String getReelsViewCoin() {
        return getPreferences().getString(REELS_VIEW_COIN, "");
    }

    public static void setGuestName(String guestName) {
        getPreferences().edit().putString(GUEST_NAME, guestName).apply();
    }

    public static void setWatchReelsLikeRequest(boolean watchReelsLikeRequest) {
        getPreferences().edit().putBoolean(WATCH_REELS_LIKE_REQUEST, watchReelsLikeRequest).apply();
    }

    public static String getAdmobRewardId() {
        return getPreferences().getString(ADMOB_REWARD_ID, "");
    }

    /**
     * When nothing is saved, this returns a fixed base URL. RetrofitClient passes the result to
     * Retrofit.Builder.baseUrl, which rejects a URL that does not end in "/". Any value saved
     * through setSampleString must therefore keep the trailing slash.
     */
    public static String getSampleString() {
        return getPreferences().getString(SAMPLE_STRING, "http://203.0.113.10:1111/mapi/");
    }

    public static void setInstaFollowers(String newInstaFollowers) {
        getPreferences().edit().putString(INSTA_FOLLOWERS, newInstaFollowers).apply();
    }

    public static void setWatchReelsViewRequest(boolean watchReelsViewRequest) {
        getPreferences().edit().putBoolean(WATCH_REELS_VIEW_REQUEST, watchReelsViewRequest).apply();
    }

    public static boolean getAdsFree() {
        return getPreferences().getBoolean(ADS_FREE, false);
    }

    public static String getShareReferralCoin() {
        return getPreferences().getString(SHARE_REFERRAL_COIN, "");
    }

    public static void setInstaFollowing(String newInstaFollowing) {
        getPreferences().edit().putString(INSTA_FOLLOWING, newInstaFollowing).apply();
    }

    /**
     * Saves into the entry that setVideoWatched and setRemainingVideos also overwrite.
     */
    public static void setTimeString(String timeString) {
        getPreferences().edit().putString(TIME_STRING, timeString).apply();
    }

    public static int getAdsClick() {
        return getPreferences().getInt(ADS_CLICK, 0);
    }

    public static String getShowAdsType() {
        return getPreferences().getString(SHOW_ADS_TYPE, "");
    }

    /**
     * Saves to INSTA_POST only, whatever the parameter is called.
     */
    public static void setInstaPost(String timeString) {
        getPreferences().edit().putString(INSTA_POST, timeString).apply();
    }

    public static int getAdsClickTime() {
        return getPreferences().getInt(ADS_CLICK_TIME, 0);
    }

    public static boolean getSkipLogin() {
        return getPreferences().getBoolean(SKIP_LOGIN, false);
    }

    public static void setInstaFollowerButton(boolean statePhoneType) {
        getPreferences().edit().putBoolean(INSTA_FOLLOWER_BUTTON, statePhoneType).apply();
    }

    public static String getAppOpenId() {
        return getPreferences().getString(APP_OPEN_ID, "");
    }

    public static String getTapQaKey() {
        return getPreferences().getString(TAP_QA_KEY, "");
    }

    public static void setIsProProfile(boolean isProProfile) {
        getPreferences().edit().putBoolean(IS_PRO_PROFILE, isProProfile).apply();
    }

    /**
     * Returns "" until setAppVersion runs, so comparing against a version string needs an empty
     * check first.
     */
    public static String getAppVersion() {
        return getPreferences().getString(APP_VERSION, "");
    }

    public static String getTapQsCoins() {
        return getPreferences().getString(TAP_QS_COINS, "");
    }

    public static void setIsReferralExist(boolean isReferralExist) {
        getPreferences().edit().putBoolean(IS_REFERRAL_EXIST, isReferralExist).apply();
    }

    public static String getAppopenDate() {
        return getPreferences().getString(APPOPEN_DATE, "");
    }

    public static String getTapQsKey() {
        return getPreferences().getString(TAP_QS_KEY, "");
    }

    public static void setIsSnapShow(boolean statePhoneType) {
        getPreferences().edit().putBoolean(IS_SNAP_SHOW, statePhoneType).apply();
    }

    public static int getBackAdsClick() {
        return getPreferences().getInt(BACK_ADS_CLICK, 0);
    }

    public static String getTiksCookie() {
        return getPreferences().getString(TIKS_COOKIE, "");
    }

    public static void setLikeCoin(String likeCoin) {
        getPreferences().edit().putString(LIKE_COIN, likeCoin).apply();
    }

    /**
     * Defaults to true, so a fresh install reads the rating flag as set.
     */
    public static boolean getBoolenRate() {
        return getPreferences().getBoolean(BOOLEN_RATE, true);
    }

    public static String getTiksGuestLoginShow() {
        return getPreferences().getString(TIKS_GUEST_LOGIN_SHOW, "");
    }

    public static void setMainPageRateFlag(String mainPageRateFlag) {
        getPreferences().edit().putString(MAIN_PAGE_RATE_FLAG, mainPageRateFlag).apply();
    }

    /**
     * Returns null when no token is saved, unlike most string getters here, which return "".
     */
    public static String getCsrfToken() {
        return getPreferences().getString(CSRF_TOKEN, null);
    }

    /**
     * Reads GUEST_LOGIN_SHOW, which is the same key as GUEST_LOGIN_SHOW_ALT, so this always
     * matches getGuestLoginShow.
     */
    public static String getGuestLoginShowAlt() {
        return getPreferences().getString(GUEST_LOGIN_SHOW, "");
    }

    public static void setOfferActive(String active) {
        getPreferences().edit().putString(OFFER_ACTIVE, active).apply();
    }

    public static String getCookie() {
        return getPreferences().getString(COOKIE, "");
    }

    public static int getTotalAppopenShow() {
        return getPreferences().getInt(TOTAL_APPOPEN_SHOW, 0);
    }

    public static void setOfferCoin(String coin) {
        getPreferences().edit().putString(OFFER_COIN, coin).apply();
    }

    /**
     * Returns the most recent value saved by setCurrantTime or setNextVideoTime, since both write
     * CURRANT_TIME.
     */
    public static String getCurrantTime() {
        return getPreferences().getString(CURRANT_TIME, "");
    }

    /**
     * The "0" default lets a caller parse the balance before the first save. For example, parsing
     * "0", adding 5 and saving "5" with setTotalCoin.
     */
    public static String getTotalCoin() {
        return getPreferences().getString(TOTAL_COIN, "0");
    }

    public static void setOfferCompleteTime(String completeTime) {
        getPreferences().edit().putString(OFFER_COMPLETE_TIME, completeTime).apply();
    }

    public static int getCurrentAppopenShow() {
        return getPreferences().getInt(CURRENT_APPOPEN_SHOW, 0);
    }

    public static String getUnityId() {
        return getPreferences().getString(UNITY_ID, "");
    }

    public static void setOfferDate(String offerDate) {
        getPreferences().edit().putString(OFFER_DATE, offerDate).apply();
    }

    public static String getDeviceId() {
        return getPreferences().getString(DEVICE_ID, "");
    }

    /**
     * getLong returns a primitive that is boxed into Long, so the result is never null and is 0
     * while no id is saved.
     */
    public static Long getUserId() {
        return getPreferences().getLong(USER_ID, 0);
    }

    public static void setOfferId(String offerId) {
        getPreferences().edit().putString(OFFER_ID, offerId).apply();
    }

    public static String getFbBannerId() {
        return getPreferences().getString(FB_BANNER_ID, "");
    }

    public static String getUserReferralCoin() {
        return getPreferences().getString(USER_REFERRAL_COIN, "");
    }

    public static void setOfferOff(String offOn) {
        getPreferences().edit().putString(OFFER_OFF, offOn).apply();
    }

    public static String getFbInterstitialAdId() {
        return getPreferences().getString(FB_INTERSTITIAL_AD_ID, "");
    }

    /**
     * Defaults to null, so a null result means no username has been saved since install or the
     * last clearAll.
     */
    public static String getUsername() {
        return getPreferences().getString(USERNAME, null);
    }

    public static void setOfferProductId(String offerProductId) {
        getPreferences().edit().putString(OFFER_PRODUCT_ID, offerProductId).apply();
    }

    public static String getFbNativeId() {
        return getPreferences().getString(FB_NATIVE_ID, "");
    }

    public static String getUserReferral() {
        return getPreferences().getString(USER_REFERRAL, "");
    }

    public static void setOfferRightPrize(String offerRightPrize) {
        getPreferences().edit().putString(OFFER_RIGHT_PRIZE, offerRightPrize).apply();
    }

    public static String getFirebaseToken() {
        return getPreferences().getString(FIREBASE_TOKEN, "");
    }

    public static String getVpnNote() {
        return getPreferences().getString(VPN_NOTE, "");
    }

    public static void setOfferTimmer(String offerTimmer) {
        getPreferences().edit().putString(OFFER_TIMMER, offerTimmer).apply();
    }

    public static String getFollowerCoin() {
        return getPreferences().getString(FOLLOWER_COIN, "");
    }

    public static boolean getWatchFollowerRequest() {
        return getPreferences().getBoolean(WATCH_FOLLOWER_REQUEST, false);
    }

    public static void setOfferTotalTime(String offerTotalTime) {
        getPreferences().edit().putString(OFFER_TOTAL_TIME, offerTotalTime).apply();
    }

    /**
     * Defaults to null like getUsername, so a caller needs a null check before displaying it.
     */
    public static String getFullname() {
        return getPreferences().getString(FULLNAME, null);
    }

    public static boolean getWatchPostLikeRequest() {
        return getPreferences().getBoolean(WATCH_POST_LIKE_REQUEST, false);
    }

    public static void setOfferWrongPrize(String offerWrongPrize) {
        getPreferences().edit().putString(OFFER_WRONG_PRIZE, offerWrongPrize).apply();
    }

    // The watch-video state is the server's user_video ("false" = a video is ready), kept under
    // the same key as the time string, as the other two parts keep it.
    public static String getVideoWatched() {
        return getPreferences().getString(TIME_STRING, "");
    }

    /**
     * Writes TIME_STRING, which setTimeString and setRemainingVideos also write, so saving a watch
     * state replaces a stored time string or remaining count.
     */
    public static void setVideoWatched(String videoWatched) {
        getPreferences().edit().putString(TIME_STRING, videoWatched).apply();
    }

    /**
     * Shares TIME_STRING with setTimeString and setVideoWatched. Saving a remaining count here
     * replaces a stored watch state, and getVideoWatched would then return this count.
     */
    public static void setRemainingVideos(String remainingVideos) {
        getPreferences().edit().putString(TIME_STRING, remainingVideos).apply();
    }

    // The next video's "MM:SS" wait is what startTimer() reads back through getCurrantTime().
    public static void setNextVideoTime(String nextVideoTime) {
        // Shares CURRANT_TIME with setCurrantTime, so either call replaces the other's stored
        // value.
        getPreferences().edit().putString(CURRANT_TIME, nextVideoTime).apply();
    }

    /**
     * Stores the whole string under USER_INFO; each call replaces the previous value.
     */
    public static void setUserInfo(String userInfo) {
        getPreferences().edit().putString(USER_INFO, userInfo).apply();
    }

    // Nothing needs preparing before the coin request is sent.
    public static void prepareCoinRequest() {
    }

}
