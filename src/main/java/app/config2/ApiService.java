package app.config2;

import app.api.response.AccountResponse;
import app.api.response.ActionResponse;
import app.api.response.AlertWrapper;
import app.api.response.CoinActionResponse;
import app.api.response.CoinHolder;
import app.api.response.CoinStatus;
import app.api.response.FollowerResponse;
import app.api.response.InstaLikeResponse;
import app.api.response.LikeImageResponse;
import app.api.response.LikeResult;
import app.api.response.LikesResponse;
import app.api.response.MediaFeedResponse;
import app.api.response.OfferResponse;
import app.api.response.PaymentCoinResponse;
import app.api.response.QuizCoinResponse;
import app.api.response.RequestStats;
import app.api.response.ScratchRecord;
import app.api.response.ScratchResponse;
import app.api.response.SelectionResponse;
import app.api.response.SettingResponse;
import app.api.response.SimpleResponse;
import app.api.model.StatusResponse;
import app.api.response.SubmitResponse;
import app.api.response.SupportResponse;
import app.api.response.UserListResponse;
import app.api.response.UserResponse;
import app.api.response.VideoTaskRecord;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST("clips/user/")
    Call<MediaFeedResponse> getUserClips(
            @Field("target_user_id") String targetUserId,
            @Field("page_size") String pageSize,
            @Field("max_id") String maxId
    );

    @GET
    Call<CoinHolder> fetchClips(@Url String url);

    @GET
    Call<SelectionResponse> fetchScratchInfo(@Url String url);

    @GET
    Call<RequestStats> fetchMediaInfo(@Url String url);

    @GET
    Call<PaymentCoinResponse> fetchUserInfo(@Url String url);

    @GET
    Call<LikesResponse> fetchOfferInfo(@Url String url);

    @GET
    Call<LikeImageResponse> fetchQuizInfo(@Url String url);

    @FormUrlEncoded
    @POST("insta/add/contact-us")
    Call<SubmitResponse> addContactUs(
            @Field("user_id") String user_id,
            @Field("message") String message
    );

    @FormUrlEncoded
    @POST("insta/doLike")
    Call<LikeResult> doLike(
            @Field("user_id") String user_id,
            @Field("media_id") String media_id,
            @Field("request_user") String requestUser
    );

    @FormUrlEncoded
    @POST("insta/doReelsLike")
    Call<LikeResult> doReelsLike(
            @Field("user_id") String user_id,
            @Field("media_id") String media_id,
            @Field("request_user") String requestUser
    );

    @FormUrlEncoded
    @POST("insta/doReelsView")
    Call<LikeResult> doReelsView(
            @Field("user_id") String user_id,
            @Field("media_id") String media_id,
            @Field("request_user") String requestUser
    );

    @FormUrlEncoded
    @POST("insta/doFollow")
    Call<CoinStatus> doFollow(
            @Field("user_id") String user_id,
            @Field("request_user") String requestUser
    );

    @FormUrlEncoded
    @POST("insta/requestFollower")
    Call<FollowerResponse> requestFollower(
            @Field("user_id") String user_id,
            @Field("request_follower") String requestFollower,
            @Field("follower_coin") String followerCoin
    );

    @FormUrlEncoded
    @POST
    Call<InstaLikeResponse> uploadMediaVideo(
            @Url String url,
            @Field("user_id") String user_id,
            @Field("media_id") String mediaId,
            @Field("media_url") String mediaUrl,
            @Field("video_thumb") String videoThumb,
            @Field("request_like") String requestLike,
            @Field("like_coin") String likeCoin
    );

    @FormUrlEncoded
    @POST
    Call<InstaLikeResponse> uploadScratchVideo(
            @Url String url,
            @Field("user_id") String user_id,
            @Field("scratch_id") String scratchId,
            @Field("media_id") String mediaId,
            @Field("media_url") String mediaUrl,
            @Field("video_thumb") String videoThumb,
            @Field("request_like") String requestLike
    );

    @FormUrlEncoded
    @POST("insta/guest-login")
    Call<StatusResponse> guestLogin(
            @Field("device_token") String device_token
    );

    @FormUrlEncoded
    @POST("insta/login")
    Call<UserResponse> login(
            @Field("user_id") String user_id,
            @Field("username") String userName,
            @Field("profile") String profile,
            @Field("fullname") String fullName,
            @Field("country_code") String countryCode
    );

    @FormUrlEncoded
    @POST("insta/userVideo")
    Call<VideoTaskRecord> getUserVideo(
            @Field("user_id") String user_id,
            @Field("time") String time,
            @Field("video_type") String videoType
    );

    @FormUrlEncoded
    @POST("insta/ads-requestFollower")
    Call<FollowerResponse> requestAdsFollower(
            @Field("user_id") String user_id,
            @Field("scratch_id") String scratch_id,
            @Field("request_follower") String requestFollower
    );

    @FormUrlEncoded
    @POST("insta/purchase_coin")
    Call<CoinActionResponse> purchaseCoin(
            @Field("user_id") String user_id,
            @Field("device_id") String device_id,
            @Field("payment_coin") String coinAmount,
            @Field("order_id") String order_id,
            @Field("product_token") String product_token,
            @Field("v_code") int v_code,
            @Field("app_type") String app_type
    );

    @FormUrlEncoded
    @POST("insta/offer-log")
    Call<CoinActionResponse> logOffer(
            @Field("user_id") String user_id,
            @Field("device_id") String device_id,
            @Field("payment_coin") String coinAmount,
            @Field("offer_id") String offerId,
            @Field("order_id") String order_id,
            @Field("product_token") String product_token,
            @Field("app_type") String appType
    );

    @FormUrlEncoded
    @POST("insta/user-scratch")
    Call<ScratchResponse> getUserScratch(
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("insta/scratch-log")
    Call<ScratchRecord> logScratch(
            @Field("user_id") String user_id,
            @Field("coin") int coinAmount,
            @Field("scratch_id") String scratchId
    );

    @FormUrlEncoded
    @POST("insta/quiz-coin")
    Call<QuizCoinResponse> getQuizCoin(
            @Field("user_id") String user_id,
            @Field("is_completed") String completed,
            @Field("quiz_type") String quizType,
            @Field("app_type") String type
    );

    @FormUrlEncoded
    @POST("referral-history")
    Call<UserListResponse> getReferralHistory(
            @Field("guest_name") String guest_name
    );

    @FormUrlEncoded
    @POST("insta/user-offer")
    Call<OfferResponse> getUserOffer(
            @Field("user_id") String user_id,
            @Field("device_id") String device_id
    );

    @FormUrlEncoded
    @POST("get-referral-coin")
    Call<AccountResponse> getReferralCoin(
            @Field("guest_name") String guest_name,
            @Field("referral_user") String referral_user,
            @Field("user_id") String user_id,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("user-referral")
    Call<SimpleResponse> getUserReferral(
            @Field("guest_name") String guest_name,
            @Field("referral") String referral
    );

    @FormUrlEncoded
    @POST("insta/contact-us")
    Call<SupportResponse> getContactUs(
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("insta/scratch_click")
    Call<ActionResponse> clickScratch(
            @Field("user_id") String user_id,
            @Field("is_click") boolean isClick,
            @Field("scratch_id") String scratchId,
            @Field("request_type") String requestType
    );

    @FormUrlEncoded
    @POST("insta/setting")
    Call<SettingResponse> getSetting(
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("alert")
    Call<AlertWrapper> getAlert(
            @Field("device_id") String device_id
    );
}
