/*
 * Wraps a "selection" array from the server. Gson turns each element into a SelectionItem in array
 * order, and getSelection() hands that list back as-is. The body has no success flag, so the list
 * itself is what a caller inspects to see whether anything came back.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectionResponse {
    /**
     * This is null when the key is missing or holds JSON null, and empty when the array is [], so
     * callers should handle both cases.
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

    /**
     * This is a static nested class, so it can be created without an enclosing SelectionResponse.
     */
    public static class SelectionItem {
        /**
         * There are two distinct keys: "_id" fills objectId as text and "id" fills the Integer id.
         * One item can carry both, and neither overrides the other.
         */
        @SerializedName("_id")
        @Expose
        private String objectId;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("request")
        @Expose
        private String request;
        /**
         * coin is text while type is an Integer. A JSON 10 becomes "10" here, but a "type" value
         * of "x" makes Gson throw.
         */
        @SerializedName("coin")
        @Expose
        private String coin;
        @SerializedName("type")
        @Expose
        private Integer type;
        @SerializedName("advertise")
        @Expose
        private String advertise;
        @SerializedName("show_ads")
        @Expose
        private String showAds;
        @SerializedName("note")
        @Expose
        private String note;
        /**
         * Text fields are stored exactly as received and are not checked against any known set of
         * values.
         */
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

        public String getObjectId() {
            return objectId;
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

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }
    }
}
