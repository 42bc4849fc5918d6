package app.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to insta/doLike, doReelsLike and doReelsView. Coin values are the new balance, as text.
 */
public class LikeResult {

    @SerializedName("success")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("coin")
    private String coins;
    @SerializedName("total_coin")
    private String totalCoin;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCoins() {
        return coins;
    }

    public String getTotalCoin() {
        return totalCoin;
    }
}
