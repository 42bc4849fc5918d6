/*
 * Carries a coin reply deserialized by Gson. Its private string fields are bound to JSON keys by
 * @SerializedName and exposed through getters and setters. Unlike the other models here it has no
 * @Expose, so a Gson instance that excludes fields without that annotation leaves every field
 * null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class CoinResult {

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserVideo() {
        return userVideo;
    }

    public void setUserVideo(String userVideo) {
        this.userVideo = userVideo;
    }

    @SerializedName(value = "coin")
    private String coin;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "success")
    private String success;

    @SerializedName(value = "time")
    private String time;

    /**
     * The field userId reads the JSON key user_id; Gson binds fields, so getter names have no
     * effect on which key is read.
     */
    @SerializedName(value = "user_id")
    private String userId;

    @SerializedName(value = "user_video")
    private String userVideo;

}
