/*
 * Holds a single integer coin value read from or written to the JSON key "coin".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CoinData {
    @SerializedName("coin")
    private int coin;
    public int getCoin() {
        return coin;
    }
    public void setCoin(int coin) {
        this.coin = coin;
    }
}
