/*
 * Models a JSON reply that lists users for a share task. Gson maps the top-level keys onto the
 * status, the message and two request counters, and maps each element of the "share" array onto a
 * ShareUser with an id, a link, a full name and a profile value. The counters are public and have
 * no accessors, so callers read the fields directly.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareListResponse {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A primitive int, so a missing key leaves 0 rather than null, and a sent 0 cannot be told
     * apart from an absent key.
     */
    @Expose
    @SerializedName("total_request")
    public int totalRequest;

    @Expose
    @SerializedName("completed_request")
    public int completedRequest;

    /**
     * Null when "share" is absent or null, so check it before iterating.
     */
    @Expose
    @SerializedName("share")
    private List<ShareUser> share = null;


    public String getMessage() {
        return message;
    }

    public List<ShareUser> getShare() {
        return share;
    }

    public String getSuccess() {
        return success;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setShare(List<ShareUser> share) {
        this.share = share;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public static class ShareUser{

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("user_link")
        private String userLink;

        @Expose
        @SerializedName("fullname")
        private String fullname;

        /**
         * Kept as the raw string from the reply; nothing here checks its form.
         */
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
    }

}
