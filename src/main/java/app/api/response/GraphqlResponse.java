/*
 * Maps one JSON document onto a tree of plain Java objects for Gson, with each @SerializedName
 * giving the JSON key that a field is read from and written to. The declared field types fix the
 * shape of the parse. The root holds one GraphqlData, which holds one ShortcodeMedia, and the tree
 * branches from there into owner, caption, comment, like, tag, video and audio sub-objects, many
 * of them wrapped as an edges list of node holders. Gson fills the fields directly by reflection,
 * so the getters and setters play no part in parsing and serve only the code that reads or builds
 * the tree afterwards. Every field is a reference type, so a key that is missing or null in the
 * JSON comes back as null from its getter.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the parse, with graphql as its only JSON key. A document without that key still parses,
 * but getGraphql() then returns null, so callers must check each level before they walk down the
 * tree.
 */
public class GraphqlResponse {

    @Expose
    @SerializedName("graphql")
    private GraphqlData graphql;

    /**
     * Returns the stored object as it is. Reaching the first caption, for example, takes
     * getGraphql().getShortcodeMedia().getCaptions().getEdges().get(0).getNode().getText(). Each
     * step can yield null, and get(0) throws on an empty edges list.
     */
    public GraphqlData getGraphql() {
        return graphql;
    }

    /**
     * Plain assignment that replaces the whole subtree. The argument is neither copied nor
     * checked.
     */
    public void setGraphql(GraphqlData graphql) {
        this.graphql = graphql;
    }

    /**
     * The single media item, and the hub from which every other nested type in this file except
     * GraphqlData is reached. It is a non-static inner class, so code outside GraphqlResponse can
     * only create one through an enclosing instance, as in response.new ShortcodeMedia(). Nothing
     * here enforces a link between fields such as isVideo, videoUrl and dashInfo; each one is read
     * independently.
     */
    public class ShortcodeMedia {

