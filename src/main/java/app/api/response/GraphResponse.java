package app.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of an Instagram profile's media page: {"data":{"user":{"edge_owner_to_timeline_media":
 * {"page_info":{…},"edges":[{"node":{…}}]}}},"status":"ok"}.
 */
public class GraphResponse {

    @SerializedName("data")
    private GraphData data;
    @SerializedName("status")
    private String status;

    public GraphData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class GraphData {
        @SerializedName("user")
        private GraphUser user;

        public GraphUser getUser() {
            return user;
        }
    }

    public static class GraphUser {
        @SerializedName("edge_owner_to_timeline_media")
        private TimelineMedia edgeOwnerToTimelineMedia;

        public TimelineMedia getEdgeOwnerToTimelineMedia() {
            return edgeOwnerToTimelineMedia;
        }
    }

    public static class TimelineMedia {
        @SerializedName("page_info")
        private PageInfo pageInfo;
        @SerializedName("edges")
        private List<MediaEdge> edges;

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public List<MediaEdge> getEdges() {
            return edges;
        }
    }

    public static class PageInfo {
        @SerializedName("has_next_page")
        public Boolean hasNextPage;
        @SerializedName("end_cursor")
        public String endCursor;
    }

    public static class MediaEdge {
        @SerializedName("node")
        private MediaNode node;

        public MediaNode getNode() {
            return node;
        }
    }

    public static class MediaNode {
        @SerializedName("id")
        private String id;
        @SerializedName("shortcode")
        private String code;
        @SerializedName("display_url")
        private String displayUrl;
        @SerializedName("thumbnail_src")
        private String thumbnailSrc;
        @SerializedName("is_video")
        private Boolean isVideo;
        @SerializedName("video_url")
        private String videoUrl;
        @SerializedName("product_type")
        private String productType;
        @SerializedName("video_view_count")
        private Long videoViewCount;
        @SerializedName("edge_media_preview_like")
        private PreviewLikes edgeMediaPreviewLike;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public void setDisplayUrl(String displayUrl) {
            this.displayUrl = displayUrl;
        }

        public String getThumbnailSrc() {
            return thumbnailSrc;
        }

        public void setThumbnailSrc(String thumbnailSrc) {
            this.thumbnailSrc = thumbnailSrc;
        }

        public Boolean getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(Boolean isVideo) {
            this.isVideo = isVideo;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public Long getVideoViewCount() {
            return videoViewCount;
        }

        public void setVideoViewCount(Long videoViewCount) {
            this.videoViewCount = videoViewCount;
        }

        public PreviewLikes getEdgeMediaPreviewLike() {
            return edgeMediaPreviewLike;
        }

        public void setEdgeMediaPreviewLike(PreviewLikes edgeMediaPreviewLike) {
            this.edgeMediaPreviewLike = edgeMediaPreviewLike;
        }
    }

    public static class PreviewLikes {
        @SerializedName("count")
        private Integer count;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }
}
