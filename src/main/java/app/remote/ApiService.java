/*
 * Declares the remote calls as a Retrofit interface. Form-encoded POST methods send named fields
 * to paths resolved against the client's base URL, while the GET methods take the whole target
 * address at call time through @Url. ApiClient.getService turns the interface into a working
 * proxy. Each method only builds a Call, which sends nothing until it is executed or enqueued, and
 * its JSON body is parsed by the lenient Gson converter into the model named in the Call type.
 */
package app.remote;

import app.model.ApiStatus;
import app.model.CoinData;
import app.model.CoinResponse;
import app.model.CoinStatusResponse;
import app.model.CommentResponse;
import app.model.CommentResponse2;
import app.model.ContactResponse;
import app.model.DataResponse;
import app.model.FollowResult;
import app.model.FollowingResponse;
import app.model.LikeImageResponse;
import app.model.LikeResponse;
import app.model.LikeResponse2;
import app.model.LikerResponse;
import app.model.OfferResponse;
import app.model.PaymentResponse;
import app.model.ScratchRecord;
import app.model.ScratchResponse;
import app.model.SelectionResponse;
import app.model.SettingResponse;
import app.model.ShareListResponse;
import app.model.ShareVideoResponse;
import app.model.SimpleResponse;
import app.model.TiktokFollowerResponse;
import app.model.TiktokLikeResponse;
import app.model.TiktokShareResponse;
import app.model.TiktokShareResponse2;
import app.model.TiktokViewResponse;
import app.model.UserCoinResponse;
import app.model.UserDetailResponse;
import app.model.UserInfoResponse;
import app.model.VideoTaskResponse;
import app.model.ViewVideoResponse;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST("tiktok/add/contact-us")
    Call<ContactResponse> sendContactMessage(
            @Field("user_id") String userId,
            @Field("message") String message
    );

    @GET
    Call<FollowingResponse> fetchFollowing(@Url String url);

    @FormUrlEncoded
    @POST("tiktok/user-scratch")
    Call<ScratchResponse> fetchUserScratch(@Field("user_id") String userId);

    /**
     * Boolean fields are sent as their text form, so is_remove arrives as "true" or "false".
     */
    @FormUrlEncoded
    @POST("tiktok/doView")
    Call<CommentResponse> doView(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_user") String requestUser,
            @Field("is_remove") boolean isRemove
    );

    @FormUrlEncoded
    @POST("tiktok/contact-us")
    Call<DataResponse> fetchContactUs(@Field("user_id") String userId);

    /**
     * The response type comes from app.api.model, not app.model like the others, so its fully
     * qualified name is spelled out.
     */
    @GET
    Call<app.api.model.ViewListResponse> fetchObjects(@Url String url);

    /**
     * The int coin is written as decimal text, so 25 becomes coin=25 in the body.
     */
    @FormUrlEncoded
    @POST("tiktok/scratch-log")
    Call<ScratchRecord> logScratch(
            @Field("user_id") String userId,
            @Field("coin") int coin,
            @Field("scratch_id") String scratchId
    );

    @GET
    Call<PaymentResponse> fetchPayment(@Url String url);

    /**
     * All seven fields are strings here, so the caller formats payment_coin itself;
     * logPurchaseCoin below sends the same kind of data but adds an int v_code.
     */
    @FormUrlEncoded
    @POST("tiktok/offer-log")
    Call<CoinResponse> logOffer(
            @Field("user_id") String userId,
            @Field("device_id") String deviceId,
            @Field("payment_coin") String paymentCoin,
            @Field("offer_id") String offerId,
            @Field("order_id") String orderId,
            @Field("product_token") String productToken,
            @Field("app_type") String appType
    );

    @FormUrlEncoded
    @POST("tiktok/user-offer")
    Call<OfferResponse> fetchUserOffers(
            @Field("user_id") String userId,
            @Field("device_id") String deviceId
    );

    @GET
    Call<CoinData> fetchCoinData(@Url String url);

    @FormUrlEncoded
    @POST("tiktok/scratch_click")
    Call<ApiStatus> clickScratch(
            @Field("user_id") String userId,
            @Field("is_click") boolean isClick,
            @Field("scratch_id") String scratchId,
            @Field("request_type") String requestType
    );

    @GET
    Call<ViewVideoResponse> fetchFormData(@Url String url);

    @GET
    Call<LikeResponse2> fetchLikeData(@Url String url);

    @GET
    Call<ShareVideoResponse> fetchShareVideo(@Url String url);

    @GET
    Call<UserDetailResponse> fetchUserDetail(@Url String url);

    @GET
    Call<ShareListResponse> fetchShareList(@Url String url);

    @FormUrlEncoded
    @POST("tiktok/userVideo")
    Call<VideoTaskResponse> fetchUserVideos(
            @Field("user_id") String userId,
            @Field("time") String time,
            @Field("video_type") String videoType
    );

    @GET
    Call<UserInfoResponse> fetchUserInfo(@Url String url);

    /**
     * requestShare, requestLike and requestView share one shape: user, video link, a request_
     * field, a _coin field and a thumbnail, each as a string.
     */
    @FormUrlEncoded
    @POST("tiktok/requestShare")
    Call<TiktokShareResponse2> requestShare(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_share") String requestShare,
            @Field("share_coin") String shareCoin,
            @Field("video_thumb") String videoThumb
    );

    @FormUrlEncoded
    @POST("tiktok/requestFollower")
    Call<TiktokFollowerResponse> requestFollower(
            @Field("user_id") String userId,
            @Field("request_follower") String requestFollower,
            @Field("follower_coin") String followerCoin
    );

    /**
     * The ads- variants take scratch_id and send no coin field: requestAdsFollower has no
     * follower_coin and requestAdsLike no like_coin.
     */
    @FormUrlEncoded
    @POST("tiktok/ads-requestFollower")
    Call<TiktokFollowerResponse> requestAdsFollower(
            @Field("user_id") String userId,
            @Field("scratch_id") String scratchId,
            @Field("request_follower") String requestFollower
    );

    /**
     * doLike, doView and doShare take the same four fields and differ only in path and response
     * model.
     */
    @FormUrlEncoded
    @POST("tiktok/doLike")
    Call<LikeResponse> doLike(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_user") String requestUser,
            @Field("is_remove") boolean isRemove
    );

    @FormUrlEncoded
    @POST("tiktok/requestLike")
    Call<TiktokLikeResponse> requestLike(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_like") String requestLike,
            @Field("like_coin") String likeCoin,
            @Field("video_thumb") String videoThumb
    );

    @FormUrlEncoded
    @POST("tiktok/ads-requestLike")
    Call<TiktokLikeResponse> requestAdsLike(
            @Field("user_id") String userId,
            @Field("scratch_id") String scratchId,
            @Field("video_link") String videoLink,
            @Field("request_like") String requestLike,
            @Field("video_thumb") String videoThumb
    );

    @FormUrlEncoded
    @POST("tiktok/doShare")
    Call<TiktokShareResponse> doShare(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_user") String requestUser,
            @Field("is_remove") boolean isRemove
    );

    @GET
    Call<LikeImageResponse> fetchLikeImage(@Url String url);

    @FormUrlEncoded
    @POST("tiktok/setting")
    Call<SettingResponse> fetchSettings(@Field("user_id") String userId);

    @GET
    Call<SelectionResponse> fetchSelection(@Url String url);

    @FormUrlEncoded
    @POST("tiktok/quiz-coin")
    Call<CoinStatusResponse> awardQuizCoin(
            @Field("user_id") String userId,
            @Field("is_completed") String isCompleted,
            @Field("app_type") String appType
    );

    @GET
    Call<LikerResponse> fetchMessage(@Url String url);

    /**
     * v_code is an int, sent as decimal text in the same way as coin in logScratch.
     */
    @FormUrlEncoded
    @POST("tiktok/purchase_coin")
    Call<CoinResponse> logPurchaseCoin(
            @Field("user_id") String userId,
            @Field("device_id") String deviceId,
            @Field("payment_coin") String paymentCoin,
            @Field("order_id") String orderId,
            @Field("product_token") String productToken,
            @Field("v_code") int vCode,
            @Field("app_type") String appType
    );

    @GET
    Call<CommentResponse2> fetchComments(@Url String url);

    /**
     * Seven string fields; any passed as null is dropped from the body, so the request still goes
     * out without that field.
     */
    @FormUrlEncoded
    @POST("tiktok/login")
    Call<UserCoinResponse> login(
            @Field("user_link") String userLink,
            @Field("user_id") String userId,
            @Field("username") String username,
            @Field("profile") String profile,
            @Field("fullname") String fullname,
            @Field("account_type") String accountType,
            @Field("country_code") String countryCode
    );

    /**
     * Only a device token is sent, and the reply is parsed as SimpleResponse rather than the
     * UserCoinResponse that login returns.
     */
    @FormUrlEncoded
    @POST("tiktok/guest-login")
    Call<SimpleResponse> guestLogin(@Field("device_token") String deviceToken);

    @FormUrlEncoded
    @POST("tiktok/doFollow")
    Call<FollowResult> doFollow(
            @Field("user_id") String userId,
            @Field("request_user") String requestUser
    );

    /**
     * Same field layout as requestLike with view_ names; only the path and response model differ.
     */
    @FormUrlEncoded
    @POST("tiktok/requestView")
    Call<TiktokViewResponse> requestView(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_view") String requestView,
            @Field("view_coin") String viewCoin,
            @Field("video_thumb") String videoThumb
    );
}
