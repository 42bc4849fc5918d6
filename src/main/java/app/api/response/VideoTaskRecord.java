package app.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to insta/userVideo: the new balance, user_video ("false" = another video is ready) and the
 * "MM:SS" wait until the next one.
 */
public class VideoTaskRecord {

    @SerializedName("success")
    private String status;
    @SerializedName("coin")
    private String coin;
    @SerializedName("user_video")
    private String remainingVideos;
    @SerializedName("time")
    private String nextVideoTime;

    public String getStatus() {
        return status;
    }

    public String getCoin() {
        return coin;
    }

    public String getRemainingVideos() {
        return remainingVideos;
    }

    public String getNextVideoTime() {
        return nextVideoTime;
    }
}
