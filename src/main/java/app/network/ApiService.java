package app.network;

import app.api.model.AdsBlockerResponse;
import app.api.model.AppConfig;
import app.api.model.CoinActionResponse;
import app.api.model.CoinBalanceResponse;
import app.api.model.CoinResult;
import app.api.model.CoinValue;
import app.api.model.FollowingResponse;
import app.api.model.LikesResponse;
import app.api.model.OfferResponse;
import app.api.model.PaymentCoinResponse;
import app.api.model.ScratchHistory;
import app.api.model.ScratchResponse;
import app.api.model.ScreenshotRequestResponse;
import app.api.model.ScreenshotResponse;
import app.api.model.SelectionResponse;
import app.api.model.SnapchatFollowerResponse;
import app.api.model.SnapchatScreenshotResponse;
import app.api.model.SnapchatViewResponse;
import app.api.model.StatusResponse;
import app.api.model.TicketListResponse;
import app.api.model.TicketResponse;
import app.api.model.UserProfileResponse;
import app.api.model.ViewListResponse;
import app.api.model.ViewVideoResponse;

import l.a0.c_2;
import l.a0.e_2;
import l.a0.f_2;
import l.a0.o;
import l.a0.y;
import l.d_2;

/**
 * The quoted names are the keys the server receives. Renaming a Java parameter changes nothing on
 * the wire, but editing a quoted name changes the request.
 */
public interface ApiService {

    // GET requests against a full URL instead of the base URL
    @f_2
    d_2<ViewListResponse> fetchNoticeByUrl(@y String url);
    /**
     * Method names and response types do not line up here, for example fetchAdsByUrl yields
     * LikesResponse. Pick a method by the response type you need, not by its name.
     */
    @f_2
    d_2<CoinResult> fetchVideoListByUrl(@y String url);
    @f_2
    d_2<LikesResponse> fetchAdsByUrl(@y String url);
    @f_2
    d_2<SelectionResponse> fetchHistoryByUrl(@y String url);
    @f_2
    d_2<FollowingResponse> fetchStatsByUrl(@y String url);
    @f_2
    d_2<ScreenshotResponse> fetchLogByUrl(@y String url);
    @f_2
    d_2<CoinValue> fetchProfileByUrl(@y String url);
    @f_2
    d_2<ScreenshotRequestResponse> fetchSettingsByUrl(@y String url);
    @f_2
    d_2<PaymentCoinResponse> fetchRewardByUrl(@y String url);


    @e_2
    @o("login")
    d_2<UserProfileResponse> login(
            @c_2("username") String username,
            @c_2("gender") String gender,
            @c_2("device_token") String deviceToken,
            @c_2("country_code") String countryCode
    );

    @e_2
    @o("add/contact-us")
    d_2<TicketResponse> addContactUs(
            @c_2("username") String username,
            @c_2("message") String message
    );

    @e_2
    @o("userVideo")
    d_2<ViewVideoResponse> getUserVideo(
            @c_2("username") String username,
            @c_2("time") String time,
            @c_2("video_type") String videoType
    );

    @e_2
    @o("setting")
    d_2<AppConfig> getSetting(@c_2("username") String username);

    @e_2
    @o("user-scratch")
    d_2<ScratchResponse> getUserScratch(@c_2("username") String username);

    @e_2
    @o("contact-us")
    d_2<TicketListResponse> getContactUs(@c_2("username") String username);

    @e_2
    @o("user-offer")
    d_2<OfferResponse> getUserOffer(
            @c_2("username") String username,
            @c_2("device_id") String deviceId
    );

    /**
     * The int passed as scratchClick is sent under the key "coin".
     */
    @e_2
    @o("scratch-log")
    d_2<ScratchHistory> postScratchLog(
            @c_2("username") String username,
            @c_2("coin") int scratchClick,
            @c_2("scratch_id") String scratchId
    );

    /**
     * This shares its response type with purchaseCoin. It additionally sends offer_id and
     * app_type, but no version code.
     */
    @e_2
    @o("offer-log")
    d_2<AdsBlockerResponse> postOfferLog(
            @c_2("username") String username,
            @c_2("device_id") String deviceId,
            @c_2("payment_coin") String paymentCoin,
            @c_2("offer_id") String offerId,
            @c_2("order_id") String orderId,
            @c_2("product_token") String productToken,
            @c_2("app_type") String appType
    );

    @e_2
    @o("scratch_click")
    d_2<StatusResponse> postScratchClick(
            @c_2("username") String username,
            @c_2("is_click") boolean isClicked,
            @c_2("scratch_id") String scratchId,
            @c_2("request_type") String requestType
    );

    /**
     * This identifies the user by user_id, where most other calls send username. is_completed is
     * sent as text, not as a boolean.
     */
    @e_2
    @o("quiz-coin")
    d_2<CoinActionResponse> postQuizCoin(
            @c_2("user_id") String userId,
            @c_2("is_completed") String isCompleted,
            @c_2("app_type") String appType
    );

    /**
     * requestType travels under the key "request_follower", the same key requestFollower uses.
     */
    @e_2
    @o("ads-requestFollower")
    d_2<SnapchatFollowerResponse> postAdsFollower(
            @c_2("username") String username,
            @c_2("scratch_id") String scratchId,
            @c_2("request_follower") String requestType
    );

    /**
     * versionCode is the only int here and is sent as "v_code".
     */
    @e_2
    @o("purchase_coin")
    d_2<AdsBlockerResponse> purchaseCoin(
            @c_2("username") String username,
            @c_2("device_id") String deviceId,
            @c_2("payment_coin") String paymentCoin,
            @c_2("order_id") String orderId,
            @c_2("product_token") String productToken,
            @c_2("v_code") int versionCode
    );

    @e_2
    @o("requestFollower")
    d_2<SnapchatFollowerResponse> requestFollower(
            @c_2("username") String username,
            @c_2("request_follower") String requestType,
            @c_2("follower_coin") String followerCoin
    );

    @e_2
    @o("requestView")
    d_2<SnapchatViewResponse> requestView(
            @c_2("username") String username,
            @c_2("video_link") String videoLink,
            @c_2("request_view") String requestType,
            @c_2("view_coin") String viewCoin
    );

    @e_2
    @o("requestScreenShot")
    d_2<SnapchatScreenshotResponse> requestScreenshot(
            @c_2("username") String username,
            @c_2("video_link") String videoLink,
            @c_2("request_screenshot") String requestType,
            @c_2("screenshot_coin") String screenshotCoin
    );

    @e_2
    @o("doFollow")
    d_2<CoinBalanceResponse> doFollow(
            @c_2("username") String username,
            @c_2("request_user") String requestUser
    );

    @e_2
    @o("doView")
    d_2<CoinBalanceResponse> doView(
            @c_2("username") String username,
            @c_2("request_user") String requestUser,
            @c_2("video_link") String videoLink
    );
    @e_2
    @o("doScreenShot")
    d_2<CoinBalanceResponse> doScreenshot(
            @c_2("username") String username,
            @c_2("request_user") String requestUser,
            @c_2("video_link") String videoLink
    );
}
