package app.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to insta/add/contact-us. The caller reads nothing from it.
 */
public class SubmitResponse {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
}
