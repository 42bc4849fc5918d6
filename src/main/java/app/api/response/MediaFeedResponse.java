/*
 * Gson data model for a paged media-feed reply. The root holds a list of FeedItem entries, a
 * PagingInfo with the max_id string and the more_available flag, and a status string. Each
 * FeedItem wraps one MediaItem, which carries counts, a thumbnail, an ImageVersions set and a list
 * of VideoVersion entries. ImageVersions leads in turn to ImageCandidate sizes and, through
 * VideoPreview, to a FrameImage. Fields are marked @Expose, which only matters when the Gson
 * instance is built with excludeFieldsWithoutExposeAnnotation.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaFeedResponse {

    /**
     * Gson leaves this null when items is absent, and an empty JSON array gives an empty list, so
     * callers must null-check before iterating.
     */
    @SerializedName("items")
    @Expose
    public List<FeedItem> items = null;
    @SerializedName("paging_info")
    @Expose
    public PagingInfo pagingInfo;
    @SerializedName("status")
    @Expose
    public String status;

    /**
     * One video rendition. Its boxed width, height and type stay null when the reply omits them.
     */
    public class VideoVersion {

        @SerializedName("type")
        @Expose
        public Integer type;
        @SerializedName("width")
        @Expose
        public Integer width;
        @SerializedName("height")
        @Expose
        public Integer height;
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("id")
        @Expose
        public String id;

    }

    /**
     * Author of a Comment, reached through Comment.user.
     */
    public class AuthorProfile {

        /**
         * pk is a 32-bit Integer, so a JSON number above 2147483647 makes Gson throw
         * JsonSyntaxException and fail the whole parse.
         */
        @SerializedName("pk")
        @Expose
        public Integer pk;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("full_name")
        @Expose
        public String fullName;
        @SerializedName("is_private")
        @Expose
        public Boolean isPrivate;
        @SerializedName("profile_pic_url")
        @Expose
        public String profilePicUrl;
        @SerializedName("profile_pic_id")
        @Expose
        public String profilePicId;
        @SerializedName("is_verified")
        @Expose
        public Boolean isVerified;
        @SerializedName("has_anonymous_profile_picture")
        @Expose
        public Boolean hasAnonymousProfilePicture;
        @SerializedName("is_unpublished")
        @Expose
        public Boolean isUnpublished;
        /**
         * Badges are typed as Object, so Gson turns each one into its generic form: a map, list,
         * string, Double or Boolean.
         */
        @SerializedName("account_badges")
        @Expose
        public List<Object> accountBadges = null;

    }

    /**
     * Mashup settings reached through MediaInfo.mashupInfo. originalMedia is untyped, so any JSON
     * shape is accepted there.
     */
    public class MashupInfo {

        @SerializedName("mashups_allowed")
        @Expose
        public Boolean mashupsAllowed;
        @SerializedName("can_toggle_mashups_allowed")
        @Expose
        public Boolean canToggleMashupsAllowed;
        @SerializedName("has_been_mashed_up")
        @Expose
        public Boolean hasBeenMashedUp;
        @SerializedName("original_media")
        @Expose
        public Object originalMedia;

    }

    /**
     * Holds a sharing flag and an untyped bloksAppUrl, which keeps any JSON value in Gson's
     * generic form.
     */
    public class SharingInfo {

        @SerializedName("should_have_sharing_friction")
        @Expose
        public Boolean shouldHaveSharingFriction;
        @SerializedName("bloks_app_url")
        @Expose
        public Object bloksAppUrl;

    }

    /**
     * Holds a single flag, reached through MediaInfo.brandedContentTagInfo.
     */
    public class TagPermission {

        @SerializedName("can_add_tag")
        @Expose
        public Boolean canAddTag;

    }

    /**
     * Core media record reached from FeedItem.media. The counts are boxed Integers, so a reply
     * without view_count leaves viewCount null rather than 0.
     */
    public class MediaItem {

        /**
         * id stays a string, so large identifiers are not bound by the Integer range that limits
         * the counts below.
         */
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("like_count")
        @Expose
        public Integer likeCount;
        @SerializedName("product_type")
        @Expose
        public String productType;

        @SerializedName("view_count")
        @Expose
        public Integer viewCount;

        @SerializedName("play_count")
        @Expose
        public Integer playCount;

        @SerializedName("thumbnail_src")
        @Expose
        public String thumbnailSrc;

        /**
         * Filled from the key image_versions2. Its candidates list holds ImageCandidate entries,
         * each with a width, height and url.
         */
        @SerializedName("image_versions2")
        @Expose
        public ImageVersions imageVersions;


        /**
         * Null when video_versions is absent from the reply.
         */
        @SerializedName("video_versions")
        @Expose
        public List<VideoVersion> videoVersions = null;

    }

    /**
     * One image size with its url. It has the same shape as ImageVariant and FrameImage, but Gson
     * fills whichever type a field declares.
     */
    public class ImageCandidate {

        @SerializedName("width")
        @Expose
        public Integer width;
        @SerializedName("height")
        @Expose
        public Integer height;
        @SerializedName("url")
        @Expose
        public String url;

    }

    /**
     * additional_candidates is parsed as a VideoPreview, whose only member is the first_frame
     * image.
     */
    public class ImageVersions {

        @SerializedName("additional_candidates")
        @Expose
        public VideoPreview additionalCandidates;
        @SerializedName("candidates")
        @Expose
        public List<ImageCandidate> candidates = null;

    }

    /**
     * Width, height and url triple with the same fields as ImageCandidate.
     */
    public class ImageVariant {

        @SerializedName("width")
        @Expose
        public Integer width;
        @SerializedName("height")
        @Expose
        public Integer height;
        @SerializedName("url")
        @Expose
        public String url;

    }

    /**
     * Sound details reached through MediaInfo.originalSoundInfo. The artist is reached through
     * igArtist.
     */
    public class OriginalSound {

        @SerializedName("audio_asset_id")
        @Expose
        public Integer audioAssetId;
        @SerializedName("progressive_download_url")
        @Expose
        public String progressiveDownloadUrl;
        @SerializedName("dash_manifest")
        @Expose
        public String dashManifest;
        @SerializedName("ig_artist")
        @Expose
        public ArtistProfile igArtist;
        @SerializedName("should_mute_audio")
        @Expose
        public Boolean shouldMuteAudio;
        @SerializedName("original_media_id")
        @Expose
        public String originalMediaId;
        @SerializedName("hide_remixing")
        @Expose
        public Boolean hideRemixing;
        /**
         * This is a millisecond count held in an Integer, so the largest duration it can hold is
         * 2147483647 ms, about 24.8 days.
         */
        @SerializedName("duration_in_ms")
        @Expose
        public Integer durationInMs;
        @SerializedName("time_created")
        @Expose
        public Integer timeCreated;
        @SerializedName("original_audio_title")
        @Expose
        public String originalAudioTitle;
        @SerializedName("can_remix_be_shared_to_fb")
        @Expose
        public Boolean canRemixBeSharedToFb;

    }

    /**
     * Wraps one first_frame image and is reached as ImageVersions.additionalCandidates.
     */
    public class VideoPreview {

        @SerializedName("first_frame")
        @Expose
        public FrameImage firstFrame;

    }

    /**
     * moreAvailable is a boxed Boolean that is null, not false, when the key is missing. A test
     * such as if (moreAvailable) then throws NullPointerException, while
     * Boolean.TRUE.equals(moreAvailable) does not.
     */
    public class PagingInfo {

        @SerializedName("max_id")
        @Expose
        public String maxId;
        @SerializedName("more_available")
        @Expose
        public Boolean moreAvailable;

    }

    /**
     * Has the same fields as AuthorProfile, but the two are separate types and cannot be used in
     * place of each other in code.
     */
    public class UserProfile {

        @SerializedName("pk")
        @Expose
        public Integer pk;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("full_name")
        @Expose
        public String fullName;
        @SerializedName("is_private")
        @Expose
        public Boolean isPrivate;
        @SerializedName("profile_pic_url")
        @Expose
        public String profilePicUrl;
        @SerializedName("profile_pic_id")
        @Expose
        public String profilePicId;
        @SerializedName("is_verified")
        @Expose
        public Boolean isVerified;
        @SerializedName("has_anonymous_profile_picture")
        @Expose
        public Boolean hasAnonymousProfilePicture;
        @SerializedName("is_unpublished")
        @Expose
        public Boolean isUnpublished;
        @SerializedName("account_badges")
        @Expose
        public List<Object> accountBadges = null;

    }

    /**
     * A comment record whose author is parsed into AuthorProfile through the user key.
     */
    public class Comment {

        /**
         * Here pk is a string, while the profile classes map the same key to an Integer.
         */
        @SerializedName("pk")
        @Expose
        public String pk;
        @SerializedName("user_id")
        @Expose
        public Integer userId;
        @SerializedName("text")
        @Expose
        public String text;
        @SerializedName("type")
        @Expose
        public Integer type;
        /**
         * Both timestamps are 32-bit Integers, so any JSON number above 2147483647 here fails the
         * parse.
         */
        @SerializedName("created_at")
        @Expose
        public Integer createdAt;
        @SerializedName("created_at_utc")
        @Expose
        public Integer createdAtUtc;
        @SerializedName("content_type")
        @Expose
        public String contentType;
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Kept as the raw Integer; this class decodes no bits from it.
         */
        @SerializedName("bit_flags")
        @Expose
        public Integer bitFlags;
        @SerializedName("did_report_as_spam")
        @Expose
        public Boolean didReportAsSpam;
        @SerializedName("share_enabled")
        @Expose
        public Boolean shareEnabled;
        @SerializedName("user")
        @Expose
        public AuthorProfile user;
        @SerializedName("is_covered")
        @Expose
        public Boolean isCovered;
        @SerializedName("media_id")
        @Expose
        public String mediaId;
        @SerializedName("private_reply_status")
        @Expose
        public Integer privateReplyStatus;

    }

    /**
     * Extra media metadata. Several members are untyped Object and keep whatever JSON value
     * arrives.
     */
    public class MediaInfo {

        @SerializedName("music_info")
        @Expose
        public Object musicInfo;
        @SerializedName("original_sound_info")
        @Expose
        public OriginalSound originalSoundInfo;
        @SerializedName("featured_label")
        @Expose
        public Object featuredLabel;
        @SerializedName("mashup_info")
        @Expose
        public MashupInfo mashupInfo;
        @SerializedName("nux_info")
        @Expose
        public Object nuxInfo;
        @SerializedName("viewer_interaction_settings")
        @Expose
        public Object viewerInteractionSettings;
        @SerializedName("branded_content_tag_info")
        @Expose
        public TagPermission brandedContentTagInfo;
        @SerializedName("shopping_info")
        @Expose
        public Object shoppingInfo;
        @SerializedName("additional_audio_info")
        @Expose
        public Object additionalAudioInfo;
        @SerializedName("is_shared_to_fb")
        @Expose
        public Boolean isSharedToFb;

    }

    /**
     * Only the media key of each item is mapped, and Gson ignores the other keys in an item.
     */
    public class FeedItem {

        @SerializedName("media")
        @Expose
        public MediaItem media;
    }

    /**
     * Artist profile reached through OriginalSound.igArtist. It holds a subset of the UserProfile
     * fields.
     */
    public class ArtistProfile {

        @SerializedName("pk")
        @Expose
        public Integer pk;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("full_name")
        @Expose
        public String fullName;
        @SerializedName("is_private")
        @Expose
        public Boolean isPrivate;
        @SerializedName("profile_pic_url")
        @Expose
        public String profilePicUrl;
        @SerializedName("profile_pic_id")
        @Expose
        public String profilePicId;
        @SerializedName("is_verified")
        @Expose
        public Boolean isVerified;

    }

    /**
     * Image size and url reached through VideoPreview.firstFrame.
     */
    public class FrameImage {

        @SerializedName("width")
        @Expose
        public Integer width;
        @SerializedName("height")
        @Expose
        public Integer height;
        @SerializedName("url")
        @Expose
        public String url;

    }
}