        /**
         * Read from the JSON key __typename. It is kept as a raw String, and nothing in this class
         * branches on its value.
         */
        @Expose
        @SerializedName("__typename")
        private String typename;
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("shortcode")
        private String shortcode;
        /**
         * Pixel size of the media as a nested object. The per-size image variants live in
         * displayResources instead.
         */
        @Expose
        @SerializedName("dimensions")
        private Dimensions dimensions;
        /**
         * Declared as Object, so under Gson's default handling a JSON object here arrives as a
         * Map, an array as a List, a number as a Double and a string as a String. Callers must
         * test the runtime type before they cast.
         */
        @Expose
        @SerializedName("gating_info")
        private Object gatingInfo;
        /**
         * Follows the same Object rule as gatingInfo, as do the other Object-typed keys in this
         * class. Whatever JSON shape arrives is kept unparsed.
         */
        @Expose
        @SerializedName("fact_check_overall_rating")
        private Object factCheckOverallRating;
        @Expose
        @SerializedName("fact_check_information")
        private Object factCheckInformation;
        @Expose
        @SerializedName("sensitivity_friction_info")
        private Object sensitivityFrictionInfo;
        /**
         * Unlike the neighbouring Object fields, this one is parsed into its own type. A JSON
         * value shaped differently from SharingFriction makes Gson fail the parse.
         */
        @Expose
        @SerializedName("sharing_friction_info")
        private SharingFriction sharingFrictionInfo;
        @Expose
        @SerializedName("media_overlay_info")
        private Object mediaOverlayInfo;
        /**
         * Kept as an opaque string. Nothing in this file decodes or interprets it.
         */
        @Expose
        @SerializedName("media_preview")
        private String mediaPreview;
        /**
         * A single URL string, which exists side by side with the list in displayResources.
         * Nothing here requires it to match any entry of that list.
         */
        @Expose
        @SerializedName("display_url")
        private String displayUrl;
        /**
         * The = null initializer only restates the default. A document without display_resources
         * leaves the list null rather than empty, so check for null before looping; when the key
         * is present, Gson builds the list in document order.
         */
        @Expose
        @SerializedName("display_resources")
        private List<DisplayResource> displayResources = null;
        @Expose
        @SerializedName("accessibility_caption")
        private Object accessibilityCaption;
        /**
         * Video streaming details as a nested object. It may be absent for non-video media, in
         * which case the getter returns null.
         */
        @Expose
        @SerializedName("dash_info")
        private DashInfo dashInfo;
        /**
         * A Boolean wrapper rather than a boolean, so an absent key stays null. Writing if
         * (m.getHasAudio()) then throws a NullPointerException during unboxing;
         * Boolean.TRUE.equals(m.getHasAudio()) treats null as false.
         */
        @Expose
        @SerializedName("has_audio")
        private Boolean hasAudio;
        @Expose
        @SerializedName("video_url")
        private String videoUrl;
        /**
         * Integer bounds this count to int range. A JSON value above 2147483647, or one with a
         * fractional part such as 3.5, makes Gson reject the whole document with an exception
         * instead of truncating the value.
         */
        @Expose
        @SerializedName("video_view_count")
        private Integer videoViewCount;
        /**
         * Same int range rule as videoViewCount. It stays null when the key is absent.
         */
        @Expose
        @SerializedName("video_play_count")
        private Integer videoPlayCount;
        /**
         * Nullable like every Boolean field here. Its getter is named getIsVideo, not isVideo.
         */
        @Expose
        @SerializedName("is_video")
        private Boolean isVideo;
        @Expose
        @SerializedName("tracking_token")
        private String trackingToken;
        /**
         * Tagged users as an edges wrapper whose elements are untyped. Each element arrives under
         * the Object rule, typically as a Map.
         */
        @Expose
        @SerializedName("edge_media_to_tagged_user")
        private TaggedUsers taggedUsers;
        /**
         * Caption text sits three levels down, at captions.edges[i].node.text. An item without a
         * caption can give either a null Captions or an empty edges list.
         */
        @Expose
        @SerializedName("edge_media_to_caption")
        private Captions captions;
        @Expose
        @SerializedName("caption_is_edited")
        private Boolean captionIsEdited;
        @Expose
        @SerializedName("has_ranked_comments")
        private Boolean hasRankedComments;
        /**
         * The main comment thread. It holds a count, a TextPageInfo cursor and ParentCommentEdge
         * entries, and each ParentComment can carry one further level of replies in
         * ThreadedComments.
         */
        @Expose
        @SerializedName("edge_media_to_parent_comment")
        private ParentComments parentComments;
        /**
         * Its edges list is untyped, unlike those of parentComments and previewComments.
         */
        @Expose
        @SerializedName("edge_media_to_hoisted_comment")
        private HoistedComments hoistedComments;
        /**
         * A separate comment list with its own PreviewComment type. It shares no objects with
         * parentComments even when both contain the same comment id.
         */
        @Expose
        @SerializedName("edge_media_preview_comment")
        private PreviewComments previewComments;
        @Expose
        @SerializedName("comments_disabled")
        private Boolean commentsDisabled;
        @Expose
        @SerializedName("commenting_disabled_for_viewer")
        private Boolean commentingDisabledForViewer;
        /**
         * Parsed as an Integer, so the same int range rule as videoViewCount applies. No unit or
         * time zone is applied here; the raw number is kept.
         */
        @Expose
        @SerializedName("taken_at_timestamp")
        private Integer takenAtTimestamp;
        /**
         * Like summary with a count and untyped edges. The count is read on its own and is not
         * derived from the size of edges.
         */
        @Expose
        @SerializedName("edge_media_preview_like")
        private PreviewLikes previewLikes;
        /**
         * An edges wrapper with untyped elements, handled like taggedUsers.
         */
        @Expose
        @SerializedName("edge_media_to_sponsor_user")
        private SponsorUsers sponsorUsers;
        /**
         * Kept as an Object, so a location object arrives as a Map under Gson's default handling.
         */
        @Expose
        @SerializedName("location")
        private Object location;
        @Expose
        @SerializedName("viewer_has_liked")
        private Boolean viewerHasLiked;
        @Expose
        @SerializedName("viewer_has_saved")
        private Boolean viewerHasSaved;
        @Expose
        @SerializedName("viewer_has_saved_to_collection")
        private Boolean viewerHasSavedToCollection;
        @Expose
        @SerializedName("viewer_in_photo_of_you")
        private Boolean viewerInPhotoOfYou;
        @Expose
        @SerializedName("viewer_can_reshare")
        private Boolean viewerCanReshare;
        /**
         * The author profile of the media. UserProfile is used only here, and it carries nested
         * counts through timelineMedia and followedBy.
         */
        @Expose
        @SerializedName("owner")
        private UserProfile owner;
        @Expose
        @SerializedName("is_ad")
        private Boolean isAd;
        /**
         * Related media as an untyped edges list. Each element arrives as a Map under Gson's
         * default handling.
         */
        @Expose
        @SerializedName("edge_web_media_to_related_media")
        private RelatedMediaEdges relatedMedia;
        @Expose
        @SerializedName("encoding_status")
        private Object encodingStatus;
        @Expose
        @SerializedName("is_published")
        private Boolean isPublished;
        @Expose
        @SerializedName("product_type")
        private String productType;
        @Expose
        @SerializedName("title")
        private String title;
        /**
         * Declared as a Double, so a JSON integer such as 12 arrives as 12.0. Callers who need
         * whole seconds must round it themselves.
         */
        @Expose
        @SerializedName("video_duration")
        private Double videoDuration;
        @Expose
        @SerializedName("thumbnail_src")
        private String thumbnailSrc;
        /**
         * Audio attribution details. The getter returns null when the key is absent.
         */
        @Expose
        @SerializedName("clips_music_attribution_info")
        private ClipsMusicInfo clipsMusicAttributionInfo;
        /**
         * Related profiles as an untyped edges list, handled like relatedMedia.
         */
        @Expose
        @SerializedName("edge_related_profiles")
        private RelatedProfiles relatedProfiles;

