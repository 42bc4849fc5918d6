/*
 * Maps a reply listing VideoViewer entries under view_video, with success and message, all as
 * public fields.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewVideoResponse {

    /**
     * Null when view_video is absent, and empty for an empty array.
     */
    @SerializedName("view_video")
    @Expose
    public List<VideoViewer> viewVideo = null;
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Non-static inner class, so creating one in code needs an enclosing ViewVideoResponse. Its id
     * comes from the _id key.
     */
    public class VideoViewer {

        @SerializedName("_id")
        @Expose
        public String id;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("video_link")
        @Expose
        public String videoLink;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("profile")
        @Expose
        public String profile;

    }

}
