// Stand-in for the app's own backend server (it can't be had): the TikTok routes (tiktok/..., get-user/).
// Users and videos are those of the tiktok.com stand-in (OutsideHosts.tiktok()); the links the server
// hands out for its orders are that site's profile and video pages.
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TikTok accounts (by user_id), settings, selections, orders and tasks, scratch cards, watch video,
 * rate reward, offers and purchases, support tickets; get-user looks a handle up on the TikTok site.
 */
final class TikTokRoutes {

    private static final String P = "tiktok";
    private static final Pattern VIDEO_LINK = Pattern.compile("@([A-Za-z0-9._]+)/video/(\\d+)");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Backend backend;
    private final Map<String, Object> c;
    private final TikTokWeb web = OutsideHosts.tiktok();
    private final Set<String> claims = new HashSet<>();
    private final Map<String, String> purchases = new HashMap<>();
    private final List<Map<String, Object>> clicks = new ArrayList<>();
    private final List<Map<String, Object>> tickets = new ArrayList<>();

    private TikTokRoutes(Backend backend) {
        this.backend = backend;
        this.c = backend.config;
    }

    static void register(Backend backend) {
        new TikTokRoutes(backend).routes();
    }

    private void routes() {
        c.put("tiktok_login_coin", 100);
        c.put("tiktok_like_coin", 5);
        c.put("tiktok_follower_coin", 10);
        c.put("tiktok_view_coin", 2);
        c.put("tiktok_share_coin", 4);
        c.put("tiktok_video_coin", 10);
        c.put("tiktok_video_wait", 300);
        c.put("tiktok_rate_coin", 50);
        c.put("tiktok_qna_coin", 20);
        c.put("tiktok_qna_key", "standin-qna-key");
        c.put("tiktok_ads_click_time", 10);
        c.put("tiktok_public_key", "standin-public-key");
        c.put("tiktok_reward_video_type", "admob");
        c.put("tiktok_offer_active", "true");
        c.put("tiktok_offer_total_time", 24);
        c.put("tiktok_selection", Arrays.asList(
                row("tt-sel-1", 1, 1, "10", "100", null), row("tt-sel-2", 2, 1, "25", "240", null),
                row("tt-sel-3", 3, 1, "50", "450", null), row("tt-sel-4", 4, 1, "5", null, "native"),
                row("tt-sel-5", 5, 2, "10", "200", null), row("tt-sel-6", 6, 2, "25", "480", null),
                row("tt-sel-7", 7, 2, "50", "900", null), row("tt-sel-8", 8, 2, "3", null, "interstitial"),
                row("tt-sel-9", 9, 3, "50", "50", null), row("tt-sel-10", 10, 3, "100", "90", null),
                row("tt-sel-11", 11, 3, "500", "400", null), row("tt-sel-12", 12, 4, "10", "80", null),
                row("tt-sel-13", 13, 4, "25", "180", null)));
        c.put("tiktok_payment_coin", Arrays.asList(
                product(1, "tiktok_coin_500", 500, "0.99", "", "", false),
                product(2, "tiktok_coin_1500", 1500, "2.99", "3.99", "25", false),
                product(3, "tiktok_coin_5000", 5000, "7.99", "11.99", "33", false),
                product(4, "tiktok_ads_free", 1000, "4.99", "", "", true)));
        c.put("tiktok_scratch", Arrays.asList(
                card("tt-card-1", "Lucky card", "native", "admob", 20),
                card("tt-card-2", "Bonus card", "banner", "facebook", 15),
                card("tt-card-3", "Daily card", "interstitial", "admob", 10)));
        Map<String, Object> tiktokOffer = new LinkedHashMap<>();
        tiktokOffer.put("_id", "tt-offer-1");
        tiktokOffer.put("offer_coin", "3000");
        tiktokOffer.put("offer_wrong_prize", "9.99");
        tiktokOffer.put("offer_right_prize", "3.99");
        tiktokOffer.put("offer_off", "60");
        tiktokOffer.put("offer_timmer", "24:00:00");
        tiktokOffer.put("product_id", "tiktok_offer_3000");
        tiktokOffer.put("ads_blocker", true);
        tiktokOffer.put("app_type", P);
        c.put("tiktok_offer", tiktokOffer);

        backend.route("GET", "get-user/{handle}", r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            TikTokWeb.User u = web.user(r.get("handle"));
            if (u == null || !u.handle.equalsIgnoreCase(r.get("handle"))) {
                body.put("success", false);
                body.put("message", "User not found");
                return body;
            }
            Map<?, ?> stats = (Map<?, ?>) web.userInfo(u).get("stats");
            body.put("success", true);
            body.put("message", "User found");
            body.put("user_id", u.id);
            body.put("username", u.handle);
            body.put("nickname", u.nickname);
            body.put("profile", u.avatar);
            body.put("user_link", profileUrl(u.handle));
            body.put("followerCount", String.valueOf(stats.get("followerCount")));
            body.put("followingCount", String.valueOf(stats.get("followingCount")));
            body.put("heart", String.valueOf(stats.get("heart")));
            return body;
        });

