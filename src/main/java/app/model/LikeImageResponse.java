/*
 * Maps a reply that lists media items under the "like_image" key. Each item is a LikeImage record
 * with ids, a video link and thumbnail, a media type, three request counters, a deleted flag,
 * timestamps and a username. Top-level status and message come from "success" and "message". The
 * nested class is static, so entries can be built without an outer instance, and its fields are
 * set only by Gson or by the plain setters, which do no validation.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeImageResponse {

    @SerializedName("success")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * No initializer, so this is null when the "like_image" key is missing.
     */
    @Expose
    @SerializedName("like_image")
    private List<LikeImage> likeImages;

    public List<LikeImage> getLikeImages() {
        return likeImages;
    }

    public void setLikeImages(List<LikeImage> likeImages) {
        this.likeImages = likeImages;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public static class LikeImage {
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("user_id")
        private String userId;
        @Expose
        @SerializedName("media_id")
        private String mediaId;
        /**
         * Link and thumbnail are kept as the strings received.
         */
        @Expose
        @SerializedName("video_link")
        private String videoLink;
        @Expose
        @SerializedName("video_thumb")
        private String videoThumb;
        @Expose
        @SerializedName("media_type")
        private String mediaType;
        /**
         * The three request counters are boxed Integers, so each is null when its key is absent;
         * unboxing for arithmetic such as totalRequest - completedRequest then throws
         * NullPointerException.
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
         * Read from "is_del" as an Integer; nothing here gives its values a meaning, so callers
         * must rely on the server's convention.
         */
        @Expose
        @SerializedName("is_del")
        private Integer isDeleted;
        /**
         * Timestamps stay as raw strings, and no date parsing happens in this class.
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;
        @Expose
        @SerializedName("username")
        private String username;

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

        public Integer getIsDeleted() {
            return isDeleted;
        }

        public String getMediaId() {
            return mediaId;
        }

        /**
         * Returns the raw "media_type" text; no set of allowed values is checked.
         */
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

        public String getUsername() {
            return username;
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

        public void setIsDeleted(Integer isDeleted) {
            this.isDeleted = isDeleted;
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

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public void setVideoThumb(String videoThumb) {
            this.videoThumb = videoThumb;
        }
    }

}
