/*
 * Holds one record with a user id, a coin value, a scratch id, a numeric id and two timestamps,
 * filled by Gson from the matching keys; the accessors only pass the values through.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScratchRecord {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("coin")
    @Expose
    private String coin;
    /**
     * The key is spelled "scratche_id" and the field follows that spelling. Changing the
     * annotation would stop it matching the server's key.
     */
    @SerializedName("scratche_id")
    @Expose
    private String scratcheId;
    /**
     * Timestamps stay as raw strings and are not parsed into dates here, so comparing them
     * compares text, not time.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * This is a boxed Integer, so a missing "id" gives null. Gson also accepts a quoted number
     * such as "12" and stores 12.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getCoin() {
        return coin;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public String getScratcheId() {
        return scratcheId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setScratcheId(String scratcheId) {
        this.scratcheId = scratcheId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