        backend.route("POST", "tiktok/login", wrapped("user", r -> {
            String userId = r.get("user_id");
            String handle = r.opt("user_link", "").replace("@", "").trim();
            if (userId.isEmpty()) {
                return Backend.fail("User id is missing");
            }
            Backend.Account a = backend.account(P, userId, num("tiktok_login_coin"));
            a.username = handle.isEmpty() ? a.username : handle;
            a.fullname = r.opt("fullname", a.fullname);
            a.profile = r.opt("profile", a.profile);
            a.link = profileUrl(a.username);
            a.extra.put("country_code", r.opt("country_code", ""));
            a.extra.put("account_type", r.opt("account_type", ""));
            return Backend.ok("message", "Login successfully", "coin", a.coins, "is_block", 0);
        }));

        backend.route("POST", "tiktok/guest-login", r -> {
            String token = r.get("device_token");
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("success", !token.isEmpty());
            body.put("message", token.isEmpty() ? "Device token is missing" : "Guest login successfully");
            if (!token.isEmpty()) {
                claims.add("guest|" + token);
            }
            return body;
        });

        backend.route("POST", "tiktok/setting", wrapped("setting", r -> {
            Backend.Account a = backend.known(P, r.get("user_id"));
            long wait = waitLeft(a);
            Map<String, Object> s = Backend.ok("message", "");
            s.put("userid", a.id);
            s.put("coin", String.valueOf(a.coins));
            s.put("user_video", wait > 0 ? "true" : "false");
            s.put("current_time", clock(wait));
            s.put("video_time", clock(num("tiktok_video_wait") * 1000));
            s.put("reward_video_type", str("tiktok_reward_video_type"));
            s.put("tiktok_like_coin", str("tiktok_like_coin"));
            s.put("tiktok_follower_coin", str("tiktok_follower_coin"));
            s.put("tiktok_view_coin", str("tiktok_view_coin"));
            s.put("tiktok_share_coin", str("tiktok_share_coin"));
            s.put("ads_click_time", str("tiktok_ads_click_time"));
            s.put("QnA_coin", str("tiktok_qna_coin"));
            s.put("QnA_key", str("tiktok_qna_key"));
            s.put("public_key", str("tiktok_public_key"));
            s.put("offer_active", str("tiktok_offer_active"));
            s.put("offer_total_time", str("tiktok_offer_total_time"));
            s.put("privacy_policy", String.valueOf(c.getOrDefault("privacy_policy", "")));
            s.put("show_ads_type", String.valueOf(c.getOrDefault("show_ads_type", "admob")));
            return s;
        }));

        backend.route("POST", "tiktok/userVideo", r -> {
            Backend.Account a = backend.known(P, r.get("user_id"));
            String type = r.get("video_type");
            if (type.equals("earn")) {
                if (waitLeft(a) > 0) {
                    return videoAnswer(a, Backend.fail("Video wasn't ready yet."));
                }
                a.extra.put("tiktok_next_video", System.currentTimeMillis() + num("tiktok_video_wait") * 1000);
            } else if (!type.equals("request")) {
                return videoAnswer(a, Backend.fail("Unknown video type"));
            }
            a.coins += num("tiktok_video_coin");
            a.extra.put("tiktok_video_at", r.opt("time", ""));
            return videoAnswer(a, Backend.ok("message", "Your coins added successfully"));
        });

