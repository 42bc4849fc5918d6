/*
 * Gson data holder for an account reply: success flag, message, coin count and username, all kept
 * as raw strings.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountResponse {

    @SerializedName("success")
    @Expose
    public String success;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("coin")
    @Expose
    public String coin;

    @SerializedName("username")
    @Expose
    public String username;
}
