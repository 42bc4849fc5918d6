/*
 * Declares the Retrofit interface that RetrofitClient turns into a working client. Every method
 * returns an unexecuted Call, which the caller must execute or enqueue. The @GET methods take a
 * complete URL that replaces the base URL. The @POST methods send form-encoded fields to a path
 * resolved against the base URL. Every @POST method except postQuizCoin identifies the user with a
 * "username" field. The Gson converter set up in RetrofitClient parses each response body into the
 * declared model type.
 */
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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    // GET requests against a full URL instead of the base URL
    @GET
    Call<ViewListResponse> fetchNoticeByUrl(@Url String url);
    @GET
    Call<ViewVideoResponse> fetchVideoListByUrl(@Url String url);
    @GET
    Call<LikesResponse> fetchAdsByUrl(@Url String url);
    @GET
    Call<SelectionResponse> fetchHistoryByUrl(@Url String url);
    @GET
    Call<FollowingResponse> fetchStatsByUrl(@Url String url);
    @GET
    Call<ScreenshotResponse> fetchLogByUrl(@Url String url);
    /**
     * The declared response type, not the method name, decides how the body is parsed: this one is
     * read as a CoinValue, and fetchStatsByUrl's body as a FollowingResponse.
     */
    @GET
    Call<CoinValue> fetchProfileByUrl(@Url String url);
    @GET
    Call<ScreenshotRequestResponse> fetchSettingsByUrl(@Url String url);
    @GET
    Call<PaymentCoinResponse> fetchRewardByUrl(@Url String url);


    @FormUrlEncoded
    @POST("login")
    Call<UserProfileResponse> login(
            @Field("username") String username,
            @Field("gender") String gender,
            @Field("device_token") String deviceToken,
            @Field("country_code") String countryCode
    );

    @FormUrlEncoded
    @POST("add/contact-us")
    Call<TicketResponse> addContactUs(
            @Field("username") String username,
            @Field("message") String message
    );

    /**
     * All three arguments are strings, so the time and video type are sent exactly as the caller
     * formats them.
     */
    @FormUrlEncoded
    @POST("userVideo")
    Call<CoinResult> getUserVideo(
            @Field("username") String username,
            @Field("time") String time,
            @Field("video_type") String videoType
    );

    @FormUrlEncoded
    @POST("setting")
    Call<AppConfig> getSetting(@Field("username") String username);

    @FormUrlEncoded
    @POST("user-scratch")
    Call<ScratchResponse> getUserScratch(@Field("username") String username);

    @FormUrlEncoded
    @POST("contact-us")
    Call<TicketListResponse> getContactUs(@Field("username") String username);

    @FormUrlEncoded
    @POST("user-offer")
    Call<OfferResponse> getUserOffer(
            @Field("username") String username,
            @Field("device_id") String deviceId
    );

    /**
     * The Java parameter scratchClick goes out under the form key "coin", written as its decimal
     * string: 25 is sent as coin=25.
     */
    @FormUrlEncoded
    @POST("scratch-log")
    Call<ScratchHistory> postScratchLog(
            @Field("username") String username,
            @Field("coin") int scratchClick,
            @Field("scratch_id") String scratchId
    );

    /**
     * Sends seven fields. Compared with purchaseCoin, it adds offer_id and app_type and has no
     * v_code, but it parses into the same AdsBlockerResponse type.
     */
    @FormUrlEncoded
    @POST("offer-log")
    Call<AdsBlockerResponse> postOfferLog(
            @Field("username") String username,
            @Field("device_id") String deviceId,
            @Field("payment_coin") String paymentCoin,
            @Field("offer_id") String offerId,
            @Field("order_id") String orderId,
            @Field("product_token") String productToken,
            @Field("app_type") String appType
    );

    /**
     * The boolean is converted with its string form, so the body carries is_click=true or
     * is_click=false.
     */
    @FormUrlEncoded
    @POST("scratch_click")
    Call<StatusResponse> postScratchClick(
            @Field("username") String username,
            @Field("is_click") boolean isClicked,
            @Field("scratch_id") String scratchId,
            @Field("request_type") String requestType
    );

    /**
     * This is the only request that identifies the user through "user_id" rather than "username",
     * and the completion flag is sent as a string, not a boolean.
     */
    @FormUrlEncoded
    @POST("quiz-coin")
    Call<CoinActionResponse> postQuizCoin(
            @Field("user_id") String userId,
            @Field("is_completed") String isCompleted,
            @Field("app_type") String appType
    );

    /**
     * Shares the "request_follower" key and the SnapchatFollowerResponse type with
     * requestFollower, but adds scratch_id and has no follower_coin field.
     */
    @FormUrlEncoded
    @POST("ads-requestFollower")
    Call<SnapchatFollowerResponse> postAdsFollower(
            @Field("username") String username,
            @Field("scratch_id") String scratchId,
            @Field("request_follower") String requestType
    );

    /**
     * The integer version code is sent as v_code next to the payment fields, so the server
     * receives the caller's build number as a decimal string.
     */
    @FormUrlEncoded
    @POST("purchase_coin")
    Call<AdsBlockerResponse> purchaseCoin(
            @Field("username") String username,
            @Field("device_id") String deviceId,
            @Field("payment_coin") String paymentCoin,
            @Field("order_id") String orderId,
            @Field("product_token") String productToken,
            @Field("v_code") int versionCode
    );

    /**
     * The coin amount is passed as a string; the caller must format it, since nothing here checks
     * that it is numeric.
     */
    @FormUrlEncoded
    @POST("requestFollower")
    Call<SnapchatFollowerResponse> requestFollower(
            @Field("username") String username,
            @Field("request_follower") String requestType,
            @Field("follower_coin") String followerCoin
    );

    /**
     * Differs from requestScreenshot only in the path and in the key names for the request type
     * and the coin amount.
     */
    @FormUrlEncoded
    @POST("requestView")
    Call<SnapchatViewResponse> requestView(
            @Field("username") String username,
            @Field("video_link") String videoLink,
            @Field("request_view") String requestType,
            @Field("view_coin") String viewCoin
    );

    @FormUrlEncoded
    @POST("requestScreenShot")
    Call<SnapchatScreenshotResponse> requestScreenshot(
            @Field("username") String username,
            @Field("video_link") String videoLink,
            @Field("request_screenshot") String requestType,
            @Field("screenshot_coin") String screenshotCoin
    );

    /**
     * doFollow, doView and doScreenshot all return CoinBalanceResponse. The last two send
     * identical fields and differ only in their path.
     */
    @FormUrlEncoded
    @POST("doFollow")
    Call<CoinBalanceResponse> doFollow(
            @Field("username") String username,
            @Field("request_user") String requestUser
    );

    @FormUrlEncoded
    @POST("doView")
    Call<CoinBalanceResponse> doView(
            @Field("username") String username,
            @Field("request_user") String requestUser,
            @Field("video_link") String videoLink
    );
    @FormUrlEncoded
    @POST("doScreenShot")
    Call<CoinBalanceResponse> doScreenshot(
            @Field("username") String username,
            @Field("request_user") String requestUser,
            @Field("video_link") String videoLink
    );
}
