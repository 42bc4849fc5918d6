/*
 * Gson model for a reply whose "selection" key holds an array of SelectionItem objects. Each item
 * carries two separate identifiers, a numeric "id" and a string "_id", alongside a request, a coin
 * amount, a type, ad flags, a note and an app type. The class does no work beyond mapping keys to
 * fields and exposing getters and setters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectionResponse {

    /**
     * Stays null when the reply has no "selection" key, so callers must check for null before
     * iterating.
     */
    @Expose
    @SerializedName("selection")
    private List<SelectionItem> selection = null;

    public List<SelectionItem> getSelection() {
        return selection;
    }

    public void setSelection(List<SelectionItem> selection) {
        this.selection = selection;
    }

    /**
     * Static nested class, so Gson and callers can create items without an enclosing
     * SelectionResponse instance.
     */
    public static class SelectionItem {
        @Expose
        @SerializedName("id")
        private Integer selectionId;
        @Expose
        @SerializedName("request")
        private String request;

        @Expose
        @SerializedName("coin")
        private String coin;

        @Expose
        @SerializedName("type")
        private Integer type;

        /**
         * Distinct from selectionId: "_id" is read as text into this field, while "id" goes to the
         * Integer above.
         */
        @Expose
        @SerializedName("_id")
        private String documentId;

        public String getAdvertise() {
            return advertise;
        }

        public String getAppType() {
            return appType;
        }

        public String getCoin() {
            return coin;
        }

        public Integer getSelectionId() {
            return selectionId;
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

        public String getDocumentId() {
            return documentId;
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

        public void setSelectionId(Integer selectionId) {
            this.selectionId = selectionId;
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

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        @Expose
        @SerializedName("advertise")
        private String advertise;

        @Expose
        @SerializedName("show_ads")
        private String showAds;
        @Expose
        @SerializedName("note")
        private String note;
        @Expose
        @SerializedName("app_type")
        private String appType;
    }
}
