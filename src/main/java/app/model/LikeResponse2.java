/*
 * Maps a reply that lists account records under the "likes" key, next to top-level success and
 * message strings. Each LikeEntry holds identity fields, a profile and full name, an account type,
 * deleted and blocked flags and two timestamps, all as received. Every field carries both @Expose
 * and @SerializedName, so Gson fills it whether or not the expose-only setting is on.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeResponse2 {

    /**
     * As in the other replies here, "success" is read as text rather than as a boolean.
     */
    @Expose
    @SerializedName("success")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Initialized to null and left null when "likes" is absent, so check before looping.
     */
    @Expose
    @SerializedName("likes")
    private List<LikeEntry> likes = null;

    public List<LikeEntry> getLikes() {
        return likes;
    }
    public void setLikes(List<LikeEntry> likes) {
        this.likes = likes;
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
     * Static nested class, so Gson and callers can create entries without a LikeResponse2
     * instance.
     */
    public static class LikeEntry {
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("user_id")
        private String userId;
        @Expose
        @SerializedName("username")
        private String username;

        @Expose
        @SerializedName("user_link")
        private String userLink;

        /**
         * Holds whatever the "password" key carries, unchanged, and getPassword returns it as is.
         */
        @Expose
        @SerializedName("password")
        private String password;

        @Expose
        @SerializedName("profile")
        private String profile;

        @Expose
        @SerializedName("fullname")
        private String fullname;
        /**
         * Account type and the deleted and blocked flags are boxed, so a missing key gives null,
         * not 0; compare with equals, or unbox only after a null check.
         */
        @Expose
        @SerializedName("account_type")
        private Integer accountType;
        @Expose
        @SerializedName("is_del")
        private Integer isDeleted;
        @Expose
        @SerializedName("is_block")
        private Integer isBlocked;
        /**
         * Both timestamps are plain strings with no parsing.
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;


        /**
         * Returns the raw account type number; no constants for its values are defined here.
         */
        public Integer getAccountType() {
            return accountType;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getFullname() {
            return fullname;
        }

        public Integer getId() {
            return id;
        }

        public Integer getIsBlocked() {
            return isBlocked;
        }

        public Integer getIsDeleted() {
            return isDeleted;
        }

        public String getPassword() {
            return password;
        }

        public String getProfile() {
            return profile;
        }

        public String getUpdatedAt() {
            return updatedAt;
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

        public void setAccountType(Integer accountType) {
            this.accountType = accountType;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsBlocked(Integer isBlocked) {
            this.isBlocked = isBlocked;
        }

        public void setIsDeleted(Integer isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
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
