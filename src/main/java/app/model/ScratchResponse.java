/*
 * Maps a reply with a boolean success flag and a list of gift records under the "Scratch" key.
 * Each ScratchGift holds an id, a title, an advertise value, a coin amount, a show_ads value, a
 * note and a gift type. Gson fills the fields by their keys, and the accessors only read and
 * replace them.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScratchResponse {

    /**
     * Here "success" is a real boolean, not text, so a missing key reads false.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    /**
     * JSON keys are case-sensitive, so the capital S in "Scratch" must match the reply exactly, or
     * the list stays null.
     */
    @Expose
    @SerializedName("Scratch")
    private List<ScratchGift> scratches = null;

    public List<ScratchGift> getScratches() {
        return scratches;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setScratches(List<ScratchGift> scratches) {
        this.scratches = scratches;
    }

    public static class ScratchGift {

        @Expose
        @SerializedName("_id")
        private String id;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("advertise")
        private String advertise;
        /**
         * coin is the only numeric field and is boxed, so a gift without a "coin" key gives null.
         */
        @Expose
        @SerializedName("coin")
        private Integer coin;
        /**
         * show_ads arrives as a string rather than a boolean, so callers compare its text.
         */
        @Expose
        @SerializedName("show_ads")
        private String showAds;
        @Expose
        @SerializedName("note")
        private String note;
        @Expose
        @SerializedName("gift_type")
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
