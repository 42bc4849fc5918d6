/*
 * Gson data holder for a list reply: success and message strings plus a data list. Each entry
 * holds a username, a coin string and an is_coin_used string.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListResponse {

    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Null when data is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    public List<UserCoinEntry> data = null;

    public class UserCoinEntry {
        @SerializedName("username")
        @Expose
        public String username;

        @SerializedName("coin")
        @Expose
        public String coin;

        @SerializedName("is_coin_used")
        @Expose
        public String isCoinUsed;
    }
}
