/*
 * Parses a list reply made of a "success" flag and a "Scratch" array whose objects become
 * ScratchItem instances in the order the array lists them. Callers check isSuccess() and then walk
 * getScratch(), which returns the stored list itself.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScratchResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * The key starts with a capital S, and Gson matches names case-sensitively, so a body using
     * "scratch" would leave this null. A missing key also gives null, while [] gives an empty
     * list.
     */
    @SerializedName("Scratch")
    @Expose
    private List<ScratchItem> scratch = null;

    public List<ScratchItem> getScratch() {
        return scratch;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setScratch(List<ScratchItem> scratch) {
        this.scratch = scratch;
    }

    /**
     * This is a static nested class, so Gson and callers can create it without a ScratchResponse
     * instance.
     */
    public static class ScratchItem {
        @SerializedName("_id")
        @Expose
        private String id;
        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("advertise")
        @Expose
        private String advertise;
        /**
         * The coin is an Integer here, unlike the text coin in ScratchRecord. A value such as 2.5
         * makes Gson throw a JsonSyntaxException for the whole body.
         */
        @SerializedName("coin")
        @Expose
        private Integer coin;
        @SerializedName("show_ads")
        @Expose
        private String showAds;
        @SerializedName("note")
        @Expose
        private String note;
        @SerializedName("gift_type")
        @Expose
        private String giftType;

        public String getAdvertise() {
            return advertise;
        }

        public Integer getCoin() {
            return coin;
        }

        public String getGiftType() {
            return giftType;
        }

        public String getNote() {
            return note;
        }

        public String getId() {
            return id;
        }

        public String getShowAds() {
            return showAds;
        }

        public String getTitle() {
            return title;
        }

        public void setAdvertise(String advertise) {
            this.advertise = advertise;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShowAds(String showAds) {
            this.showAds = showAds;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
