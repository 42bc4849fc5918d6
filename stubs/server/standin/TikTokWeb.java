// Stand-in for tiktok.com (us.tiktok.com, www.tiktok.com: outside hosts that can't be reached here): users,
// videos, follows, likes, shares and views kept in memory and served by OutsideHosts as the app reads them:
// the profile page /@<handle> (SIGI_STATE and __NEXT_DATA__ scripts), the video page /@<handle>/video/<id>
// (__NEXT_DATA__, og:image) and api/user/detail. What users do in the TikTok app, tests do through the API.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The TikTok world. Counts are worked out from the state: followers and following from the follow
 * sets, hearts from the likes on the user's videos, diggCount from the likes the user gave.
 */
public final class TikTokWeb {

    public static final class User {
        public final String id;
        public final String handle;
        public String nickname;
        public String avatar;
        final Set<String> followers = new LinkedHashSet<>();
        final Set<String> following = new LinkedHashSet<>();

        User(String id, String handle) {
            this.id = id;
            this.handle = handle;
        }
    }

    public static final class Video {
        public final String id;
        public final String ownerId;
        /** Seconds. */
        public int duration;
        public String cover;
        public String playAddr = "";
        public String desc = "";
        public int shares;
        public int plays;
        public boolean removed;
        final Set<String> likers = new LinkedHashSet<>();

