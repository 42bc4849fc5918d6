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
import app.api.response.StatusResponse;
import app.api.response.SubmitResponse;
import app.api.response.SupportResponse;
import app.api.response.UserListResponse;
import app.api.response.UserResponse;
import app.api.response.VideoTaskRecord;

public interface ApiService {
    @l.a0.e_2
    @l.a0.o("clips/user/")
    l.d_2<MediaFeedResponse> getUserClips(
            @l.a0.c_2("target_user_id") String targetUserId,
            @l.a0.c_2("page_size") String pageSize,
            @l.a0.c_2("max_id") String maxId
    );

    @l.a0.f_2
    l.d_2<CoinHolder> fetchClips(@l.a0.y String url);

    @l.a0.f_2
    l.d_2<SelectionResponse> fetchScratchInfo(@l.a0.y String url);

    @l.a0.f_2
    l.d_2<RequestStats> fetchMediaInfo(@l.a0.y String url);

    @l.a0.f_2
    l.d_2<PaymentCoinResponse> fetchUserInfo(@l.a0.y String url);

    @l.a0.f_2
    l.d_2<LikesResponse> fetchOfferInfo(@l.a0.y String url);

    @l.a0.f_2
    l.d_2<LikeImageResponse> fetchQuizInfo(@l.a0.y String url);

    @l.a0.e_2
    @l.a0.o("insta/add/contact-us")
    l.d_2<SubmitResponse> addContactUs(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("message") String message
    );

    @l.a0.e_2
    @l.a0.o("insta/doLike")
    l.d_2<LikeResult> doLike(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("media_id") String media_id,
            @l.a0.c_2("request_user") String requestUser
    );

    @l.a0.e_2
    @l.a0.o("insta/doReelsLike")
    l.d_2<LikeResult> doReelsLike(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("media_id") String media_id,
            @l.a0.c_2("request_user") String requestUser
    );

    @l.a0.e_2
    @l.a0.o("insta/doReelsView")
    l.d_2<LikeResult> doReelsView(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("media_id") String media_id,
            @l.a0.c_2("request_user") String requestUser
    );

    @l.a0.e_2
    @l.a0.o("insta/doFollow")
    l.d_2<CoinStatus> doFollow(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("request_user") String requestUser
    );

    @l.a0.e_2
    @l.a0.o("insta/requestFollower")
    l.d_2<FollowerResponse> requestFollower(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("request_follower") String requestFollower,
            @l.a0.c_2("follower_coin") String followerCoin
    );

    @l.a0.e_2
    @l.a0.o
    l.d_2<InstaLikeResponse> uploadMediaVideo(
            @l.a0.y String url,
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("media_id") String mediaId,
            @l.a0.c_2("media_url") String mediaUrl,
            @l.a0.c_2("video_thumb") String videoThumb,
            @l.a0.c_2("request_like") String requestLike,
            @l.a0.c_2("like_coin") String likeCoin
    );

    @l.a0.e_2
    @l.a0.o
    l.d_2<InstaLikeResponse> uploadScratchVideo(
            @l.a0.y String url,
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("scratch_id") String scratchId,
            @l.a0.c_2("media_id") String mediaId,
            @l.a0.c_2("media_url") String mediaUrl,
            @l.a0.c_2("video_thumb") String videoThumb,
            @l.a0.c_2("request_like") String requestLike
    );

    @l.a0.e_2
    @l.a0.o("insta/guest-login")
    l.d_2<StatusResponse> guestLogin(
            @l.a0.c_2("device_token") String device_token
    );

    @l.a0.e_2
    @l.a0.o("insta/login")
    l.d_2<UserResponse> login(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("username") String userName,
            @l.a0.c_2("profile") String profile,
            @l.a0.c_2("fullname") String fullName,
            @l.a0.c_2("country_code") String countryCode
    );

    @l.a0.e_2
    @l.a0.o("insta/userVideo")
    l.d_2<VideoTaskRecord> getUserVideo(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("time") String time,
            @l.a0.c_2("video_type") String videoType
    );

    @l.a0.e_2
    @l.a0.o("insta/ads-requestFollower")
    l.d_2<FollowerResponse> requestAdsFollower(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("scratch_id") String scratch_id,
            @l.a0.c_2("request_follower") String requestFollower
    );

    @l.a0.e_2
    @l.a0.o("insta/purchase_coin")
    l.d_2<CoinActionResponse> purchaseCoin(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("device_id") String device_id,
            @l.a0.c_2("payment_coin") String coinAmount,
            @l.a0.c_2("order_id") String order_id,
            @l.a0.c_2("product_token") String product_token,
            @l.a0.c_2("v_code") int v_code,
            @l.a0.c_2("app_type") String app_type
    );

    @l.a0.e_2
    @l.a0.o("insta/offer-log")
    l.d_2<CoinActionResponse> logOffer(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("device_id") String device_id,
            @l.a0.c_2("payment_coin") String coinAmount,
            @l.a0.c_2("offer_id") String offerId,
            @l.a0.c_2("order_id") String order_id,
            @l.a0.c_2("product_token") String product_token,
            @l.a0.c_2("app_type") String appType
    );

    @l.a0.e_2
    @l.a0.o("insta/user-scratch")
    l.d_2<ScratchResponse> getUserScratch(
            @l.a0.c_2("user_id") String user_id
    );

    @l.a0.e_2
    @l.a0.o("insta/scratch-log")
    l.d_2<ScratchRecord> logScratch(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("coin") int coinAmount,
            @l.a0.c_2("scratch_id") String scratchId
    );

    @l.a0.e_2
    @l.a0.o("insta/quiz-coin")
    l.d_2<QuizCoinResponse> getQuizCoin(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("is_completed") String completed,
            @l.a0.c_2("quiz_type") String quizType,
            @l.a0.c_2("app_type") String type
    );

    @l.a0.e_2
    @l.a0.o("referral-history")
    l.d_2<UserListResponse> getReferralHistory(
            @l.a0.c_2("guest_name") String guest_name
    );

    @l.a0.e_2
    @l.a0.o("insta/user-offer")
    l.d_2<OfferResponse> getUserOffer(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("device_id") String device_id
    );

    @l.a0.e_2
    @l.a0.o("get-referral-coin")
    l.d_2<AccountResponse> getReferralCoin(
            @l.a0.c_2("guest_name") String guest_name,
            @l.a0.c_2("referral_user") String referral_user,
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("type") String type
    );

    @l.a0.e_2
    @l.a0.o("user-referral")
    l.d_2<SimpleResponse> getUserReferral(
            @l.a0.c_2("guest_name") String guest_name,
            @l.a0.c_2("referral") String referral
    );

    @l.a0.e_2
    @l.a0.o("insta/contact-us")
    l.d_2<SupportResponse> getContactUs(
            @l.a0.c_2("user_id") String user_id
    );

    @l.a0.e_2
    @l.a0.o("insta/scratch_click")
    l.d_2<ActionResponse> clickScratch(
            @l.a0.c_2("user_id") String user_id,
            @l.a0.c_2("is_click") boolean isClick,
            @l.a0.c_2("scratch_id") String scratchId,
            @l.a0.c_2("request_type") String requestType
    );

    @l.a0.e_2
    @l.a0.o("insta/setting")
    l.d_2<SettingResponse> getSetting(
            @l.a0.c_2("user_id") String user_id
    );

    @l.a0.e_2
    @l.a0.o("alert")
    l.d_2<AlertWrapper> getAlert(
            @l.a0.c_2("device_id") String device_id
    );
}
