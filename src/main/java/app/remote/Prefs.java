/*
 * Persists the app's local state, including user profile values, coin amounts, offer and timer
 * values and flags, through static getters and setters over one SharedPreferences file. Every
 * accessor opens the same file through getPrefs, writes or reads a single key, and returns a fixed
 * default when that key has never been written or has been cleared. Most values, even counts and
 * flags, are kept as strings, so callers parse and compare text. A few keys hold real booleans or
 * ints and must be read with the matching typed getter. Setters use either commit() or apply(),
 * which differ in when the write reaches disk.
 */
package app.remote;

import android.content.SharedPreferences;

import com.ixtelio.tikanalyz.Appcontroller;

public class Prefs {

    // Keys for SharedPreferences
    private static final String KEY_COIN = "Coin";
    /**
     * The accessors below spell these key strings out as literals rather than using the constants,
     * so a stored key changes only where its literal is edited; keep the two in step.
     */
    private static final String KEY_USER_ID = "User_ID";
    private static final String KEY_SKIP_LOGIN = "tiks_skip_login";
    private static final String KEY_FIREBASE_TOKEN = "firebase_token";
    private static final String KEY_GUEST_LOGIN_SHOW = "guest_login_show";
    private static final String KEY_URL = "URL";
    private static final String KEY_NICK_NAME = "NickName";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_PROFILE_URL = "profile_url";
    private static final String KEY_FOLLOWING = "Following";
    private static final String KEY_FOLLOWER = "Follower";
    private static final String KEY_HEARTS = "Hearts";
    private static final String KEY_TIME_BOOLEN = "time_boolen";
    private static final String KEY_CURRENT_TIME = "current_time";
    private static final String KEY_TIME = "time";
    private static final String KEY_LIKER_COIN = "liker_coin";
    private static final String KEY_FOLLOWER_COIN = "follower_coin";
    private static final String KEY_VIEW_COIN = "view_coin";
    private static final String KEY_SHARE_COIN = "share_coin";
    private static final String KEY_PRIVACY = "privacy";
    private static final String KEY_RATE_STATUS = "rate_status";
    private static final String KEY_PUBLIC_KEY = "public_key";
    private static final String KEY_BOOLEN_RATE = "boolen_rate";
    private static final String KEY_BOOLEN_NOTE = "boolen_note";
    private static final String KEY_BOOLEN_NOTE_FOLLOWE = "boolen_note_followe";
    private static final String KEY_QA_COIN = "QA_Coin";
    private static final String KEY_QA_KEY = "QA_Key";
    private static final String KEY_QS_KEY = "QS_key";
    private static final String KEY_OFFER_ID = "offer_id";
    private static final String KEY_OFFER_COIN = "offer_coin";
    private static final String KEY_OFFER_WRONG_PRIZE = "offer_wrong_prize";
    private static final String KEY_OFFER_RIGHT_PRIZE = "offer_right_prize";
    private static final String KEY_OFFER_OFF = "offer_off";
    private static final String KEY_OFFER_TIMER = "offer_timmer";
    private static final String KEY_OFFER_ACTIVE = "offer_active";
    private static final String KEY_OFFER_TOTAL_TIME = "offer_total_time";
    private static final String KEY_OFFER_PRODUCT_ID = "offer_product_id";
    private static final String KEY_OFFER_COMPLETE_TIME = "offer_complete_time";
    private static final String KEY_OFFER_DATE = "offer_date";
    private static final String KEY_ADS_CLICK = "ads_click";
    private static final String KEY_CURRANT_TIME = "currant_time";
    private static final String KEY_TIME_STRING = "time_string";
    private static final String KEY_ADS_CLICK_TIME = "ads_click_time";
    private static final String KEY_WATCH_DATE = "watch_date";
    private static final String KEY_WATCH_LIKE_REQUEST = "watch_like_request";
    private static final String KEY_WATCH_VIEW_REQUEST = "watch_view_request";
    private static final String KEY_WATCH_SHARE_REQUEST = "watch_share_request";
    private static final String KEY_DATA_CHECK_REFRESH = "data_check_refresh";


