/*
 * Public string fields filled by Gson from the coin, success, message and username keys. Because
 * coin is text, arithmetic on it needs parsing and a null check.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinBalanceResponse {

    @SerializedName("coin")
    @Expose
    public String coin;
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("username")
    @Expose
    public String username;

}
