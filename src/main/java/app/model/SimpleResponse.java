/*
 * Holds only a boolean success flag and a message; a missing "success" key reads as false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SimpleResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
}
