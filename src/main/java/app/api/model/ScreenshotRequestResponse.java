/*
 * Maps a reply listing users under screenshot, along with success, message and total and completed
 * request counts. Its user entries match FollowingResponse field for field, and only the list key
 * differs. Gson builds one ScreenshotUser per array element, and callers read the list through
 * getScreenshot and the counters as public ints.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScreenshotRequestResponse {
    /**
     * Null when the screenshot key is missing, and empty for an empty array.
     */
    @SerializedName("screenshot")
    @Expose
    private List<ScreenshotUser> screenshot = null;
    /**
     * Kept as a string, so a JSON true arrives as "true" and must be compared as text.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * An absent or null key leaves these primitive counters at 0.
     */
    @SerializedName("total_request")
    @Expose
    public int totalRequest;
    @SerializedName("completed_request")
    @Expose
    public int completedRequest;

    public String getMessage() {
        return message;
    }

    public List<ScreenshotUser> getScreenshot() {
        return screenshot;
    }

    public String getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setScreenshot(List<ScreenshotUser> screenshot) {
        this.screenshot = screenshot;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Static nested, so Gson needs no enclosing instance, and all four fields are strings.
     */
    public static class ScreenshotUser{
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_link")
        @Expose
        private String userLink;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile")
        @Expose
        private String profile;

        public String getProfile() {
            return profile;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLink() {
            return userLink;
        }

        public String getUsername() {
            return username;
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

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