        backend.route("GET", "tiktok/rate-coin/{id}", r -> {
            Backend.Account a = user(r.get("id"));
            if (claims.add("rate|" + a.id)) {
                a.coins += num("tiktok_rate_coin");
            }
            return Backend.ok("message", "Thanks for rating the app", "coin", a.coins);
        });

        backend.route("POST", "tiktok/user-scratch", r -> {
            Backend.Account a = backend.known(P, r.get("user_id"));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> card : list("tiktok_scratch")) {
                if (!claims.contains("scratch|" + a.id + "|" + card.get("_id") + "|" + LocalDate.now())) {
                    cards.add(card);
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("success", !cards.isEmpty());
            body.put("message", cards.isEmpty() ? "No scratch card left for today" : "");
            body.put("Scratch", cards);
            return body;
        });

        backend.route("POST", "tiktok/scratch-log", r -> {
            Backend.Account a = user(r.get("user_id"));
            String id = r.get("scratch_id");
            Map<String, Object> card = find(list("tiktok_scratch"), id);
            if (card == null) {
                throw new Backend.Refusal(404, Backend.fail("No such scratch card"));
            }
            if (!claims.add("scratch|" + a.id + "|" + id + "|" + LocalDate.now())) {
                throw new Backend.Refusal(409, Backend.fail("This scratch card is already used"));
            }
            a.coins += ((Number) card.get("coin")).longValue();
            String now = LocalDateTime.now().format(STAMP);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("user_id", a.id);
            body.put("coin", String.valueOf(a.coins));
            body.put("scratche_id", id);
            body.put("updated_at", now);
            body.put("created_at", now);
            body.put("id", (int) backend.nextId());
            return body;
        });

        backend.route("POST", "tiktok/scratch_click", r -> {
            Map<String, Object> click = new LinkedHashMap<>();
            click.put("user_id", r.get("user_id"));
            click.put("is_click", r.opt("is_click", "false"));
            click.put("scratch_id", r.get("scratch_id"));
            click.put("request_type", r.opt("request_type", ""));
            click.put("at", LocalDateTime.now().format(STAMP));
            clicks.add(click);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("success", true);
            body.put("message", "Click recorded");
            return body;
        });

        backend.route("POST", "tiktok/contact-us", r -> {
            String userId = r.get("user_id");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> ticket : tickets) {
                if (ticket.get("user_id").equals(userId)) {
                    mine.add(ticket);
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("success", !mine.isEmpty());
            body.put("message", mine.isEmpty() ? "No data found" : "");
            body.put("data", mine);
            return body;
        });

        backend.route("POST", "tiktok/add/contact-us", r -> {
            Backend.Account a = user(r.get("user_id"));
            String message = r.get("message").trim();
            if (message.isEmpty()) {
                throw new Backend.Refusal(400, Backend.fail("Message is empty"));
            }
            String now = LocalDateTime.now().format(STAMP);
            int id = (int) backend.nextId();
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("_id", String.valueOf(id));
            ticket.put("id", id);
            ticket.put("user_id", a.id);
            ticket.put("name", a.username);
            ticket.put("email", "");
            ticket.put("mobile", null);
            ticket.put("subject", "TikTok support");
            ticket.put("message", message);
            ticket.put("is_replied", "false");
            ticket.put("message_replied", "");
            ticket.put("admin_id", null);
            ticket.put("deleted_at", null);
            ticket.put("created_at", now);
            ticket.put("updated_at", now);
            tickets.add(ticket);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("success", true);
            body.put("message", "Your message has been sent");
            body.put("data", ticket);
            return body;
        });

        backend.route("POST", "tiktok/user-offer", r -> {
            Backend.Account a = backend.known(P, r.get("user_id"));
            Map<String, Object> offer = map("tiktok_offer");
            Map<String, Object> body = new LinkedHashMap<>();
            boolean open = str("tiktok_offer_active").equals("true")
                    && !claims.contains("offer|" + r.get("device_id") + "|" + offer.get("_id"));
            body.put("success", open);
            body.put("message", open ? "" : "No offer available");
            body.put("offer", open ? offer : null);
            return body;
        });

        backend.route("POST", "tiktok/offer-log", r -> {
            Backend.Account a = user(r.get("user_id"));
            Backend.Device device = backend.device(r.get("device_id"));
            Map<String, Object> offer = map("tiktok_offer");
            String sku = r.get("payment_coin");
            if (!offer.get("_id").equals(r.get("offer_id")) || !offer.get("product_id").equals(sku)) {
                throw new Backend.Refusal(404, Backend.fail("No such offer"));
            }
            if (purchase(a, r.get("order_id"), sku, r)) {
                a.coins += Long.parseLong(String.valueOf(offer.get("offer_coin")));
                device.adsFree |= Boolean.TRUE.equals(offer.get("ads_blocker"));
                claims.add("offer|" + device.deviceId + "|" + offer.get("_id"));
            }
            return purchaseAnswer(a, device);
        });

        backend.route("POST", "tiktok/purchase_coin", r -> {
            Backend.Account a = user(r.get("user_id"));
            Backend.Device device = backend.device(r.get("device_id"));
            String sku = r.get("payment_coin");
            Map<String, Object> product = null;
            for (Map<String, Object> p : list("tiktok_payment_coin")) {
                if (p.get("product_id").equals(sku)) {
                    product = p;
                }
            }
            if (product == null) {
                throw new Backend.Refusal(404, Backend.fail("No such product"));
            }
            if (purchase(a, r.get("order_id"), sku, r)) {
                a.coins += ((Number) product.get("coin")).longValue();
                device.adsFree |= Boolean.TRUE.equals(product.get("ads_blocker"));
            }
            return purchaseAnswer(a, device);
        });

        backend.route("GET", "tiktok/payment-coin/{deviceId}", r -> {
            backend.device(r.get("deviceId"));
            return Backend.ok("message", "", "payment_coin", list("tiktok_payment_coin"));
        });

        backend.route("GET", "tiktok/selection/{id}", r -> Backend.ok("message", "", "selection", list("tiktok_selection")));

        backend.route("POST", "tiktok/requestFollower", wrapped("tiktok_follower", r -> {
            Backend.Account a = backend.known(P, r.get("user_id"));
            int count = count(r.get("request_follower"));
            Map<String, Object> row = paidRow(2, count);
            long coins = backend.charge(a, Long.parseLong((String) row.get("coin")));
            followOrder(a, count);
            return Backend.ok("message", "Your follower request has been placed", "coin", String.valueOf(coins));
        }));

        backend.route("POST", "tiktok/ads-requestFollower", wrapped("tiktok_follower", r -> {
            Backend.Account a = backend.known(P, r.get("user_id"));
            Map<String, Object> row = freeRow(a, 2, r.get("scratch_id"));
            followOrder(a, count((String) row.get("request")));
            return Backend.ok("message", "Your follower request has been placed", "coin", String.valueOf(a.coins));
        }));

        backend.route("POST", "tiktok/requestLike", wrapped("tiktok_like", r -> paidVideoOrder(r, "like", 1, "request_like")));
        backend.route("POST", "tiktok/requestView", wrapped("tiktok_view", r -> paidVideoOrder(r, "view", 3, "request_view")));
        backend.route("POST", "tiktok/requestShare", wrapped("tiktok_share", r -> paidVideoOrder(r, "share", 4, "request_share")));

        backend.route("POST", "tiktok/ads-requestLike", wrapped("tiktok_like", r -> {
            Backend.Account a = backend.known(P, r.get("user_id"));
            String link = r.get("video_link").trim();
            TikTokWeb.Video v = videoFor(link);
            Map<String, Object> row = freeRow(a, 1, r.get("scratch_id"));
            videoOrder(a, "like", v, link, r.opt("video_thumb", ""), count((String) row.get("request")));
            return Backend.ok("message", "Your like request has been placed", "coin", String.valueOf(a.coins));
        }));

        backend.route("POST", "tiktok/doFollow", flat("insta_follower", r -> {
            Backend.Account a = backend.known(P, r.get("user_id"));
            String owner = r.get("request_user");
            Backend.Order order = null;
            for (Backend.Order o : tasks("follower", a)) {
                if (o.ownerId.equals(owner) && order == null) {
                    order = o;
                }
            }
            long coins = backend.complete(order, a, num("tiktok_follower_coin"));
            return Backend.ok("user_id", a.id, "coin", String.valueOf(coins), "message", "Follow done, your coins added");
        }));

        backend.route("POST", "tiktok/doLike", flat("tiktok_like", r -> doVideoTask(r, "like", "tiktok_like_coin")));
        backend.route("POST", "tiktok/doView", flat("tiktok_comment", r -> doVideoTask(r, "view", "tiktok_view_coin")));
        backend.route("POST", "tiktok/doShare", flat("tiktok_share", r -> doVideoTask(r, "share", "tiktok_share_coin")));

        backend.route("GET", "tiktok/doFollowerList/{id}", r -> taskList(r, "follower", "likes"));
        backend.route("GET", "tiktok/doLikeList/{id}", r -> taskList(r, "like", "like_image"));
        backend.route("GET", "tiktok/doViewList/{id}", r -> taskList(r, "view", "view_video"));
        backend.route("GET", "tiktok/doShareList/{id}", r -> taskList(r, "share", "share_video"));

        backend.route("GET", "tiktok/likeList/{id}", r -> orderList(r, "like", "liker"));
        backend.route("GET", "tiktok/followingList/{id}", r -> orderList(r, "follower", "following"));
        backend.route("GET", "tiktok/shareList/{id}", r -> orderList(r, "share", "share"));
        backend.route("GET", "tiktok/viewList/{id}", r -> orderList(r, "view", "view"));
    }

    // ---- orders and tasks ----

    private Map<String, Object> paidVideoOrder(Backend.Request r, String type, int selectionType, String countField) {
        Backend.Account a = backend.known(P, r.get("user_id"));
        String link = r.get("video_link").trim();
        int count = count(r.get(countField));
        Map<String, Object> row = paidRow(selectionType, count);
        TikTokWeb.Video v = videoFor(link);
        long coins = backend.charge(a, Long.parseLong((String) row.get("coin")));
        videoOrder(a, type, v, link, r.opt("video_thumb", ""), count);
        return Backend.ok("message", "Your " + type + " request has been placed", "coin", String.valueOf(coins));
    }

    private void followOrder(Backend.Account a, int count) {
        Backend.Order order = backend.order(P, "follower", a.id, count);
        order.target.put("key", a.id);
        order.target.put("created_at", LocalDateTime.now().format(STAMP));
    }

    private void videoOrder(Backend.Account a, String type, TikTokWeb.Video v, String link, String thumb, int count) {
        Backend.Order order = backend.order(P, type, a.id, count);
        order.target.put("key", v.id);
        order.target.put("video_link", link);
        order.target.put("video_thumb", thumb);
        order.target.put("created_at", LocalDateTime.now().format(STAMP));
    }

    /** The open orders of this kind the user may do: others' orders, one per target, none already done. */
    private List<Backend.Order> tasks(String type, Backend.Account doer) {
        Set<String> done = new HashSet<>();
        for (Backend.Order o : backend.orders) {
            if (o.platform.equals(P) && o.type.equals(type) && o.doneBy.contains(doer.id)) {
                done.add(o.target.get("key"));
            }
        }
        List<Backend.Order> list = new ArrayList<>();
        for (Backend.Order o : backend.tasksFor(P, type, doer.id)) {
            if (done.add(o.target.get("key"))) {
                list.add(o);
            }
        }
        return list;
    }

    private Map<String, Object> doVideoTask(Backend.Request r, String type, String rewardKey) {
        Backend.Account a = backend.known(P, r.get("user_id"));
        Matcher m = VIDEO_LINK.matcher(r.get("video_link"));
        String key = m.find() ? m.group(2) : "";
        String owner = r.opt("request_user", "");
        if (r.opt("is_remove", "false").equals("true")) {
            TikTokWeb.Video v = web.videos.get(key);
            if (v == null) {
                return Backend.fail("No such video");
            }
            if (!v.removed) {
                return Backend.fail("This video is still available");
            }
            for (Backend.Order o : backend.orders) {
                if (o.platform.equals(P) && key.equals(o.target.get("key"))) {
                    o.deleted = true;
                }
            }
            return Backend.fail("This video is removed");
        }
        Backend.Order order = null;
        for (Backend.Order o : tasks(type, a)) {
            if (o.target.get("key").equals(key) && (owner.isEmpty() || o.ownerId.equals(owner)) && order == null) {
                order = o;
            }
        }
        long coins = backend.complete(order, a, num(rewardKey));
        return Backend.ok("user_id", a.id, "coin", String.valueOf(coins), "message", "Your coins added successfully");
    }

    private Map<String, Object> taskList(Backend.Request r, String type, String field) {
        Backend.Account a = backend.known(P, r.get("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Backend.Order o : tasks(type, a)) {
            Map<String, Object> row = new LinkedHashMap<>();
            Backend.Account owner = backend.account(P, o.ownerId);
            if (type.equals("follower")) {
                row.put("id", (int) o.id);
                row.put("user_id", o.ownerId);
                row.put("username", owner.username);
                row.put("user_link", profileUrl(owner.username));
                row.put("password", "");
                row.put("profile", owner.profile);
                row.put("fullname", owner.fullname);
                row.put("account_type", 1);
                row.put("is_del", 0);
                row.put("is_block", 0);
            } else {
                TikTokWeb.Video v = web.videos.get(o.target.get("key"));
                TikTokWeb.User author = web.user(v.ownerId);
                row.put("id", (int) o.id);
                row.put("user_id", o.ownerId);
                row.put("media_id", v.id);
                row.put("video_link", web.videoUrl(v.id));
                row.put("video_thumb", v.cover);
                row.put("media_type", "video");
                row.put("current_request", o.completed);
                row.put("completed_request", o.completed);
                row.put("total_request", o.total);
                row.put("is_del", o.deleted ? 1 : 0);
                row.put("username", author.handle);
                row.put("user_link", profileUrl(author.handle));
                row.put("fullname", author.nickname);
                row.put("profile", author.avatar);
            }
            row.put("created_at", o.target.get("created_at"));
            row.put("updated_at", o.target.get("created_at"));
            rows.add(row);
        }
        Map<String, Object> body = rows.isEmpty() ? Backend.fail("No task available right now") : Backend.ok("message", "");
        body.put(field, rows);
        return body;
    }

    private Map<String, Object> orderList(Backend.Request r, String type, String field) {
        String ownerId = r.get("id");
        int total = 0;
        int completed = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Backend.Order o : backend.ordersOf(P, type, ownerId)) {
            total += o.total;
            completed += o.completed;
            for (String doerId : o.doneBy) {
                Backend.Account p = backend.account(P, doerId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", doerId);
                row.put("user_link", profileUrl(p.username));
                row.put("fullname", p.fullname);
                row.put("username", p.username);
                row.put("profile", p.profile);
                rows.add(row);
            }
        }
        Map<String, Object> body = rows.isEmpty() ? Backend.fail("No data found") : Backend.ok("message", "");
        body.put("total_request", total);
        body.put("completed_request", completed);
        body.put(field, rows);
        return body;
    }

    private Map<String, Object> paidRow(int type, int count) {
        for (Map<String, Object> row : list("tiktok_selection")) {
            if (((Number) row.get("type")).intValue() == type && row.get("app_type") == null
                    && row.get("request").equals(String.valueOf(count))) {
                return row;
            }
        }
        throw new Backend.Refusal(200, Backend.fail("This package is not available"));
    }

    /** A free (ad task) row of this type, once a day per user. */
    private Map<String, Object> freeRow(Backend.Account a, int type, String id) {
        Map<String, Object> row = find(list("tiktok_selection"), id);
        if (row == null || ((Number) row.get("type")).intValue() != type || row.get("app_type") == null) {
            throw new Backend.Refusal(200, Backend.fail("This package is not available"));
        }
        if (!claims.add("free|" + a.id + "|" + id + "|" + LocalDate.now())) {
            throw new Backend.Refusal(200, Backend.fail("You have already used this free package today"));
        }
        return row;
    }

    private static int count(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Backend.Refusal(200, Backend.fail("This package is not available"));
        }
    }

    // ---- purchases and watch video ----

    /** Records a purchase; false when this order id was credited before (a repeat credits nothing). */
    private boolean purchase(Backend.Account a, String orderId, String sku, Backend.Request r) {
        String record = a.id + "|" + sku;
        String before = purchases.get(orderId);
        if (before != null && !before.equals(record)) {
            throw new Backend.Refusal(409, Backend.fail("This order id belongs to another purchase"));
        }
        purchases.put(orderId, record);
        a.extra.put("tiktok_purchase_" + orderId, r.opt("product_token", "") + "|" + r.opt("v_code", "")
                + "|" + r.opt("app_type", ""));
        return before == null;
    }

    private Map<String, Object> purchaseAnswer(Backend.Account a, Backend.Device device) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        body.put("message", "Your coins are added");
        body.put("coin", a.coins);
        body.put("ads_blocker", device.adsFree);
        return body;
    }

