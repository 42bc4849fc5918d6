/*
 * Maps a reply carrying a success flag and a list of scratch cards under the capitalised key
 * Scratch. Gson fills the flag and builds one ScratchCard per array element, so callers check
 * isSuccess and then walk getScratch. Each card exposes a title, advertise text, a coin amount, a
 * show_ads string, a note and a gift type.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScratchResponse {

    /**
     * Primitive, so a reply with no success key reads as failed.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * JSON keys are case sensitive, so a reply that spells scratch in lower case leaves this null.
     */
    @SerializedName("Scratch")
    @Expose
    private List<ScratchCard> scratch = null;

    public List<ScratchCard> getScratch() {
        return scratch;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setScratch(List<ScratchCard> scratch) {
        this.scratch = scratch;
    }

    /**
     * Static nested, so Gson can create cards with no outer instance.
     */
    public static class ScratchCard {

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
         * Boxed Integer that is null when absent, so unboxing getCoin into an int throws in that
         * case.
         */
        @SerializedName("coin")
        @Expose
        private Integer coin;
        /**
         * Held as a string rather than a boolean, so code reading it compares text.
         */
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
