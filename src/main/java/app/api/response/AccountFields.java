package app.api.response;

/**
 * One account row of the follower analysis lists. The numbered getters read: 1 username,
 * 2 full name, 4 profile picture URL, 5 user id, 6 "requested_by_viewer" ("true"/"false").
 */
public class AccountFields {

    private String username;
    private String fullName;
    private String isPrivate;
    private String profilePicUrl;
    private String userId;
    private String requestedByViewer;
    private String followedByViewer;

    public String getUserId() {
        return userId;
    }

    public String getValue1() {
        return username;
    }

    public String getValue2() {
        return fullName;
    }

    public String getValue4() {
        return profilePicUrl;
    }

    public String getValue5() {
        return userId;
    }

    public String getValue6() {
        return requestedByViewer;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserName(String userName) {
        this.username = userName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestedByViewer(String requestedByViewer) {
        this.requestedByViewer = requestedByViewer;
    }

    public void setFollowedByViewer(String followedByViewer) {
        this.followedByViewer = followedByViewer;
    }
}
