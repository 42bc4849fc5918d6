/*
 * Public string fields that Gson fills from a reply's success, message and coin keys. A JSON
 * number or boolean arrives as its text.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class CoinActionResponse {

    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("coin")
    public String coin;

}
