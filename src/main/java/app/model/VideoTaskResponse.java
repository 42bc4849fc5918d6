/*
 * Holds one JSON reply for a video task, mapped by Gson through @SerializedName: a success flag, a
 * message, a user id, a coin value, a time value and a video field, all kept as Strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VideoTaskResponse {

    /**
     * Compared as text, and null when the key is absent.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("user_video")
    private String userVideo;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("coin")
    private String coin;

    /**
     * Kept as raw text, so any numeric or date use needs parsing, which fails on text that does
     * not match the expected form.
     */
    @SerializedName("time")
    private String time;

    @SerializedName("message")
    private String message;

    public String getCoin() {
        return coin;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserVideo() {
        return userVideo;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserVideo(String userVideo) {
        this.userVideo = userVideo;
    }
}
