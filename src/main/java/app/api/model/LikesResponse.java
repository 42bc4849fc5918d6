/*
 * Maps a reply holding likes, a list of Liker entries, plus success and message, all as public
 * fields.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikesResponse {

    @SerializedName("likes")
    @Expose
    public List<Liker> likes = null;
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * A non-static inner class, so creating a Liker in code needs an enclosing LikesResponse, as
     * in outer.new Liker(). Its id comes from the _id key.
     */
    public class Liker {

        @SerializedName("_id")
        @Expose
        public String id;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("user_link")
        @Expose
        public String userLink;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("profile")
        @Expose
        public String profile;

    }

}
