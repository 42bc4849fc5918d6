/*
 * Holds one scratch record as Gson reads it: a user, a coin value, a card id and two timestamps,
 * all as text except the numeric id. The timestamps stay raw strings, so any date handling must
 * parse them first.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScratchHistory {

    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Kept as text, though a JSON number such as 25 is accepted and stored as "25".
     */
    @SerializedName("coin")
    @Expose
    private String coin;
    /**
     * Bound to the key scratche_id as spelled, and the getter and setter use the same spelling.
     */
    @SerializedName("scratche_id")
    @Expose
    private String scratcheId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Boxed Integer, so a record without id yields null from getId.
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