    public static void setTiksSkipLogin(boolean str) {
        // commit() writes to disk on the calling thread before returning, and its true/false
        // success result is not checked here.
        getPrefs().edit().putBoolean("tiks_skip_login", str).commit();
    }

    public static boolean getTiksSkipLogin() {
        // Stored as a real boolean, so reading this key with getString would throw
        // ClassCastException; it reads false until the first write.
        return getPrefs().getBoolean("tiks_skip_login", false);
    }

    public static void setTime(String str) {
        getPrefs().edit().putString("time", str).commit();
    }

    public static String getTime() {
        // Returns "" when the key is unset, as most text keys here do, so a caller must check for
        // that before parsing the value.
        return getPrefs().getString("time", "");
    }

    public static void setTimeBoolen(String str) {
        // time, time_boolen and current_time are all plain text; this class does no date
        // formatting or parsing, so the format is whatever the caller writes.
        getPrefs().edit().putString("time_boolen", str).commit();
    }

    public static String getTimeBoolen() {
        return getPrefs().getString("time_boolen", "");
    }

    public static void setCurrentTime(String str) {
        getPrefs().edit().putString("current_time", str).commit();
    }

    public static String getCurrentTime() {
        return getPrefs().getString("current_time", "");
    }

    public static void setBoolenRate(String str) {
        getPrefs().edit().putString("boolen_rate", str).commit();
    }

    public static String getBoolenRate() {
        // The default is the text "true" rather than "", so on a fresh or cleared store this flag
        // and the two note flags below return "true" until set.
        return getPrefs().getString("boolen_rate", "true");
    }

    public static void setBoolenNote(String str) {
        getPrefs().edit().putString("boolen_note", str).commit();
    }

    public static String getBoolenNote() {
        return getPrefs().getString("boolen_note", "true");
    }

    public static void setBoolenNoteFollowe(String str) {
        getPrefs().edit().putString("boolen_note_followe", str).commit();
    }

    public static String getBoolenNoteFollowe() {
        return getPrefs().getString("boolen_note_followe", "true");
    }

    public static void setPrivacy(String str) {
        getPrefs().edit().putString("privacy", str).commit();
    }

    public static String getPrivacy() {
        return getPrefs().getString("privacy", "");
    }

    public static void setRateStatus(String str) {
        getPrefs().edit().putString("rate_status", str).commit();
    }

    public static String getRateStatus() {
        return getPrefs().getString("rate_status", "");
    }

    public static void setPublicKey(String str) {
        getPrefs().edit().putString("public_key", str).commit();
    }

    public static String getPublicKey() {
        return getPrefs().getString("public_key", "");
    }

