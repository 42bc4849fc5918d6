/*
 * Models a JSON reply that lists a user's shared videos. Gson maps the status and the message onto
 * the outer fields and maps each element of "share_video" onto a ShareVideo record. Each record
 * pairs a media id and type with a video link and thumbnail, three request counters, a deletion
 * marker and two timestamps. Numbers are Integer wrappers and timestamps are plain Strings, so
 * callers must handle nulls and parse the dates themselves.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareVideoResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * Null when the key is absent or null, and an empty list for an empty JSON array, so check it
     * before iterating.
     */
    @Expose
    @SerializedName("share_video")
    private List<ShareVideo> shareVideo;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public List<ShareVideo> getShareVideo() {
        return shareVideo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setShareVideo(List<ShareVideo> shareVideo) {
        this.shareVideo = shareVideo;
    }

    public static class ShareVideo{

        @Expose
        @SerializedName("id")
        private Integer id;

        @Expose
        @SerializedName("user_id")
        private String userId;

        /**
         * Kept as a String, so ids with leading zeros or ids beyond int range survive intact.
         */
        @Expose
        @SerializedName("media_id")
        private String mediaId;

        /**
         * Raw link text as sent; nothing here checks that it is a valid URL.
         */
        @Expose
        @SerializedName("video_link")
        private String videoLink;

        @Expose
        @SerializedName("video_thumb")
        private String videoThumb;

        /**
         * Free text from the reply; nothing here limits it to a fixed set of values.
         */
        @Expose
        @SerializedName("media_type")
        private String mediaType;

        /**
         * currentRequest, completedRequest and totalRequest are all Integer, so each is null when
         * its key is missing. Unboxing one in arithmetic such as totalRequest - completedRequest
         * then throws NullPointerException.
         */
        @Expose
        @SerializedName("current_request")
        private Integer currentRequest;

        @Expose
        @SerializedName("completed_request")
        private Integer completedRequest;

        @Expose
        @SerializedName("total_request")
        private Integer totalRequest;

        /**
         * An Integer, not a boolean, so callers compare the number itself; it is null when absent.
         */
        @Expose
        @SerializedName("is_del")
        private Integer isDel;

        /**
         * Kept as the raw string from the reply, so turning it into a date needs a parser that
         * matches the server's format.
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;

        @Expose
        @SerializedName("updated_at")
        private String updatedAt;

        public Integer getCompletedRequest() {
            return completedRequest;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getCurrentRequest() {
            return currentRequest;
        }

        public Integer getId() {
            return id;
        }

        public Integer getIsDel() {
            return isDel;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaType() {
            return mediaType;
        }

        public Integer getTotalRequest() {
            return totalRequest;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getUserId() {
            return userId;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public String getVideoThumb() {
            return videoThumb;
        }

        public void setCompletedRequest(Integer completedRequest) {
            this.completedRequest = completedRequest;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setCurrentRequest(Integer currentRequest) {
            this.currentRequest = currentRequest;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsDel(Integer isDel) {
            this.isDel = isDel;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setTotalRequest(Integer totalRequest) {
            this.totalRequest = totalRequest;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public void setVideoThumb(String videoThumb) {
            this.videoThumb = videoThumb;
        }
    }
}
