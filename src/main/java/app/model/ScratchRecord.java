/*
 * Gson model for one record returned by the server, holding a user id, a coin amount, a scratche
 * id, two timestamps and a numeric id. Every value except the id stays a String, so callers parse
 * amounts and dates themselves.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScratchRecord {

    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("coin")
    private String coin;
    /**
     * The JSON key is spelled "scratche_id" and Gson matches it exactly, so the spelling must stay
     * as the server sends it.
     */
    @Expose
    @SerializedName("scratche_id")
    private String scratcheId;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Boxed Integer, so it stays null when "id" is absent instead of defaulting to 0.
     */
    @Expose
    @SerializedName("id")
    private Integer recordId;

    public String getCoin() {
        return coin;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getRecordId() {
        return recordId;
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

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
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