    public static void setCurrantTime(String str) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after sees the new value even before it is persisted.
        getPrefs().edit().putString("currant_time", str).apply();
    }

    public static String getCurrantTime() {
        return getPrefs().getString("currant_time", "");
    }

    public static void setTimeString(String str) {
        getPrefs().edit().putString("time_string", str).apply();
    }

    public static String getTimeString() {
        return getPrefs().getString("time_string", "");
    }

    /**
     * Held as an int, unlike most values here; getInt on a key written as a string would throw
     * ClassCastException. Default is 0.
     */
    public static void setAdsClickTime(int str) {
        getPrefs().edit().putInt("ads_click_time", str).apply();
    }

    public static int getAdsClickTime() {
        return getPrefs().getInt("ads_click_time", 0);
    }

    public static void setAdsClick(int str) {
        getPrefs().edit().putInt("ads_click", str).apply();
    }

    public static int getAdsClick() {
        return getPrefs().getInt("ads_click", 0);
    }

    public static void setLikerCoin(String str) {
        // liker_coin, follower_coin, view_coin and share_coin are kept as strings with empty
        // defaults, so a caller turning one into a number must handle "" first.
        getPrefs().edit().putString("liker_coin", str).commit();
    }

    public static String getLikerCoin() {
        return getPrefs().getString("liker_coin", "");
    }

    public static void setFollowerCoin(String str) {
        getPrefs().edit().putString("follower_coin", str).commit();
    }

    public static String getFollowerCoin() {
        return getPrefs().getString("follower_coin", "");
    }

    public static void setViewCoin(String str) {
        getPrefs().edit().putString("view_coin", str).commit();
    }

    public static String getViewCoin() {
        return getPrefs().getString("view_coin", "");
    }

    public static void setShareCoin(String str) {
        getPrefs().edit().putString("share_coin", str).commit();
    }

    public static String getShareCoin() {
        return getPrefs().getString("share_coin", "");
    }

    public static void setQaCoin(String str) {
        getPrefs().edit().putString("QA_Coin", str).commit();
    }

    public static String getQaCoin() {
        return getPrefs().getString("QA_Coin", "");
    }

    public static void setQaKey(String str) {
        // Keys are case-sensitive: this one is written QA_Key while the next is QS_key with a
        // lower-case k, and any reader must match each exactly.
        getPrefs().edit().putString("QA_Key", str).commit();
    }

    public static String getQaKey() {
        return getPrefs().getString("QA_Key", "");
    }

    public static void setQsKey(String str) {
        getPrefs().edit().putString("QS_key", str).commit();
    }

    public static String getQsKey() {
        return getPrefs().getString("QS_key", "");
    }

    public static void setWatchDate(String str) {
        getPrefs().edit().putString("watch_date", str).apply();
    }

    public static String getWatchDate() {
        return getPrefs().getString("watch_date", "");
    }

    /**
     * The watch_* request flags are booleans written with apply(), so a check straight after
     * setting one sees the new value before it is on disk.
     */
    public static void setWatchLikeRequest(boolean str) {
        getPrefs().edit().putBoolean("watch_like_request", str).apply();
    }

    public static boolean getWatchLikeRequest() {
        return getPrefs().getBoolean("watch_like_request", false);
    }

    public static void setWatchViewRequest(boolean str) {
        getPrefs().edit().putBoolean("watch_view_request", str).apply();
    }

    public static boolean getWatchViewRequest() {
        return getPrefs().getBoolean("watch_view_request", false);
    }

    public static void setWatchShareRequest(boolean str) {
        getPrefs().edit().putBoolean("watch_share_request", str).apply();
    }

    public static boolean getWatchShareRequest() {
        return getPrefs().getBoolean("watch_share_request", false);
    }

    public static void setDataCheckRefresh(boolean str) {
        // Last of the boolean flags; like the others, its default of false also comes back after
        // clearAll.
        getPrefs().edit().putBoolean("data_check_refresh", str).apply();
    }

    public static boolean getDataCheckRefresh() {
        return getPrefs().getBoolean("data_check_refresh", false);
    }

    public static void clearAll() {
        // clear() removes every key before any puts made on the same editor, and apply() saves the
        // result in the background; afterwards each getter returns its default, for example
        // getCoin gives "0" and getUserId gives "".
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.apply();
    }

    public static String getOfferTotalTime() {
        // Defaults to "1" rather than "", so a caller parsing it as a number gets 1 before any
        // offer data is stored.
        return getPrefs().getString("offer_total_time", "1");
    }

    public static void setOfferTotalTime(String str) {
        getPrefs().edit().putString("offer_total_time", str).apply();
    }

    public static String getOfferTimer() {
        return getPrefs().getString("offer_timmer", "");
    }

    public static void setOfferTimer(String str) {
        getPrefs().edit().putString("offer_timmer", str).apply();
    }

    public static String getOfferRightPrize() {
        return getPrefs().getString("offer_right_prize", "");
    }

    public static void setOfferRightPrize(String str) {
        getPrefs().edit().putString("offer_right_prize", str).apply();
    }

    public static String getOfferWrongPrize() {
        return getPrefs().getString("offer_wrong_prize", "");
    }

    public static void setOfferWrongPrize(String str) {
        getPrefs().edit().putString("offer_wrong_prize", str).apply();
    }

    public static void setOfferOff(String str) {
        getPrefs().edit().putString("offer_off", str).apply();
    }

    public static String getOfferOff() {
        return getPrefs().getString("offer_off", "");
    }

    public static String getOfferActive() {
        // All offer setters use apply(), and this flag defaults to the text "true".
        return getPrefs().getString("offer_active", "true");
    }

    public static void setOfferActive(String str) {
        getPrefs().edit().putString("offer_active", str).apply();
    }

    public static String getOfferCompleteTime() {
        return getPrefs().getString("offer_complete_time", "");
    }

    public static void setOfferCompleteTime(String str) {
        getPrefs().edit().putString("offer_complete_time", str).apply();
    }

    public static void setOfferProductId(String str) {
        getPrefs().edit().putString("offer_product_id", str).apply();
    }

    public static String getOfferProductId() {
        return getPrefs().getString("offer_product_id", "");
    }

    public static void setOfferDate(String str) {
        // offer_date is plain text like the other offer values; nothing here compares it with
        // offer_complete_time or offer_timmer.
        getPrefs().edit().putString("offer_date", str).apply();
    }

    public static String getOfferDate() {
        return getPrefs().getString("offer_date", "");
    }

    public static void setOfferCoin(String str) {
        getPrefs().edit().putString("offer_coin", str).apply();
    }

    public static String getOfferCoin() {
        return getPrefs().getString("offer_coin", "");
    }

    public static String getOfferId() {
        return getPrefs().getString("offer_id", "");
    }

    public static void setOfferId(String str) {
        getPrefs().edit().putString("offer_id", str).apply();
    }

    public static void setCoin(String str) {
        // The balance is stored as text with default "0", so Integer.parseInt(getCoin()) on a
        // fresh or cleared store yields 0, while a non-numeric value written here would make that
        // parse throw.
        getPrefs().edit().putString("Coin", str).commit();
    }

    public static String getCoin() {
        return getPrefs().getString("Coin", "0");
    }

    public static void setFirebaseToken(String str) {
        // Written synchronously with commit(), and read back as "" until a token has been stored.
        getPrefs().edit().putString("firebase_token", str).commit();
    }

    public static String getFirebaseToken() {
        return getPrefs().getString("firebase_token", "");
    }

    public static void setGuestLoginShow(String str) {
        getPrefs().edit().putString("guest_login_show", str).commit();
    }

    public static String getGuestLoginShow() {
        // Defaults to the text "true", which it returns again after clearAll.
        return getPrefs().getString("guest_login_show", "true");
    }

    public static void setUrl(String str) {
        getPrefs().edit().putString("URL", str).commit();
    }

    public static String getUrl() {
        return getPrefs().getString("URL", "");
    }

    public static void setUserId(String str) {
        // Written with commit(), so the id is on disk before the call returns.
        getPrefs().edit().putString("User_ID", str).commit();
    }

    public static String getUserId() {
        return getPrefs().getString("User_ID", "");
    }

    public static void setUserName(String str) {
        getPrefs().edit().putString("UserName", str).commit();
    }

    public static String getUserName() {
        return getPrefs().getString("UserName", "");
    }

    public static void setNickName(String str) {
        getPrefs().edit().putString("NickName", str).commit();
    }

    public static String getNickName() {
        return getPrefs().getString("NickName", "");
    }

    public static void setProfileUrl(String str) {
        // profile_url and the profile counts below are copies set by callers; this class never
        // refreshes them itself.
        getPrefs().edit().putString("profile_url", str).commit();
    }

    public static String getProfileUrl() {
        return getPrefs().getString("profile_url", "");
    }

    public static void setFollowing(String str) {
        getPrefs().edit().putString("Following", str).commit();
    }

    public static String getFollowing() {
        // The default is the two-character text "00", shared by Follower and Hearts below, not "0"
        // as for Coin; parsing any of them as an int still yields 0.
        return getPrefs().getString("Following", "00");
    }

    public static void setFollower(String str) {
        getPrefs().edit().putString("Follower", str).commit();
    }

    public static String getFollower() {
        return getPrefs().getString("Follower", "00");
    }

    public static void setHearts(String str) {
        // Hearts, like Following and Follower, is stored as text, so large counts are kept without
        // int overflow until someone parses them.
        getPrefs().edit().putString("Hearts", str).commit();
    }

    public static String getHearts() {
        return getPrefs().getString("Hearts", "00");
    }

    private static SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE, which keeps the file to this app. The platform caches
        // the instance per file name, so calling this on every access does not reopen the file,
        // but any accessor throws NullPointerException if Appcontroller.getInstance() returns
        // null.
        return Appcontroller.getInstance().getSharedPreferences("Appcontroller_tiktok", 0);
    }
}
