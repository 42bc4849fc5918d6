/*
 * Gson data holder for a reply with an integer coin value and string success and message fields.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

public class SimpleResponse2 {
    public int getCoin() {
        return coin;
    }

    public String getMessage() {
        return this.message;
    }

    public String getSuccess() {
        return this.success;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @SerializedName("coin")
    private int coin;

    @SerializedName("message")
    public String message;

    @SerializedName("success")
    public String success;

}
