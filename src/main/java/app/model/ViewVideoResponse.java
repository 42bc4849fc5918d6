/*
 * Maps a reply with success and message strings and a list of viewer records under "view_video".
 * Each VideoViewer holds a user id and link, a video link and thumbnail, a full name and a profile
 * value, all as strings. Gson fills the fields by their @SerializedName keys, and the getters and
 * setters read and replace them without checks.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewVideoResponse {

    /**
     * success is text, not a boolean, so test it by string comparison.
     */
    @Expose
    @SerializedName("success")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null until a "view_video" key is present; an empty array yields an empty list.
     */
    @Expose
    @SerializedName("view_video")
    private List<VideoViewer> viewVideo = null;

    public List<VideoViewer> getViewVideo() {
        return viewVideo;
    }

    public void setViewVideo(List<VideoViewer> viewVideo) {
        this.viewVideo = viewVideo;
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

    /**
     * Static nested class, so entries can exist without an outer ViewVideoResponse.
     */
    public static class VideoViewer {

        @Expose
        @SerializedName("user_id")
        private String userId;
        @Expose
        @SerializedName("user_link")
        private String userLink;
        /**
         * The video link and thumbnail are stored as received; nothing here checks that they are
         * valid URLs.
         */
        @Expose
        @SerializedName("video_link")
        private String videoLink;
        @Expose
        @SerializedName("video_thumb")
        private String videoThumb;

        @Expose
        @SerializedName("fullname")
        private String fullname;
        @Expose
        @SerializedName("profile")
        private String profile;

        public String getFullname() {
            return fullname;
        }

        public String getProfile() {
            return profile;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLink() {
            return userLink;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public String getVideoThumb() {
            return videoThumb;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserLink(String userLink) {
            this.userLink = userLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public void setVideoThumb(String videoThumb) {
            this.videoThumb = videoThumb;
        }
    }

}
