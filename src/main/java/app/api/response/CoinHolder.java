/*
 * Gson holder for a single coin value, read from the JSON key coin as an unparsed string.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

public class CoinHolder {
    @SerializedName("coin")
    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