    private long waitLeft(Backend.Account a) {
        Object next = a.extra.get("tiktok_next_video");
        return next == null ? 0 : Math.max(0, (Long) next - System.currentTimeMillis());
    }

    private Map<String, Object> videoAnswer(Backend.Account a, Map<String, Object> body) {
        long wait = waitLeft(a);
        body.put("user_id", a.id);
        body.put("coin", String.valueOf(a.coins));
        body.put("user_video", wait > 0 ? "true" : "false");
        body.put("time", clock(wait));
        return body;
    }

    /** "MM:SS" (minutes may pass 59). */
    private static String clock(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- the TikTok site ----

    /** The video a link names on the TikTok site; a link to no video there is refused. */
    private TikTokWeb.Video videoFor(String link) {
        if (link.isEmpty()) {
            throw new Backend.Refusal(200, Backend.fail("Enter video url"));
        }
        Matcher m = VIDEO_LINK.matcher(link);
        TikTokWeb.Video v = m.find() ? web.videos.get(m.group(2)) : null;
        if (v == null || v.removed) {
            throw new Backend.Refusal(200, Backend.fail("This video is not available"));
        }
        return v;
    }

    private static String profileUrl(String handle) {
        return "https://www.tiktok.com/@" + handle;
    }

    // ---- helpers ----

    /** An account the caller reads only by HTTP status: unknown users are refused with a 404. */
    private Backend.Account user(String id) {
        Backend.Account a = backend.account(P, id);
        if (a == null) {
            throw new Backend.Refusal(404, Backend.fail("User not found"));
        }
        return a;
    }

    /** Answers {key: body}, refusals included (the callers read the flag inside the wrapper). */
    private Backend.Route wrapped(String key, Backend.Route route) {
        return r -> {
            Object body;
            try {
                body = route.handle(r);
            } catch (Backend.Refusal e) {
                if (e.status != 200) {
                    throw e;
                }
                body = e.body;
            }
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put(key, body);
            return wrapper;
        };
    }

    /** A flat answer whose message the caller reads under its own key as well. */
    @SuppressWarnings("unchecked")
    private Backend.Route flat(String key, Backend.Route route) {
        return r -> {
            Map<String, Object> body;
            try {
                body = (Map<String, Object>) route.handle(r);
            } catch (Backend.Refusal e) {
                if (e.status != 200) {
                    throw e;
                }
                body = new LinkedHashMap<>((Map<String, Object>) e.body);
            }
            body.put(key, body.get("message"));
            body.putIfAbsent("insta_like", body.get("message"));
            return body;
        };
    }

    private long num(String key) {
        return Long.parseLong(str(key));
    }

    private String str(String key) {
        return String.valueOf(c.get(key));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) c.get(key);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> map(String key) {
        return (Map<String, Object>) c.get(key);
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (row.get("_id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> row(String id, int n, int type, String request, String coin, String advertise) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_id", id);
        row.put("id", n);
        row.put("request", request);
        row.put("coin", coin);
        row.put("type", type);
        row.put("advertise", advertise == null ? "" : advertise);
        row.put("show_ads", "admob");
        row.put("note", advertise == null ? "" : "Open the ad and install the app to get this package free");
        row.put("app_type", advertise == null ? null : P);
        return row;
    }

    private static Map<String, Object> product(int id, String sku, int coin, String price, String wrongPrice,
                                               String off, boolean adsBlocker) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("doller", price);
        p.put("coin", coin);
        p.put("notes", adsBlocker ? "Coins and no more ads" : "Coins");
        p.put("product_id", sku);
        p.put("offer_wrong_price", wrongPrice);
        p.put("offer_off", off);
        p.put("ads_blocker", adsBlocker);
        return p;
    }

    private static Map<String, Object> card(String id, String title, String advertise, String showAds, int coin) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("_id", id);
        card.put("title", title);
        card.put("advertise", advertise);
        card.put("coin", coin);
        card.put("show_ads", showAds);
        card.put("note", "Open the ad and install the app to get the card's coins");
        card.put("gift_type", "gift_pink");
        return card;
    }
}
