/*
 * Wraps a reply's single coin key as a string. It carries no @Expose marks, so a Gson built to
 * require them would skip coin.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class CoinValue {

    @SerializedName("coin")
    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

}