        Video(String id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    private static final Pattern PROFILE = Pattern.compile("/@([\\w.]+)/");
    private static final Pattern VIDEO = Pattern.compile("/@([\\w.]+)/video/(\\d+)/");

    // The app cuts these pages apart as text: keep "/" and "=" plain, only "<" escaped (script safety)
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();

    TikTokWeb() {
    }

    // ---- the world as a test sets it up, and what happened ----

    public synchronized User addUser(String id, String handle, String nickname, String avatar) {
        User user = new User(id, handle);
        user.nickname = nickname;
        user.avatar = avatar;
        users.put(id, user);
        return user;
    }

    public synchronized Video addVideo(String id, String ownerId, int duration, String cover) {
        Video video = new Video(id, known(ownerId).id);
        video.duration = duration;
        video.cover = cover;
        videos.put(id, video);
        return video;
    }

    public synchronized void follow(String followerId, String targetId) {
        known(followerId).following.add(targetId);
        known(targetId).followers.add(followerId);
    }

    public synchronized void unfollow(String followerId, String targetId) {
        known(followerId).following.remove(targetId);
        known(targetId).followers.remove(followerId);
    }

    public synchronized void like(String userId, String videoId) {
        video(videoId).likers.add(known(userId).id);
    }

    public synchronized void share(String videoId) {
        video(videoId).shares++;
    }

    public synchronized void view(String videoId) {
        video(videoId).plays++;
    }

    /** The owner deletes it: its page is gone (404). */
    public synchronized void removeVideo(String videoId) {
        video(videoId).removed = true;
    }

    /** By id or handle, or null. */
    public synchronized User user(String idOrHandle) {
        User user = users.get(idOrHandle);
        for (User u : users.values()) {
            user = user == null && u.handle.equalsIgnoreCase(idOrHandle) ? u : user;
        }
        return user;
    }

    public synchronized List<String> followersOf(String id) {
        return new ArrayList<>(known(id).followers);
    }

    public synchronized List<String> followingOf(String id) {
        return new ArrayList<>(known(id).following);
    }

    public synchronized List<String> likersOf(String videoId) {
        return new ArrayList<>(video(videoId).likers);
    }

    /** The page a video has on tiktok.com. */
    public synchronized String videoUrl(String videoId) {
        Video v = video(videoId);
        return "https://www.tiktok.com/@" + users.get(v.ownerId).handle + "/video/" + v.id;
    }

    // ---- the site ----

    synchronized String handle(OutsideHosts.Call c) {
        String[] m;
        if (c.is("GET", "/api/user/detail/")) {
            User u = c.param("uniqueId") == null ? null : user(c.param("uniqueId"));
            return u == null || !u.handle.equalsIgnoreCase(c.param("uniqueId"))
                    ? json(map("userInfo", map(), "statusCode", 10202, "statusMsg", "user not exist"))
                    : json(map("userInfo", userInfo(u), "statusCode", 0));
        } else if ((m = c.match("GET", VIDEO)) != null) {
            Video v = videos.get(m[2]);
            User owner = v == null ? null : users.get(v.ownerId);
            return v == null || v.removed || !owner.handle.equalsIgnoreCase(m[1]) ? notFound(c, "Video currently unavailable")
                    : page(c, owner, v, "@" + owner.handle + " video " + v.id, v.cover, map("itemInfo", map("itemStruct", item(v))));
        } else if ((m = c.match("GET", PROFILE)) != null) {
            User u = user(m[1]);
            return u == null || !u.handle.equalsIgnoreCase(m[1]) ? notFound(c, "Couldn't find this account")
                    : page(c, u, null, u.nickname + " (@" + u.handle + ") | TikTok", u.avatar, map("userInfo", userInfo(u)));
        }
        return null;
    }

    /**
     * The page's two data scripts. SIGI_STATE opens with the user ({"id": first, then "users":{handle:
     * ...}, "stats" with followerCount, followingCount, heart in that order, then a {"uniqueId": object);
     * __NEXT_DATA__ holds props.pageProps.userInfo or .itemInfo.
     */
    private String page(OutsideHosts.Call c, User u, Video v, String title, String image, Map<String, Object> pageProps) {
        Map<String, Object> user = userInfo(u);
        Map<String, Object> sigi = map("UserModule", map("users", map(u.handle, user.get("user")), "stats", map(u.handle, user.get("stats"))),
                "UserPage", map("uniqueId", u.handle, "statusCode", 0));
        if (v != null) {
            sigi.put("ItemModule", map(v.id, item(v)));
        }
        c.type = OutsideHosts.HTML;
        return "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>" + InstagramWeb.esc(title) + "</title>"
                + "<meta property=\"og:image\" content=\"" + InstagramWeb.esc(image) + "\"></head><body><div id=\"app\"></div>"
                + "<script id=\"SIGI_STATE\" type=\"application/json\">" + json(sigi) + "</script>"
                + "<script id=\"__NEXT_DATA__\" type=\"application/json\">" + json(map("props", map("pageProps", pageProps))) + "</script>"
                + "</body></html>";
    }

    synchronized Map<String, Object> userInfo(User u) {
        int hearts = 0;
        int digg = 0;
        int count = 0;
        for (Video v : videos.values()) {
            if (!v.removed) {
                hearts += v.ownerId.equals(u.id) ? v.likers.size() : 0;
                count += v.ownerId.equals(u.id) ? 1 : 0;
                digg += v.likers.contains(u.id) ? 1 : 0;
            }
        }
        String secUid = "MS4wLjABAAAA" + Base64.getUrlEncoder().withoutPadding().encodeToString(u.id.getBytes(StandardCharsets.UTF_8));
        // Every account here has an empty signature and is never verified or private, whereas on
        // tiktok.com these come from each account's own bio, status and privacy setting.
        return map("user", map("id", u.id, "uniqueId", u.handle, "nickname", u.nickname, "avatarThumb", u.avatar,
                        "avatarMedium", u.avatar, "avatarLarger", u.avatar, "signature", "", "verified", false,
                        "secUid", secUid, "privateAccount", false),
                "stats", map("followerCount", u.followers.size(), "followingCount", u.following.size(),
                        "heart", hearts, "heartCount", hearts, "diggCount", digg, "videoCount", count));
    }

    private Map<String, Object> item(Video v) {
        User owner = users.get(v.ownerId);
        // commentCount is always 0, and every video reports a height of 1024, a width of 576 and a
        // ratio of "720p" in this stub, whereas tiktok.com gives each video its own comment count
        // and dimensions.
        return map("id", v.id, "desc", v.desc,
                "video", map("id", v.id, "height", 1024, "width", 576, "duration", v.duration, "ratio", "720p",
                        "cover", v.cover, "playAddr", v.playAddr, "downloadAddr", v.playAddr),
                "author", map("id", owner.id, "uniqueId", owner.handle, "nickname", owner.nickname, "avatarThumb", owner.avatar),
                "stats", map("diggCount", v.likers.size(), "shareCount", v.shares, "commentCount", 0, "playCount", v.plays));
    }

    private static String notFound(OutsideHosts.Call c, String message) {
        c.type = OutsideHosts.HTML;
        return c.answer(404, "<!DOCTYPE html><html><head><title>TikTok</title></head><body><p>" + message + "</p></body></html>");
    }

    private User known(String id) {
        User u = users.get(id);
        if (u == null) {
            throw new IllegalArgumentException("No TikTok user " + id);
        }
        return u;
    }

    private Video video(String id) {
        Video v = videos.get(id);
        if (v == null) {
            throw new IllegalArgumentException("No TikTok video " + id);
        }
        return v;
    }

    private String json(Object value) {
        return gson.toJson(value).replace("<", "\\u003c");
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        return InstagramWeb.map(keysAndValues);
    }
}
