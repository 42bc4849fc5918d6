/*
 * Public-field reply holding a status text, a message and a coin count; an absent "coin" key
 * leaves coin at 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CoinStatusResponse {
    @SerializedName("success")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("coin")
    public int coin;
}
