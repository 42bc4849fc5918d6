/*
 * Maps a nested reply: a numeric statusCode and a userInfo object that in turn holds a UserProfile
 * under "user" and UserStats under "stats". All three nested classes are non-static inner classes
 * with public fields and no methods.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse {
    @SerializedName("statusCode")
    public int statusCode;
    /**
     * userInfo, user and stats each stay null when their keys are missing, so a chain such as
     * userInfo.stats.followerCount needs a null check at each step.
     */
    @SerializedName("userInfo")
    public UserInfo userInfo = null;

    public class UserStats {
        /**
         * Stats are primitive ints, so absent counts read 0.
         */
        @SerializedName("followingCount")
        public int followingCount;
        @SerializedName("followerCount")
        public int followerCount;
        @SerializedName("heartCount")
        public int heartCount;
        @SerializedName("videoCount")
        public int videoCount;
        @SerializedName("diggCount")
        public int diggCount;
        @SerializedName("heart")
        public int heart;
    }

    public class UserProfile {

        @SerializedName("id")
        public String id;
        @SerializedName("uniqueId")
        public String uniqueId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatarThumb")
        public String avatarThumb;
        @SerializedName("avatarMedium")
        public String avatarMedium;
        @SerializedName("signature")
        public String signature;
        @SerializedName("verified")
        public String verified;
        @SerializedName("secUid")
        public String secUid;
        @SerializedName("secret")
        public String secret;

    }

    public class UserInfo {
        @SerializedName("user")
        public UserProfile user = null;
        @SerializedName("stats")
        public UserStats stats = null;
    }
}
