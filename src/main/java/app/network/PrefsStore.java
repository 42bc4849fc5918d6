/*
 * Static getters and setters over one private SharedPreferences file, reached through
 * Appcontroller.getInstance(), so the application instance must exist before any call. Each setter
 * writes one key. Most use apply(), which returns at once and writes in the background. setCoins,
 * setFollowerCoin, setLoginSuccess, setPrivacy, setPublicKey, setRateStatus, setRateUs,
 * setScreenshotCoin and setViewCoin use commit(), which writes on the calling thread. A missing
 * key gives a fixed default, usually an empty string. AppUtils.getRemainingMinutes reads and
 * writes the offer date, total time and complete time.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtelio.tikanalyz.Appcontroller;

public class PrefsStore {

    /**
     * These strings are the keys stored on disk. Renaming a constant is harmless, but changing a
     * string makes existing installs lose that value, including odd spellings such as
     * "currant_time" and the camelCase "userName".
     */
    private static final String RATE_STATUS_PREF = "rate_status";
    private static final String VIEW_COIN_PREF = "view_coin";
    private static final String CURRENT_TIME_PREF = "currant_time";
    private static final String ADS_CLICK_TIME_PREF = "ads_click_time";
    private static final String COINS_PREF = "coins";
    private static final String SCREENSHOT_COIN_PREF = "screenshot_coin";
    private static final String LOGIN_SUCCESS_PREF = "login_success";
    private static final String OFFER_TOTAL_TIME_PREF = "offer_total_time";
    private static final String OFFER_RIGHT_PRIZE_PREF = "offer_right_prize";
    private static final String OFFER_PRODUCT_ID_PREF = "offer_product_id";
    private static final String OFFER_OFF_PREF = "offer_off";
    private static final String OFFER_COMPLETE_TIME_PREF = "offer_complete_time";
    private static final String RATE_US_PREF = "rate_us";
    private static final String WATCH_SCREENSHOT_REQUEST_PREF = "watch_screenshot_request";
    private static final String OFFER_DATE_PREF = "offer_date";
    private static final String WATCH_DATE_PREF = "watch_date";
    private static final String ADS_CLICK_PREF = "ads_click";
    private static final String PUBLIC_KEY_PREF = "public_key";
    private static final String FOLLOWER_COIN_PREF = "follower_coin";
    private static final String TIME_STRING_PREF = "time_string";
    private static final String DEVICE_TOKEN_PREF = "deviceToken";
    private static final String WATCH_VIEW_REQUEST_PREF = "watch_view_request";
    private static final String OFFER_ID_PREF = "offer_id";
    private static final String USER_NAME_PREF = "userName";
    private static final String OFFER_ACTIVE_PREF = "offer_active";
    private static final String TIME_PREF = "time";
    private static final String OFFER_WRONG_PRIZE_PREF = "offer_wrong_prize";
    private static final String PRIVACY_PREF = "privacy";
    /**
     * Keys are case-sensitive, so "QA_Coin" and "qa_coin" would be separate entries.
     */
    private static final String QA_COIN_PREF = "QA_Coin";
    private static final String PROFILE_IMAGE_PREF = "profile_image";
    private static final String QA_KEY_PREF = "QA_Key";
    private static final String OFFER_TIMMER_PREF = "offer_timmer";
    private static final String OFFER_COIN_PREF = "offer_coin";


    /**
     * Defaults to true until setRateUs(false) is stored.
     */
    public static boolean isRateUs() {
        return getPrefs().getBoolean(RATE_US_PREF, true);
    }
    public static String getScreenshotCoin() {
        return getPrefs().getString(SCREENSHOT_COIN_PREF, "");
    }


    public static String getTime() {
        return getPrefs().getString(TIME_PREF, "");
    }
    public static String getUserName() {
        return getPrefs().getString(USER_NAME_PREF, "");
    }
    /**
     * Defaults to "0" rather than empty, so a caller can parse it as a number before any value is
     * saved.
     */
    public static String getViewCoin() {
        return getPrefs().getString(VIEW_COIN_PREF, "0");
    }


    public static boolean isWatchScreenshotRequest() {
        return getPrefs().getBoolean(WATCH_SCREENSHOT_REQUEST_PREF, false);
    }
    public static boolean isWatchViewRequest() {
        return getPrefs().getBoolean(WATCH_VIEW_REQUEST_PREF, false);
    }
    public static String getWatchDate() {
        return getPrefs().getString(WATCH_DATE_PREF, "");
    }
    public static String getTimeString() {
        return getPrefs().getString(TIME_STRING_PREF, "");
    }

    /**
     * Stored with putInt; reading this key with getString would throw ClassCastException, so it
     * must stay an int on both sides.
     */
    public static void setAdsClick(int adsClick) {
        getPrefs().edit().putInt(ADS_CLICK_PREF, adsClick).apply();
    }


    public static void setAdsClickTime(int adsClickTime) {
        getPrefs().edit().putInt(ADS_CLICK_TIME_PREF, adsClickTime).apply();
    }

    /**
     * commit() blocks until the write finishes, so calling it on the main thread pauses the UI for
     * that disk write.
     */
    public static void setCoins(String coins) {
        getPrefs().edit().putString(COINS_PREF, coins).commit();
    }
    public static void setCurrentTime(String currentTime) {
        getPrefs().edit().putString(CURRENT_TIME_PREF, currentTime).apply();
    }
    public static void setDeviceToken(String deviceToken) {
        getPrefs().edit().putString(DEVICE_TOKEN_PREF, deviceToken).apply();
    }
    public static void setFollowerCoin(String followerCoin) {
        getPrefs().edit().putString(FOLLOWER_COIN_PREF, followerCoin).commit();
    }
    public static void setLoginSuccess(boolean loginSuccess) {
        getPrefs().edit().putBoolean(LOGIN_SUCCESS_PREF, loginSuccess).commit();
    }
    public static void setOfferActive(String offerActive) {
        getPrefs().edit().putString(OFFER_ACTIVE_PREF, offerActive).apply();
    }
    public static void setOfferCoin(String offerCoin){
        getPrefs().edit().putString(OFFER_COIN_PREF, offerCoin).apply();
    }
    public static void setOfferCompleteTime(String offerCompleteTime) {
        getPrefs().edit().putString(OFFER_COMPLETE_TIME_PREF, offerCompleteTime).apply();
    }
    public static void setOfferDate(String offerDate) {
        getPrefs().edit().putString(OFFER_DATE_PREF, offerDate).apply();
    }
    public static void setOfferId(String offerId) {
        getPrefs().edit().putString(OFFER_ID_PREF, offerId).apply();
    }
    public static void setOfferOff(String offerOff) {
        getPrefs().edit().putString(OFFER_OFF_PREF, offerOff).apply();
    }
    public static void setOfferProductId(String offerProductId) {
        getPrefs().edit().putString(OFFER_PRODUCT_ID_PREF, offerProductId).apply();
    }
    public static void setOfferRightPrize(String offerRightPrize) {
        getPrefs().edit().putString(OFFER_RIGHT_PRIZE_PREF, offerRightPrize).apply();
    }
    public static void setOfferTimmer(String offerTimmer){
        getPrefs().edit().putString(OFFER_TIMMER_PREF, offerTimmer).apply();
    }
    public static void setOfferTotalTime(String offerTotalTime) {
        getPrefs().edit().putString(OFFER_TOTAL_TIME_PREF, offerTotalTime).apply();
    }
    /**
     * Removes every key in the file, login state included, so afterwards each getter returns its
     * default: isLoginSuccess gives false and getCoins gives "0".
     */
    public static void clearAll() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.apply();
    }

    public static void setOfferWrongPrize(String offerWrongPrize) {
        getPrefs().edit().putString(OFFER_WRONG_PRIZE_PREF, offerWrongPrize).apply();
    }

    public static void setPrivacy(String privacy) {
        getPrefs().edit().putString(PRIVACY_PREF, privacy).commit();
    }
    /**
     * Returns 0 until setAdsClick stores a value.
     */
    public static int getAdsClick() {
        return getPrefs().getInt(ADS_CLICK_PREF, 0);
    }
    public static void setProfileImage(String profileImage) {
        getPrefs().edit().putString(PROFILE_IMAGE_PREF, profileImage).apply();
    }

    public static int getAdsClickTime() {
        return getPrefs().getInt(ADS_CLICK_TIME_PREF, 0);
    }
    public static void setPublicKey(String publicKey) {
        getPrefs().edit().putString(PUBLIC_KEY_PREF, publicKey).commit();
    }



    /**
     * The balance is kept as a string, so callers must parse it; the default "0" parses cleanly.
     */
    public static String getCoins() {
        return getPrefs().getString(COINS_PREF, "0");
    }
    public static void setQaCoin(String qaCoin) {
        getPrefs().edit().putString(QA_COIN_PREF, qaCoin).apply();
    }

    public static String getCurrentTime() {
        return getPrefs().getString(CURRENT_TIME_PREF, "");
    }

    public static void setQaKey(String qaKey) {
        getPrefs().edit().putString(QA_KEY_PREF, qaKey).apply();
    }


    public static String getDeviceToken() {
        return getPrefs().getString(DEVICE_TOKEN_PREF, "");
    }
    public static void setRateStatus(String rateStatus) {
        getPrefs().edit().putString(RATE_STATUS_PREF, rateStatus).commit();
    }

    public static String getFollowerCoin() {
        return getPrefs().getString(FOLLOWER_COIN_PREF, "");
    }

    public static void setRateUs(boolean rateUs) {
        getPrefs().edit().putBoolean(RATE_US_PREF, rateUs).commit();
    }

    /**
     * Defaults to false, so a fresh install or a cleared store counts as logged out.
     */
    public static boolean isLoginSuccess() {
        return getPrefs().getBoolean(LOGIN_SUCCESS_PREF, false);
    }
    public static void setScreenshotCoin(String screenshotCoin) {
        getPrefs().edit().putString(SCREENSHOT_COIN_PREF, screenshotCoin).commit();
    }
    /**
     * Returns the string "false", not a boolean, when unset; callers compare text.
     */
    public static String getOfferActive() {
        return getPrefs().getString(OFFER_ACTIVE_PREF, "false");
    }


    public static void setTime(String time) {
        getPrefs().edit().putString(TIME_PREF, time).apply();
    }
    public static String getOfferCoin(){
        return getPrefs().getString(OFFER_COIN_PREF, "");
    }

    public static void setUserName(String userName) {
        getPrefs().edit().putString(USER_NAME_PREF, userName).apply();
    }
    /**
     * The empty default cannot be parsed as yyyy-MM-dd HH:mm:ss, so AppUtils.getRemainingMinutes
     * returns 0 until an end time is written.
     */
    public static String getOfferCompleteTime() {
        return getPrefs().getString(OFFER_COMPLETE_TIME_PREF, "");
    }

    public static void setViewCoin(String viewCoin) {
        getPrefs().edit().putString(VIEW_COIN_PREF, viewCoin).commit();
    }

    /**
     * The empty default never equals a formatted date, which makes the first getRemainingMinutes
     * call set a fresh end time.
     */
    public static String getOfferDate() {
        return getPrefs().getString(OFFER_DATE_PREF, "");
    }

    public static void setWatchScreenshotRequest(boolean watchScreenshotRequest){
        getPrefs().edit().putBoolean(WATCH_SCREENSHOT_REQUEST_PREF, watchScreenshotRequest).apply();
    }
    public static String getOfferId() {
        return getPrefs().getString(OFFER_ID_PREF, "");
    }

    public static void setWatchViewRequest(boolean watchViewRequest) {
        getPrefs().edit().putBoolean(WATCH_VIEW_REQUEST_PREF, watchViewRequest).apply();
    }

    public static String getOfferOff() {
        return getPrefs().getString(OFFER_OFF_PREF, "");
    }

    public static void setWatchDate(String watchDate){
        getPrefs().edit().putString(WATCH_DATE_PREF, watchDate).apply();
    }
    public static String getOfferProductId() {
        return getPrefs().getString(OFFER_PRODUCT_ID_PREF, "");
    }

    public static void setTimeString(String timeString){
        getPrefs().edit().putString(TIME_STRING_PREF, timeString).apply();
    }

    public static String getOfferRightPrize() {
        return getPrefs().getString(OFFER_RIGHT_PRIZE_PREF, "");
    }

    public static String getOfferTimmer(){
        return getPrefs().getString(OFFER_TIMMER_PREF, "");
    }

    /**
     * The default "1" makes AppUtils set the offer end one hour after the daily reset.
     */
    public static String getOfferTotalTime() {
        return getPrefs().getString(OFFER_TOTAL_TIME_PREF, "1");
    }

    public static String getOfferWrongPrize() {
        return getPrefs().getString(OFFER_WRONG_PRIZE_PREF, "");
    }


    public static String getPrivacy() {
        return getPrefs().getString(PRIVACY_PREF, "");
    }
    public static String getProfileImage() {
        return getPrefs().getString(PROFILE_IMAGE_PREF, "");
    }
    public static String getPublicKey() {
        return getPrefs().getString(PUBLIC_KEY_PREF, "");
    }
    public static String getQaCoin() {
        return getPrefs().getString(QA_COIN_PREF, "");
    }
    public static String getQaKey() {
        return getPrefs().getString(QA_KEY_PREF, "");
    }


    /**
     * The store is looked up by name on every call, so every method reads and writes the same
     * file.
     */
    private static SharedPreferences getPrefs() {
        return Appcontroller.getInstance().getSharedPreferences("Appcontroller_snapchat", Context.MODE_PRIVATE);
    }

    public static String getRateStatus() {
        return getPrefs().getString(RATE_STATUS_PREF, "");
    }
}
