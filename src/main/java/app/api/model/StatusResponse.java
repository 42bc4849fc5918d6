/*
 * Maps a reply made of a boolean success and a message string. The message field is declared after
 * the accessors, which does not change how it is mapped.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @SerializedName("message")
    @Expose
    private String message;

}