        /**
         * Returns the wrapper as it is. A missing is_published yields null rather than false, so
         * compare with Boolean.TRUE.equals(...) before branching on it.
         */
        public Boolean getIsPublished() {
            return isPublished;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        /**
         * Null when is_video is absent. Callers that branch on the type of media need the same
         * null guard as getIsPublished.
         */
        public Boolean getIsVideo() {
            return isVideo;
        }

        public void setMediaOverlayInfo(Object mediaOverlayInfo) {
            this.mediaOverlayInfo = mediaOverlayInfo;
        }

        public Object getLocation() {
            return location;
        }

        public void setMediaPreview(String mediaPreview) {
            this.mediaPreview = mediaPreview;
        }

        public Object getMediaOverlayInfo() {
            return mediaOverlayInfo;
        }

        /**
         * Stores the reference itself, so later changes made through the passed UserProfile are
         * visible via getOwner().
         */
        public void setOwner(UserProfile owner) {
            this.owner = owner;
        }

        public String getMediaPreview() {
            return mediaPreview;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public UserProfile getOwner() {
            return owner;
        }

        public void setSensitivityFrictionInfo(Object sensitivityFrictionInfo) {
            this.sensitivityFrictionInfo = sensitivityFrictionInfo;
        }

        public String getProductType() {
            return productType;
        }

        public void setSharingFrictionInfo(SharingFriction sharingFrictionInfo) {
            this.sharingFrictionInfo = sharingFrictionInfo;
        }

        public Object getSensitivityFrictionInfo() {
            return sensitivityFrictionInfo;
        }

        public void setShortcode(String shortcode) {
            this.shortcode = shortcode;
        }

        public SharingFriction getSharingFrictionInfo() {
            return sharingFrictionInfo;
        }

        public void setTakenAtTimestamp(Integer takenAtTimestamp) {
            this.takenAtTimestamp = takenAtTimestamp;
        }

        public String getShortcode() {
            return shortcode;
        }

        public void setThumbnailSrc(String thumbnailSrc) {
            this.thumbnailSrc = thumbnailSrc;
        }

        public Integer getTakenAtTimestamp() {
            return takenAtTimestamp;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnailSrc() {
            return thumbnailSrc;
        }

        public void setTrackingToken(String trackingToken) {
            this.trackingToken = trackingToken;
        }

        public String getTitle() {
            return title;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getTrackingToken() {
            return trackingToken;
        }

        public void setVideoDuration(Double videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getTypename() {
            return typename;
        }

        public void setVideoPlayCount(Integer videoPlayCount) {
            this.videoPlayCount = videoPlayCount;
        }

        public Double getVideoDuration() {
            return videoDuration;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public Integer getVideoPlayCount() {
            return videoPlayCount;
        }

        public void setVideoViewCount(Integer videoViewCount) {
            this.videoViewCount = videoViewCount;
        }

        public void setViewerCanReshare(Boolean viewerCanReshare) {
            this.viewerCanReshare = viewerCanReshare;
        }

        public Integer getVideoViewCount() {
            return videoViewCount;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setViewerHasLiked(Boolean viewerHasLiked) {
            this.viewerHasLiked = viewerHasLiked;
        }

        public Boolean getViewerCanReshare() {
            return viewerCanReshare;
        }

        public void setViewerHasSaved(Boolean viewerHasSaved) {
            this.viewerHasSaved = viewerHasSaved;
        }

        public Boolean getViewerHasLiked() {
            return viewerHasLiked;
        }

        public void setViewerHasSavedToCollection(Boolean viewerHasSavedToCollection) {
            this.viewerHasSavedToCollection = viewerHasSavedToCollection;
        }

        public Boolean getViewerHasSaved() {
            return viewerHasSaved;
        }

        public void setViewerInPhotoOfYou(Boolean viewerInPhotoOfYou) {
            this.viewerInPhotoOfYou = viewerInPhotoOfYou;
        }

        public Boolean getViewerHasSavedToCollection() {
            return viewerHasSavedToCollection;
        }

        public Boolean getViewerInPhotoOfYou() {
            return viewerInPhotoOfYou;
        }

        public void setAccessibilityCaption(Object accessibilityCaption) {
            this.accessibilityCaption = accessibilityCaption;
        }

        public void setCaptionIsEdited(Boolean captionIsEdited) {
            this.captionIsEdited = captionIsEdited;
        }

        public Object getAccessibilityCaption() {
            return accessibilityCaption;
        }

        public void setClipsMusicAttributionInfo(ClipsMusicInfo clipsMusicAttributionInfo) {
            this.clipsMusicAttributionInfo = clipsMusicAttributionInfo;
        }

        public Boolean getCaptionIsEdited() {
            return captionIsEdited;
        }

        public void setCommentingDisabledForViewer(Boolean commentingDisabledForViewer) {
            this.commentingDisabledForViewer = commentingDisabledForViewer;
        }

        public ClipsMusicInfo getClipsMusicAttributionInfo() {
            return clipsMusicAttributionInfo;
        }

        public void setCommentsDisabled(Boolean commentsDisabled) {
            this.commentsDisabled = commentsDisabled;
        }

        public Boolean getCommentingDisabledForViewer() {
            return commentingDisabledForViewer;
        }

        public void setDashInfo(DashInfo dashInfo) {
            this.dashInfo = dashInfo;
        }

        public Boolean getCommentsDisabled() {
            return commentsDisabled;
        }

        public void setDimensions(Dimensions dimensions) {
            this.dimensions = dimensions;
        }

        public DashInfo getDashInfo() {
            return dashInfo;
        }

        /**
         * Keeps the caller's list instance rather than a copy. Adding to or clearing that list
         * afterwards changes what getDisplayResources() returns.
         */
        public void setDisplayResources(List<DisplayResource> displayResources) {
            this.displayResources = displayResources;
        }

        public Dimensions getDimensions() {
            return dimensions;
        }

        public void setDisplayUrl(String displayUrl) {
            this.displayUrl = displayUrl;
        }

        /**
         * Returns the stored list itself, or null when the key was absent. Modifying the returned
         * list modifies this object.
         */
        public List<DisplayResource> getDisplayResources() {
            return displayResources;
        }

        public void setPreviewComments(PreviewComments previewComments) {
            this.previewComments = previewComments;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public void setPreviewLikes(PreviewLikes previewLikes) {
            this.previewLikes = previewLikes;
        }

        public PreviewComments getPreviewComments() {
            return previewComments;
        }

        public void setCaptions(Captions captions) {
            this.captions = captions;
        }

        public PreviewLikes getPreviewLikes() {
            return previewLikes;
        }

        public void setHoistedComments(HoistedComments hoistedComments) {
            this.hoistedComments = hoistedComments;
        }

        public Captions getCaptions() {
            return captions;
        }

        public void setParentComments(ParentComments parentComments) {
            this.parentComments = parentComments;
        }

        public HoistedComments getHoistedComments() {
            return hoistedComments;
        }

        public void setSponsorUsers(SponsorUsers sponsorUsers) {
            this.sponsorUsers = sponsorUsers;
        }

        public ParentComments getParentComments() {
            return parentComments;
        }

        public void setTaggedUsers(TaggedUsers taggedUsers) {
            this.taggedUsers = taggedUsers;
        }

        public SponsorUsers getSponsorUsers() {
            return sponsorUsers;
        }

        public void setRelatedProfiles(RelatedProfiles relatedProfiles) {
            this.relatedProfiles = relatedProfiles;
        }

        public TaggedUsers getTaggedUsers() {
            return taggedUsers;
        }

        public void setRelatedMedia(RelatedMediaEdges relatedMedia) {
            this.relatedMedia = relatedMedia;
        }

        public RelatedProfiles getRelatedProfiles() {
            return relatedProfiles;
        }

        public void setEncodingStatus(Object encodingStatus) {
            this.encodingStatus = encodingStatus;
        }

        public RelatedMediaEdges getRelatedMedia() {
            return relatedMedia;
        }

        public void setFactCheckInformation(Object factCheckInformation) {
            this.factCheckInformation = factCheckInformation;
        }

        public Object getEncodingStatus() {
            return encodingStatus;
        }

        public void setFactCheckOverallRating(Object factCheckOverallRating) {
            this.factCheckOverallRating = factCheckOverallRating;
        }

        public Object getFactCheckInformation() {
            return factCheckInformation;
        }

        public void setGatingInfo(Object gatingInfo) {
            this.gatingInfo = gatingInfo;
        }

        public Object getFactCheckOverallRating() {
            return factCheckOverallRating;
        }

        public void setHasAudio(Boolean hasAudio) {
            this.hasAudio = hasAudio;
        }

        public Object getGatingInfo() {
            return gatingInfo;
        }

        public void setHasRankedComments(Boolean hasRankedComments) {
            this.hasRankedComments = hasRankedComments;
        }

        public Boolean getHasAudio() {
            return hasAudio;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Boolean getHasRankedComments() {
            return hasRankedComments;
        }

        public void setIsAd(Boolean isAd) {
            this.isAd = isAd;
        }

        public String getId() {
            return id;
        }

        public void setIsPublished(Boolean isPublished) {
            this.isPublished = isPublished;
        }

        public Boolean getIsAd() {
            return isAd;
        }

        public void setIsVideo(Boolean isVideo) {
            this.isVideo = isVideo;
        }
    }

    /**
     * Nested object read from sharing_friction_info. It has one typed flag and one untyped value.
     */
    public class SharingFriction {

        @Expose
        @SerializedName("should_have_sharing_friction")
        private Boolean shouldHaveSharingFriction;
        /**
         * Kept as an Object, so its runtime type depends on the JSON: a String for a string, a Map
         * for an object, or null.
         */
        @Expose
        @SerializedName("bloks_app_url")
        private Object bloksAppUrl;

        public Object getBloksAppUrl() {
            return bloksAppUrl;
        }

        public Boolean getShouldHaveSharingFriction() {
            return shouldHaveSharingFriction;
        }

        public void setBloksAppUrl(Object bloksAppUrl) {
            this.bloksAppUrl = bloksAppUrl;
        }

        public void setShouldHaveSharingFriction(Boolean shouldHaveSharingFriction) {
            this.shouldHaveSharingFriction = shouldHaveSharingFriction;
        }

    }

    /**
     * Paging cursor used by ThreadedComments. It differs from TextPageInfo only in that endCursor
     * is declared as an Object, so callers get no compile-time String.
     */
    public class PageInfo {

        @Expose
        @SerializedName("has_next_page")
        private Boolean hasNextPage;
        /**
         * A JSON string cursor still arrives as a String at runtime, so (String) getEndCursor()
         * works for it. A JSON null or an absent key gives null, and a number would arrive as a
         * Double and fail that cast.
         */
        @Expose
        @SerializedName("end_cursor")
        private Object endCursor;

        public Object getEndCursor() {
            return endCursor;
        }

        public Boolean getHasNextPage() {
            return hasNextPage;
        }

        public void setEndCursor(Object endCursor) {
            this.endCursor = endCursor;
        }

        public void setHasNextPage(Boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }
    }

    /**
     * Paging cursor used by ParentComments, with endCursor declared as a String. The two cursor
     * types are unrelated classes, so neither can be passed where the other is expected.
     */
    public class TextPageInfo {

        @Expose
        @SerializedName("has_next_page")
        private Boolean hasNextPage;
        /**
         * Gson's String handling also accepts a JSON number here and keeps its text form.
         */
        @Expose
        @SerializedName("end_cursor")
        private String endCursor;

        public String getEndCursor() {
            return endCursor;
        }

        public Boolean getHasNextPage() {
            return hasNextPage;
        }

        public void setEndCursor(String endCursor) {
            this.endCursor = endCursor;
        }

        public void setHasNextPage(Boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }
    }

    /**
     * Profile of the media owner, reached only through ShortcodeMedia.owner. All flags are
     * nullable Booleans, and follower and media totals are nested one level down rather than held
     * as plain numbers.
     */
    public class UserProfile {

        @Expose
        @SerializedName("blocked_by_viewer")
        private Boolean blockedByViewer;
        @Expose
        @SerializedName("restricted_by_viewer")
        private Boolean restrictedByViewer;
        @Expose
        @SerializedName("followed_by_viewer")
        private Boolean followedByViewer;
        @Expose
        @SerializedName("full_name")
        private String fullName;
        @Expose
        @SerializedName("has_blocked_viewer")
        private Boolean hasBlockedViewer;
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("is_private")
        private Boolean isPrivate;
        @Expose
        @SerializedName("is_unpublished")
        private Boolean isUnpublished;
        @Expose
        @SerializedName("requested_by_viewer")
        private Boolean requestedByViewer;
        @Expose
        @SerializedName("pass_tiering_recommendation")
        private Boolean passTieringRecommendation;
        /**
         * Wraps only a count. The owner's media totals are read through
         * getTimelineMedia().getCount(), where either step may be null.
         */
        @Expose
        @SerializedName("edge_owner_to_timeline_media")
        private TimelineMedia timelineMedia;
        /**
         * Follower total, read as getFollowedBy().getCount() under the same int range rule as
         * other counts.
         */
        @Expose
        @SerializedName("edge_followed_by")
        private FollowedBy followedBy;
        @Expose
        @SerializedName("is_verified")
        private Boolean isVerified;
        @Expose
        @SerializedName("profile_pic_url")
        private String profilePicUrl;
        @Expose
        @SerializedName("username")
        private String username;

        public void setProfilePicUrl(String profilePicUrl) {
            this.profilePicUrl = profilePicUrl;
        }

        public void setRequestedByViewer(Boolean requestedByViewer) {
            this.requestedByViewer = requestedByViewer;
        }

        public void setRestrictedByViewer(Boolean restrictedByViewer) {
            this.restrictedByViewer = restrictedByViewer;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Boolean getBlockedByViewer() {
            return blockedByViewer;
        }

        public FollowedBy getFollowedBy() {
            return followedBy;
        }

        public TimelineMedia getTimelineMedia() {
            return timelineMedia;
        }

        public Boolean getFollowedByViewer() {
            return followedByViewer;
        }

        public String getFullName() {
            return fullName;
        }

        public Boolean getHasBlockedViewer() {
            return hasBlockedViewer;
        }

        public String getId() {
            return id;
        }

        public Boolean getIsPrivate() {
            return isPrivate;
        }

        public Boolean getIsUnpublished() {
            return isUnpublished;
        }

        public Boolean getIsVerified() {
            return isVerified;
        }

        public Boolean getPassTieringRecommendation() {
            return passTieringRecommendation;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

        public Boolean getRequestedByViewer() {
            return requestedByViewer;
        }

        public Boolean getRestrictedByViewer() {
            return restrictedByViewer;
        }

        public String getUsername() {
            return username;
        }

        public void setBlockedByViewer(Boolean blockedByViewer) {
            this.blockedByViewer = blockedByViewer;
        }

        public void setFollowedBy(FollowedBy followedBy) {
            this.followedBy = followedBy;
        }

        public void setTimelineMedia(TimelineMedia timelineMedia) {
            this.timelineMedia = timelineMedia;
        }

        public void setFollowedByViewer(Boolean followedByViewer) {
            this.followedByViewer = followedByViewer;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setHasBlockedViewer(Boolean hasBlockedViewer) {
            this.hasBlockedViewer = hasBlockedViewer;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsPrivate(Boolean isPrivate) {
            this.isPrivate = isPrivate;
        }

        public void setIsUnpublished(Boolean isUnpublished) {
            this.isUnpublished = isUnpublished;
        }

        public void setIsVerified(Boolean isVerified) {
            this.isVerified = isVerified;
        }

        public void setPassTieringRecommendation(Boolean passTieringRecommendation) {
            this.passTieringRecommendation = passTieringRecommendation;
        }
    }

    /**
     * Comment author for preview comments. ReplyAuthor and ParentCommentAuthor declare the same
     * four fields with the same JSON keys, but the three types share no supertype, so an author of
     * one kind can only become another kind by copying it field by field.
     */
    public class PreviewCommentAuthor {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("is_verified")
        private Boolean isVerified;
        @Expose
        @SerializedName("profile_pic_url")
        private String profilePicUrl;
        @Expose
        @SerializedName("username")
        private String username;

        public String getId() {
            return id;
        }

        public Boolean getIsVerified() {
            return isVerified;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsVerified(Boolean isVerified) {
            this.isVerified = isVerified;
        }

        public void setProfilePicUrl(String profilePicUrl) {
            this.profilePicUrl = profilePicUrl;
        }

        public void setUsername(String username) {
            this.username = username;
        }

    }

    /**
     * Author type for ReplyComment.owner, with the same shape as PreviewCommentAuthor.
     */
    public class ReplyAuthor {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("is_verified")
        private Boolean isVerified;
        @Expose
        @SerializedName("profile_pic_url")
        private String profilePicUrl;
        @Expose
        @SerializedName("username")
        private String username;

        public String getId() {
            return id;
        }

        public Boolean getIsVerified() {
            return isVerified;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsVerified(Boolean isVerified) {
            this.isVerified = isVerified;
        }

        public void setProfilePicUrl(String profilePicUrl) {
            this.profilePicUrl = profilePicUrl;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Author type for ParentComment.owner, with the same shape as PreviewCommentAuthor.
     */
    public class ParentCommentAuthor {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("is_verified")
        private Boolean isVerified;
        @Expose
        @SerializedName("profile_pic_url")
        private String profilePicUrl;
        @Expose
        @SerializedName("username")
        private String username;

        public String getId() {
            return id;
        }

        public Boolean getIsVerified() {
            return isVerified;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsVerified(Boolean isVerified) {
            this.isVerified = isVerified;
        }

        public void setProfilePicUrl(String profilePicUrl) {
            this.profilePicUrl = profilePicUrl;
        }

        public void setUsername(String username) {
            this.username = username;
        }

    }

    /**
     * A comment as it appears in previewComments. It has the same fields and keys as ReplyComment,
     * but its owner and likedBy use the preview-specific types.
     */
    public class PreviewComment {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("text")
        private String text;
        /**
         * Read as an Integer, so a value outside int range makes the parse fail. It is stored
         * unconverted.
         */
        @Expose
        @SerializedName("created_at")
        private Integer createdAt;
        @Expose
        @SerializedName("did_report_as_spam")
        private Boolean didReportAsSpam;
        /**
         * Null when the comment JSON has no owner key.
         */
        @Expose
        @SerializedName("owner")
        private PreviewCommentAuthor owner;
        @Expose
        @SerializedName("viewer_has_liked")
        private Boolean viewerHasLiked;
        /**
         * Wraps only a like count, read as getLikedBy().getCount().
         */
        @Expose
        @SerializedName("edge_liked_by")
        private PreviewCommentLikes likedBy;
        @Expose
        @SerializedName("is_restricted_pending")
        private Boolean isRestrictedPending;

        public Integer getCreatedAt() {
            return createdAt;
        }

        public Boolean getDidReportAsSpam() {
            return didReportAsSpam;
        }

        public PreviewCommentLikes getLikedBy() {
            return likedBy;
        }

        public String getId() {
            return id;
        }

        public Boolean getIsRestrictedPending() {
            return isRestrictedPending;
        }

        public PreviewCommentAuthor getOwner() {
            return owner;
        }

        public String getText() {
            return text;
        }

        public Boolean getViewerHasLiked() {
            return viewerHasLiked;
        }

        public void setCreatedAt(Integer createdAt) {
            this.createdAt = createdAt;
        }

        public void setDidReportAsSpam(Boolean didReportAsSpam) {
            this.didReportAsSpam = didReportAsSpam;
        }

        public void setLikedBy(PreviewCommentLikes likedBy) {
            this.likedBy = likedBy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRestrictedPending(Boolean isRestrictedPending) {
            this.isRestrictedPending = isRestrictedPending;
        }

        public void setOwner(PreviewCommentAuthor owner) {
            this.owner = owner;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setViewerHasLiked(Boolean viewerHasLiked) {
            this.viewerHasLiked = viewerHasLiked;
        }

    }

    /**
     * A reply inside ThreadedComments. It has no threadedComments field of its own, so replies
     * nest exactly one level below a ParentComment and any deeper JSON under a reply is ignored.
     */
    public class ReplyComment {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("text")
        private String text;
        @Expose
        @SerializedName("created_at")
        private Integer createdAt;
        @Expose
        @SerializedName("did_report_as_spam")
        private Boolean didReportAsSpam;
        @Expose
        @SerializedName("owner")
        private ReplyAuthor owner;
        @Expose
        @SerializedName("viewer_has_liked")
        private Boolean viewerHasLiked;
        @Expose
        @SerializedName("edge_liked_by")
        private ReplyLikes likedBy;
        @Expose
        @SerializedName("is_restricted_pending")
        private Boolean isRestrictedPending;

        public Integer getCreatedAt() {
            return createdAt;
        }

        public Boolean getDidReportAsSpam() {
            return didReportAsSpam;
        }

        public ReplyLikes getLikedBy() {
            return likedBy;
        }

        public String getId() {
            return id;
        }

        public Boolean getIsRestrictedPending() {
            return isRestrictedPending;
        }

        public ReplyAuthor getOwner() {
            return owner;
        }

        public String getText() {
            return text;
        }

        public Boolean getViewerHasLiked() {
            return viewerHasLiked;
        }

        public void setCreatedAt(Integer createdAt) {
            this.createdAt = createdAt;
        }

        public void setDidReportAsSpam(Boolean didReportAsSpam) {
            this.didReportAsSpam = didReportAsSpam;
        }

        public void setLikedBy(ReplyLikes likedBy) {
            this.likedBy = likedBy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRestrictedPending(Boolean isRestrictedPending) {
            this.isRestrictedPending = isRestrictedPending;
        }

        public void setOwner(ReplyAuthor owner) {
            this.owner = owner;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setViewerHasLiked(Boolean viewerHasLiked) {
            this.viewerHasLiked = viewerHasLiked;
        }

    }

    /**
     * A top-level comment in parentComments. It has every field of PreviewComment plus
     * threadedComments, which holds its replies together with their count and paging cursor.
     */
    public class ParentComment {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("text")
        private String text;
        @Expose
        @SerializedName("created_at")
        private Integer createdAt;
        @Expose
        @SerializedName("did_report_as_spam")
        private Boolean didReportAsSpam;
        @Expose
        @SerializedName("owner")
        private ParentCommentAuthor owner;
        @Expose
        @SerializedName("viewer_has_liked")
        private Boolean viewerHasLiked;
        @Expose
        @SerializedName("edge_liked_by")
        private ParentCommentLikes likedBy;
        @Expose
        @SerializedName("is_restricted_pending")
        private Boolean isRestrictedPending;
        /**
         * Replies arrive already parsed as ReplyEdge objects. Their count field is read on its own
         * and is not computed from the edges list.
         */
        @Expose
        @SerializedName("edge_threaded_comments")
        private ThreadedComments threadedComments;

        public Integer getCreatedAt() {
            return createdAt;
        }

        public Boolean getDidReportAsSpam() {
            return didReportAsSpam;
        }

        public ParentCommentLikes getLikedBy() {
            return likedBy;
        }

        public ThreadedComments getThreadedComments() {
            return threadedComments;
        }

        public String getId() {
            return id;
        }

        public Boolean getIsRestrictedPending() {
            return isRestrictedPending;
        }

        public ParentCommentAuthor getOwner() {
            return owner;
        }

        public String getText() {
            return text;
        }

        public Boolean getViewerHasLiked() {
            return viewerHasLiked;
        }

        public void setCreatedAt(Integer createdAt) {
            this.createdAt = createdAt;
        }

        public void setDidReportAsSpam(Boolean didReportAsSpam) {
            this.didReportAsSpam = didReportAsSpam;
        }

        public void setLikedBy(ParentCommentLikes likedBy) {
            this.likedBy = likedBy;
        }

        public void setThreadedComments(ThreadedComments threadedComments) {
            this.threadedComments = threadedComments;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRestrictedPending(Boolean isRestrictedPending) {
            this.isRestrictedPending = isRestrictedPending;
        }

        public void setOwner(ParentCommentAuthor owner) {
            this.owner = owner;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setViewerHasLiked(Boolean viewerHasLiked) {
            this.viewerHasLiked = viewerHasLiked;
        }

    }

    /**
     * Holds only the caption text. Any other keys in the caption node JSON are dropped.
     */
    public class CaptionNode {

        @Expose
        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * The single level between the root and the media item. Its only key is shortcode_media.
     */
    public class GraphqlData {

        @Expose
        @SerializedName("shortcode_media")
        private ShortcodeMedia shortcodeMedia;

        /**
         * Returns null when the JSON under graphql lacks shortcode_media.
         */
        public ShortcodeMedia getShortcodeMedia() {
            return shortcodeMedia;
        }

        public void setShortcodeMedia(ShortcodeMedia shortcodeMedia) {
            this.shortcodeMedia = shortcodeMedia;
        }

    }

    /**
     * One-field wrapper matching the JSON shape {"node": {...}}. It lets the edges lists keep the
     * source's nesting without flattening.
     */
    public class PreviewCommentEdge {

        @Expose
        @SerializedName("node")
        private PreviewComment node;

        public PreviewComment getNode() {
            return node;
        }

        public void setNode(PreviewComment node) {
            this.node = node;
        }

    }

    /**
     * Node wrapper for replies, with the same shape as PreviewCommentEdge.
     */
    public class ReplyEdge {

        @Expose
        @SerializedName("node")
        private ReplyComment node;

        public ReplyComment getNode() {
            return node;
        }

        public void setNode(ReplyComment node) {
            this.node = node;
        }

    }

    /**
     * Node wrapper for top-level comments, with the same shape as PreviewCommentEdge.
     */
    public class ParentCommentEdge {

        @Expose
        @SerializedName("node")
        private ParentComment node;

        public ParentComment getNode() {
            return node;
        }

        public void setNode(ParentComment node) {
            this.node = node;
        }

    }

    /**
     * Untyped edges list. Under Gson's default handling each element is a Map from key to value,
     * with nested objects as further Maps, so callers navigate it by string key.
     */
    public class RelatedMediaEdges {

        @Expose
        @SerializedName("edges")
        private List<Object> edges = null;

        public List<Object> getEdges() {
            return edges;
        }

        public void setEdges(List<Object> edges) {
            this.edges = edges;
        }

    }

    /**
     * Reply block of a ParentComment. The count, pageInfo and edges are read independently, so
     * edges can hold fewer entries than count. pageInfo.getHasNextPage() can tell whether more
     * replies exist beyond those shown.
     */
    public class ThreadedComments {

        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("page_info")
        private PageInfo pageInfo;
        /**
         * Null when the key is absent. An empty JSON array gives an empty list.
         */
        @Expose
        @SerializedName("edges")
        private List<ReplyEdge> edges = null;

        public Integer getCount() {
            return count;
        }

        /**
         * Returns the stored list itself, so callers that modify it change this object.
         */
        public List<ReplyEdge> getEdges() {
            return edges;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setEdges(List<ReplyEdge> edges) {
            this.edges = edges;
        }

        public void setPageInfo(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

    }

    /**
     * Untyped edges list, handled like RelatedMediaEdges.
     */
    public class RelatedProfiles {

        @Expose
        @SerializedName("edges")
        private List<Object> edges = null;

        public List<Object> getEdges() {
            return edges;
        }

        public void setEdges(List<Object> edges) {
            this.edges = edges;
        }

    }

    /**
     * Wraps a single count under the same int range rule as other counts.
     */
    public class TimelineMedia {

        @Expose
        @SerializedName("count")
        private Integer count;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

    }

    /**
     * Untyped edges list of tagged users, with each element usually a Map.
     */
    public class TaggedUsers {

        @Expose
        @SerializedName("edges")
        private List<Object> edges = null;

        public List<Object> getEdges() {
            return edges;
        }

        public void setEdges(List<Object> edges) {
            this.edges = edges;
        }
    }

    /**
     * Untyped edges list, with each element usually a Map.
     */
    public class SponsorUsers {

        @Expose
        @SerializedName("edges")
        private List<Object> edges = null;

        public List<Object> getEdges() {
            return edges;
        }

        public void setEdges(List<Object> edges) {
            this.edges = edges;
        }
    }

    /**
     * Top-level comment block. It pairs a count with ParentCommentEdge entries and a TextPageInfo,
     * so its end cursor comes back as a String without a cast, unlike the PageInfo inside
     * ThreadedComments.
     */
    public class ParentComments {

        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("page_info")
        private TextPageInfo pageInfo;
        @Expose
        @SerializedName("edges")
        private List<ParentCommentEdge> edges = null;

        public Integer getCount() {
            return count;
        }

        public List<ParentCommentEdge> getEdges() {
            return edges;
        }

        public TextPageInfo getPageInfo() {
            return pageInfo;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setEdges(List<ParentCommentEdge> edges) {
            this.edges = edges;
        }

        public void setPageInfo(TextPageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

    }

    /**
     * Untyped edges list, unlike the typed lists in ParentComments and PreviewComments.
     */
    public class HoistedComments {

        @Expose
        @SerializedName("edges")
        private List<Object> edges = null;

        public List<Object> getEdges() {
            return edges;
        }

        public void setEdges(List<Object> edges) {
            this.edges = edges;
        }
    }

    /**
     * Typed edges list of CaptionEdge. An empty list and a null list both mean that no caption
     * text is available, and callers must handle both.
     */
    public class Captions {

        @Expose
        @SerializedName("edges")
        private List<CaptionEdge> edges = null;

        public List<CaptionEdge> getEdges() {
            return edges;
        }

        public void setEdges(List<CaptionEdge> edges) {
            this.edges = edges;
        }

    }

    /**
     * Like count together with untyped edges. Under Gson's default handling the edges elements
     * arrive as Maps, and count is not derived from them.
     */
    public class PreviewLikes {

        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("edges")
        private List<Object> edges = null;

        public Integer getCount() {
            return count;
        }

        public List<Object> getEdges() {
            return edges;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setEdges(List<Object> edges) {
            this.edges = edges;
        }

    }

    /**
     * Typed comment list with its own count. It has no page_info field, so there is no cursor for
     * fetching more of these comments from this object.
     */
    public class PreviewComments {

        @Expose
        @SerializedName("count")
        private Integer count;
        @Expose
        @SerializedName("edges")
        private List<PreviewCommentEdge> edges = null;

        public Integer getCount() {
            return count;
        }

        public List<PreviewCommentEdge> getEdges() {
            return edges;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setEdges(List<PreviewCommentEdge> edges) {
            this.edges = edges;
        }

    }

    /**
     * Like count of a preview comment. The same shape is repeated in ReplyLikes and
     * ParentCommentLikes as separate types.
     */
    public class PreviewCommentLikes {

        @Expose
        @SerializedName("count")
        private Integer count;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

    }

    /**
     * Like count of a reply.
     */
    public class ReplyLikes {

        @Expose
        @SerializedName("count")
        private Integer count;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

    }

    /**
     * Like count of a top-level comment.
     */
    public class ParentCommentLikes {

        @Expose
        @SerializedName("count")
        private Integer count;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

    }

    /**
     * Follower count wrapper. It is null when edge_followed_by is absent from the owner JSON.
     */
    public class FollowedBy {

        @Expose
        @SerializedName("count")
        private Integer count;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

    }

    /**
     * Wrapper holding one CaptionNode under the key node.
     */
    public class CaptionEdge {

        @Expose
        @SerializedName("node")
        private CaptionNode node;

        public CaptionNode getNode() {
            return node;
        }

        public void setNode(CaptionNode node) {
            this.node = node;
        }

    }

    /**
     * One image variant with its URL and its configured size. The width and height are read as
     * they are and are not checked against src or against the media's dimensions.
     */
    public class DisplayResource {

        @Expose
        @SerializedName("src")
        private String src;
        @Expose
        @SerializedName("config_width")
        private Integer configWidth;
        @Expose
        @SerializedName("config_height")
        private Integer configHeight;

        public Integer getConfigHeight() {
            return configHeight;
        }

        public Integer getConfigWidth() {
            return configWidth;
        }

        public String getSrc() {
            return src;
        }

        public void setConfigHeight(Integer configHeight) {
            this.configHeight = configHeight;
        }

        public void setConfigWidth(Integer configWidth) {
            this.configWidth = configWidth;
        }

        public void setSrc(String src) {
            this.src = src;
        }

    }

    /**
     * Height and width as nullable Integers. An aspect ratio must guard against null and a zero
     * height before dividing, for example width 1080 and height 1350 give 0.8.
     */
    public class Dimensions {

        @Expose
        @SerializedName("height")
        private Integer height;
        @Expose
        @SerializedName("width")
        private Integer width;

        public Integer getHeight() {
            return height;
        }

        public Integer getWidth() {
            return width;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

    }

    /**
     * Streaming metadata for video. It keeps the manifest as raw text and the number of qualities
     * as a separate count.
     */
    public class DashInfo {

        @Expose
        @SerializedName("is_dash_eligible")
        private Boolean isDashEligible;
        /**
         * The manifest is stored as one raw string and is not parsed in this file.
         */
        @Expose
        @SerializedName("video_dash_manifest")
        private String videoDashManifest;
        /**
         * Read as an Integer and not checked against the contents of the manifest.
         */
        @Expose
        @SerializedName("number_of_qualities")
        private Integer numberOfQualities;

        public Boolean getIsDashEligible() {
            return isDashEligible;
        }

        public Integer getNumberOfQualities() {
            return numberOfQualities;
        }

        public String getVideoDashManifest() {
            return videoDashManifest;
        }

        public void setIsDashEligible(Boolean isDashEligible) {
            this.isDashEligible = isDashEligible;
        }

        public void setNumberOfQualities(Integer numberOfQualities) {
            this.numberOfQualities = numberOfQualities;
        }

        public void setVideoDashManifest(String videoDashManifest) {
            this.videoDashManifest = videoDashManifest;
        }

    }

    /**
     * Audio attribution for the media. Its two flags are nullable Booleans, and the names are kept
     * as the JSON gives them.
     */
    public class ClipsMusicInfo {

        @Expose
        @SerializedName("artist_name")
        private String artistName;
        @Expose
        @SerializedName("song_name")
        private String songName;
        @Expose
        @SerializedName("uses_original_audio")
        private Boolean usesOriginalAudio;
        @Expose
        @SerializedName("should_mute_audio")
        private Boolean shouldMuteAudio;
        /**
         * An identifier kept as a String, so any leading zeros or very long digit runs survive
         * unchanged.
         */
        @Expose
        @SerializedName("audio_id")
        private String audioId;

        public String getArtistName() {
            return artistName;
        }

        public String getAudioId() {
            return audioId;
        }

        public Boolean getShouldMuteAudio() {
            return shouldMuteAudio;
        }

        public String getSongName() {
            return songName;
        }

        public Boolean getUsesOriginalAudio() {
            return usesOriginalAudio;
        }

        public void setArtistName(String artistName) {
            this.artistName = artistName;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public void setShouldMuteAudio(Boolean shouldMuteAudio) {
            this.shouldMuteAudio = shouldMuteAudio;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public void setUsesOriginalAudio(Boolean usesOriginalAudio) {
            this.usesOriginalAudio = usesOriginalAudio;
        }

    }

}
