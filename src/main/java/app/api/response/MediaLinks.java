package app.api.response;

/**
 * A white-listed account, kept as Gson JSON in the "WhiteList" preference: first = username,
 * second = full name, fourth = profile picture URL.
 */
public class MediaLinks {

    private String first;
    private String second;
    private String fourth;

    public String getFirst() {
        return first;
    }

    public String getUsername() {
        return first;
    }

    public String getProfilePicUrl() {
        return fourth;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }
}
