/*
 * Holds a server configuration reply for Gson. The outer object has one "setting" member, and
 * Settings2 maps each of its JSON keys to a public field. Every member carries @Expose, so the
 * fields are still read when Gson is built with excludeFieldsWithoutExposeAnnotation. All fields
 * but two are plain strings, including coin amounts and time values, so callers that need numbers
 * or flags must parse them. Keys missing from the reply leave their fields null.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

    public class Settings2{

        @SerializedName("success")
        @Expose
        public String success;
        @SerializedName("message")
        @Expose
        public String message;
        @SerializedName("QnA_coin")
        @Expose
        public String qnaCoin;
        @SerializedName("QnA_key")
        @Expose
        public String qnaKey;
        @SerializedName("public_key")
        @Expose
        public String publicKey;
        @SerializedName("quiz_link")
        @Expose
        public String quizLink;
        @SerializedName("quiz_click_dialog")
        @Expose
        public String quizClickDialog;
        /**
         * quiz_img is read as a JSON array of strings; a plain string in that place makes Gson
         * fail to parse the whole reply.
         */
        @SerializedName("quiz_img")
        @Expose
        public String[] quizImg;
        @SerializedName("snapchat_offer_total_time")
        @Expose
        public String snapchatOfferTotalTime;
        @SerializedName("offer_active")
        @Expose
        public String offerActive;
        /**
         * coin is the one Integer field. An absent key leaves it null rather than 0, so unboxing
         * it into an int needs a null check first.
         */
        @SerializedName("coin")
        @Expose
        public Integer coin;
        @SerializedName("video_time")
        @Expose
        public String videoTime;
        @SerializedName("privacy_policy")
        @Expose
        public String privacyPolicy;
        @SerializedName("app_version")
        @Expose
        public String appVersion;
        @SerializedName("facebook_native_banner_id")
        @Expose
        public String facebookNativeBannerId;
        @SerializedName("facebook_interstitial_id")
        @Expose
        public String facebookInterstitialId;
        @SerializedName("admob_banner_id")
        @Expose
        public String admobBannerId;
        @SerializedName("admob_interstitial_id")
        @Expose
        public String admobInterstitialId;
        @SerializedName("screenshot_coin")
        @Expose
        public String screenshotCoin;
        @SerializedName("admob_reward_id")
        @Expose
        public String admobRewardId;
        @SerializedName("unity_id")
        @Expose
        public String unityId;
        @SerializedName("facebook_native")
        @Expose
        public String facebookNative;
        @SerializedName("admob_native_full")
        @Expose
        public String admobNativeFull;
        @SerializedName("follower_coin")
        @Expose
        public String followerCoin;
        @SerializedName("app_message")
        @Expose
        public String appMessage;
        @SerializedName("app_link")
        @Expose
        public String appLink;
        @SerializedName("maintenance")
        @Expose
        public String maintenance;
        @SerializedName("view_coin")
        @Expose
        public String viewCoin;
        @SerializedName("ads_click")
        @Expose
        public String adsClick;
        @SerializedName("rate_msg")
        @Expose
        public String rateMsg;
        @SerializedName("show_reward_video")
        @Expose
        public String showRewardVideo;
        @SerializedName("ads_click_time")
        @Expose
        public String adsClickTime;
        @SerializedName("show_ads_type")
        @Expose
        public String showAdsType;
        @SerializedName("reward_video_type")
        @Expose
        public String rewardVideoType;
        @SerializedName("current_time")
        @Expose
        public String currentTime;

        @SerializedName("user_video")
        @Expose
        public String userVideo;


    }

    @SerializedName("setting")
    @Expose
    public Settings2 setting;

}
