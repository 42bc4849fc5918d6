/*
 * Maps a reply listing ScreenshotItem entries, plus success and message, all as public fields.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScreenshotResponse {

    /**
     * Reads the key screenshort_image as spelled. The Java name differs, so only the annotation
     * string ties this field to the reply.
     */
    @SerializedName("screenshort_image")
    @Expose
    public List<ScreenshotItem> screenshotImage = null;
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Non-static inner class, so creating one in code needs an enclosing ScreenshotResponse.
     */
    public class ScreenshotItem {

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
