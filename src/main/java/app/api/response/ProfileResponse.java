package app.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an Instagram profile page's JSON: {"data":{"user":{"full_name","is_private",
 * "edge_follow":{"count"},"edge_followed_by":{"count"},"edge_owner_to_timeline_media":{"count"}}}}.
 */
public class ProfileResponse {

    @SerializedName("data")
    private ProfileData data;

    public ProfileData getData() {
        return data;
    }

    public static class ProfileData {
        @SerializedName("user")
        private ProfileUser user;

        public ProfileUser getUser() {
            return user;
        }
    }

    public static class ProfileUser {
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("is_private")
        private Boolean isPrivate;
        @SerializedName("edge_follow")
        private EdgeCount following;
        @SerializedName("edge_followed_by")
        private EdgeCount followers;
        @SerializedName("edge_owner_to_timeline_media")
        private EdgeCount posts;

        public String getFullName() {
            return fullName;
        }

        public Boolean isPrivate() {
            return isPrivate;
        }

        public EdgeCount getFollowing() {
            return following;
        }

        public EdgeCount getFollowers() {
            return followers;
        }

        public EdgeCount getPosts() {
            return posts;
        }
    }

    public static class EdgeCount {
        @SerializedName("count")
        private Integer count;

        public Integer getCount() {
            return count;
        }
    }
}
