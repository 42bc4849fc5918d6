package app.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to insta/doReelsLikeList and insta/doReelsViewList: the orders to work on, each with the
 * fields its insta/requestX call sent (media_url = image, video_thumb = video or reel page URL).
 */
public class LikeImageResponse {

    @SerializedName("success")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<LikeImage> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LikeImage> getData() {
        return data;
    }

    public static class LikeImage {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("username")
        private String username;
        @SerializedName("media_id")
        private String mediaId;
        @SerializedName("media_url")
        private String mediaUrl;
        @SerializedName("video_thumb")
        private String videoUrl;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getImageUrl() {
            return mediaUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
