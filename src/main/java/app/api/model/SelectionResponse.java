/*
 * Maps a reply whose selection key holds a list of choices, each a SelectionItem. Gson builds one
 * item per array element, and callers reach them through getSelection. Every item carries two
 * identifiers, a numeric id and a string _id, alongside request, coin, type, advertise text,
 * show_ads, a note and an app type.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectionResponse {

    /**
     * Null when the selection key is absent and empty for an empty array, so callers must handle
     * both before iterating.
     */
    @SerializedName("selection")
    @Expose
    private List<SelectionItem> selection = null;

    public List<SelectionItem> getSelection() {
        return selection;
    }

    public void setSelection(List<SelectionItem> selection) {
        this.selection = selection;
    }

    public static class SelectionItem {

        /**
         * Numeric id from the id key, separate from itemId below, which comes from _id. A reply
         * may carry either one or both.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("request")
        @Expose
        private String request;
        /**
         * Coin is a string here, unlike the Integer coin in ScratchCard, so sums need parsing.
         */
        @SerializedName("coin")
        @Expose
        private String coin;
        /**
         * Boxed Integer, so comparing getType with an int unboxes it and throws when the key was
         * absent.
         */
        @SerializedName("type")
        @Expose
        private Integer type;
        @SerializedName("_id")
        @Expose
        private String itemId;
        @SerializedName("advertise")
        @Expose
        private String advertise;
        /**
         * Held as text rather than a boolean.
         */
        @SerializedName("show_ads")
        @Expose
        private String showAds;
        @SerializedName("note")
        @Expose
        private String note;
        @SerializedName("app_type")
        @Expose
        private String appType;

        public String getAdvertise() {
            return advertise;
        }

        public String getAppType() {
            return appType;
        }

        public String getCoin() {
            return coin;
        }

        public Integer getId() {
            return id;
        }

        public String getNote() {
            return note;
        }

        public String getRequest() {
            return request;
        }

        public String getShowAds() {
            return showAds;
        }

        public Integer getType() {
            return type;
        }

        public String getItemId() {
            return itemId;
        }

        public void setAdvertise(String advertise) {
            this.advertise = advertise;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setRequest(String request) {
            this.request = request;
        }

        public void setShowAds(String showAds) {
            this.showAds = showAds;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }
    }

}
