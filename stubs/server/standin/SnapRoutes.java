// Stand-in for the app's own backend server (it can't be had): the Snapchat routes, served at the
// root of /mapi/; Snapchat accounts are keyed by username.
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
import java.util.function.Supplier;

/**
 * Login, settings, the follow/view/screenshot tasks and orders, the rewarded video, scratch cards,
 * the rate reward, offers and coin packs, and support tickets of the Snapchat part.
 * Per-account state sits in Account.extra: "next_video_at", "rate_claimed", "scratch_claims",
 * "free_tasks", "clicks", "tickets", "purchases".
 */
final class SnapRoutes {

    private static final String P = "snapchat";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private SnapRoutes() {
    }

    static void register(Backend backend) {
        Map<String, Object> c = backend.config;
        c.put("snapchat_start_coin", "100");
        c.put("snapchat_follower_coin", "4");
        c.put("snapchat_view_coin", "2");
        c.put("snapchat_screenshot_coin", "3");
        c.put("snapchat_video_coin", "10");
        c.put("snapchat_video_wait", "600");
        c.put("snapchat_rate_coin", "50");
        c.put("snapchat_rate_msg", "Rate us with 5 stars and get 50 coins.");
        c.put("snapchat_qna_coin", "5");
        c.put("snapchat_qna_key", "standin-qna-key");
        c.put("snapchat_public_key", "standin-public-key");
        c.put("snapchat_offer_active", "true");
        c.put("snapchat_offer_total_time", "24");
        c.put("snapchat_ads_click_time", "10");
        c.put("snapchat_reward_video_type", "admob");
        // Type 1 followers, 2 views, 3 screenshots; free ad-task rows (app_type set, no coin) for
        // followers only, the one request screen that checks app_type.
        c.put("snapchat_selection", Arrays.asList(
                selection("snap-f1", 1, "5", null, "native", "Open the ad and stay on it to get 5 free followers."),
                selection("snap-f2", 1, "3", null, "interstitial", "Click the ad and wait to get 3 free followers."),
                selection("snap-f3", 1, "10", "40", null, null),
                selection("snap-f4", 1, "25", "90", null, null),
                selection("snap-f5", 1, "50", "170", null, null),
                selection("snap-f6", 1, "100", "320", null, null),
                selection("snap-v1", 2, "10", "20", null, null),
                selection("snap-v2", 2, "25", "45", null, null),
                selection("snap-v3", 2, "50", "85", null, null),
                selection("snap-v4", 2, "100", "160", null, null),
                selection("snap-s1", 3, "10", "30", null, null),
                selection("snap-s2", 3, "25", "70", null, null),
                selection("snap-s3", 3, "50", "130", null, null),
                selection("snap-s4", 3, "100", "250", null, null)));
        c.put("snapchat_scratch", Arrays.asList(
                scratch("snap-c1", "native", 5, "admob"),
                scratch("snap-c2", "banner", 10, "facebook"),
                scratch("snap-c3", "interstitial", 15, "admob"),
                scratch("snap-c4", "interstitial", 20, "facebook")));
        c.put("snapchat_payment_coin", Arrays.asList(
                product(1, "$0.99", 500, "snap_coins_500", "", "", false),
                product(2, "$4.99", 3000, "snap_coins_3000", "$6.99", "30% off", false),
                product(3, "$2.99", 1000, "snap_coins_ads_free", "", "", true)));
        c.put("snapchat_offer", map("_id", "snap-offer-1", "offer_coin", "5000", "offer_wrong_prize", "9.99",
                "offer_right_prize", "4.99", "offer_off", "50", "offer_timmer", "24",
                "product_id", "snap_offer_5000", "ads_blocker", true, "app_type", P));

        Set<String> offerTaken = new HashSet<>();
        Map<String, Map<String, Object>> purchases = new HashMap<>();

        backend.route("POST", "login", under("user", request -> {
            String username = request.get("username").trim();
            if (username.isEmpty()) {
                return Backend.fail("Please enter your username");
            }
            Backend.Account account = backend.account(P, username, num(c.get("snapchat_start_coin")));
            account.username = username;
            account.gender = request.get("gender");
            account.deviceToken = request.opt("device_token", account.deviceToken);
            account.link = "https://www.snapchat.com/add/" + username;
            account.extra.put("country_code", request.opt("country_code", ""));
            return Backend.ok("message", "Login successfully", "is_block", 0, "coin", String.valueOf(account.coins),
                    "username", username, "profile", account.profile);
        }));

        backend.route("POST", "setting", under("setting", request -> {
            Backend.Account account = user(backend, request, 200);
            long left = videoLeft(account);
            return Backend.ok("message", "", "coin", account.coins,
                    "follower_coin", c.get("snapchat_follower_coin"), "view_coin", c.get("snapchat_view_coin"),
                    "screenshot_coin", c.get("snapchat_screenshot_coin"), "rate_msg", c.get("snapchat_rate_msg"),
                    "QnA_coin", c.get("snapchat_qna_coin"), "QnA_key", c.get("snapchat_qna_key"),
                    "public_key", c.get("snapchat_public_key"), "offer_active", c.get("snapchat_offer_active"),
                    "snapchat_offer_total_time", c.get("snapchat_offer_total_time"),
                    "offer_total_time", c.get("snapchat_offer_total_time"), "ads_click", c.get("ads_click"),
                    "ads_click_time", c.get("snapchat_ads_click_time"), "show_ads_type", c.get("show_ads_type"),
                    "reward_video_type", c.get("snapchat_reward_video_type"),
                    "video_time", clock(num(c.get("snapchat_video_wait"))), "current_time", clock(left),
                    "user_video", left > 0 ? "true" : "false", "privacy_policy", c.get("privacy_policy"),
                    "app_version", c.get("app_version"));
        }));

        backend.route("POST", "userVideo", request -> {
            Backend.Account account = user(backend, request, 200);
            String type = request.get("video_type");
            long left = videoLeft(account);
            if (type.equals("earn")) {
                if (left > 0) {
                    return Backend.fail("Please wait " + clock(left) + " for the next video");
                }
                left = num(c.get("snapchat_video_wait"));
                account.extra.put("next_video_at", System.currentTimeMillis() + left * 1000);
            } else if (!type.equals("request")) {
                return Backend.fail("Unknown video type");
            }
            account.coins += num(c.get("snapchat_video_coin"));
            return Backend.ok("message", "Your coins add successfully", "coin", String.valueOf(account.coins),
                    "time", clock(left), "user_id", account.id, "user_video", left > 0 ? "true" : "false");
        });

        backend.route("GET", "rate-coin/{username}", request -> {
            Backend.Account account = user(backend, request, 404);
            boolean first = account.extra.putIfAbsent("rate_claimed", Boolean.TRUE) == null;
            if (first) {
                account.coins += num(c.get("snapchat_rate_coin"));
            }
            return Backend.ok("message", first ? "Thanks for rating us" : "The rate reward is already taken",
                    "coin", String.valueOf(account.coins));
        });

        backend.route("POST", "user-scratch", request -> {
            Backend.Account account = user(backend, request, 200);
            Set<String> claimed = extra(account, "scratch_claims", HashSet::new);
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> card : table(c, "snapchat_scratch")) {
                if (!claimed.contains(card.get("_id") + "@" + LocalDate.now())) {
                    cards.add(card);
                }
            }
            if (cards.isEmpty()) {
                return Backend.fail("No scratch card left for today");
            }
            Map<String, Object> body = Backend.ok("message", "", "Scratch", cards);
            body.put("success", true);
            return body;
        });

        backend.route("POST", "scratch-log", request -> {
            Backend.Account account = user(backend, request, 404);
            String id = request.get("scratch_id");
            Map<String, Object> card = find(table(c, "snapchat_scratch"), "_id", id);
            if (card == null) {
                throw new Backend.Refusal(404, Backend.fail("Scratch card not found"));
            }
            Set<String> claimed = extra(account, "scratch_claims", HashSet::new);
            if (!claimed.add(id + "@" + LocalDate.now())) {
                throw new Backend.Refusal(409, Backend.fail("This scratch card is already claimed"));
            }
            account.coins += num(card.get("coin"));
            String now = LocalDateTime.now().format(STAMP);
            return Backend.ok("user_id", account.id, "coin", String.valueOf(account.coins), "scratche_id", id,
                    "updated_at", now, "created_at", now, "id", backend.nextId());
        });

        backend.route("POST", "scratch_click", request -> {
            Backend.Account account = user(backend, request, 200);
            List<Object> clicks = extra(account, "clicks", ArrayList::new);
            clicks.add(map("scratch_id", request.get("scratch_id"), "is_click", request.get("is_click"),
                    "request_type", request.get("request_type"), "time", LocalDateTime.now().format(STAMP)));
            Map<String, Object> body = Backend.ok("message", "Click recorded");
            body.put("success", true);
            return body;
        });

        backend.route("GET", "selection/{username}", request -> {
            Backend.Account account = user(backend, request, 404);
            Set<String> used = extra(account, "free_tasks", HashSet::new);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> row : table(c, "snapchat_selection")) {
                if (row.get("app_type") == null || !used.contains(row.get("_id") + "@" + LocalDate.now())) {
                    rows.add(row);
                }
            }
            return Backend.ok("message", "", "selection", rows);
        });

        backend.route("POST", "requestFollower", under("snapchat_follower", request ->
                paid(backend, user(backend, request, 200), 1, "follower", request.get("request_follower"), null,
                        "Your follower requested process successfully")));
        backend.route("POST", "requestView", under("snapchat_view", request ->
                paid(backend, user(backend, request, 200), 2, "view", request.get("request_view"),
                        request.get("video_link"), "Your views requested process successfully")));
        backend.route("POST", "requestScreenShot", under("snapchat_screenshot", request ->
                paid(backend, user(backend, request, 200), 3, "screenshot", request.get("request_screenshot"),
                        request.get("video_link"), "Your screenshot requested process successfully")));

        backend.route("POST", "ads-requestFollower", under("snapchat_follower", request -> {
            Backend.Account account = user(backend, request, 200);
            String id = request.get("scratch_id");
            Map<String, Object> row = find(table(c, "snapchat_selection"), "_id", id);
            if (row == null || row.get("app_type") == null || num(row.get("type")) != 1) {
                return Backend.fail("This task is not available");
            }
            Set<String> used = extra(account, "free_tasks", HashSet::new);
            if (!used.add(id + "@" + LocalDate.now())) {
                return Backend.fail("You have already done this task today");
            }
            backend.order(P, "follower", account.id, (int) num(row.get("request")));
            return Backend.ok("message", "Your follower requested process successfully",
                    "coin", String.valueOf(account.coins));
        }));

        backend.route("GET", "doFollowerList/{username}", request -> {
            Backend.Account me = user(backend, request, 200);
            List<Object> rows = new ArrayList<>();
            Set<String> owners = new HashSet<>();
            for (Backend.Order order : backend.tasksFor(P, "follower", me.id)) {
                if (owners.add(order.ownerId) && !followed(backend, order.ownerId, me.id)) {
                    rows.add(task(backend, order));
                }
            }
            return Backend.ok("message", rows.isEmpty() ? "No data found" : "", "likes", rows);
        });
        backend.route("GET", "doViewList/{username}", request -> taskList(backend, request, "view", "view_video"));
        backend.route("GET", "doScreenShotList/{username}", request ->
                taskList(backend, request, "screenshot", "screenshort_image"));

        backend.route("POST", "doFollow", request -> {
            Backend.Account me = user(backend, request, 200);
            String owner = request.get("request_user");
            if (followed(backend, owner, me.id)) {
                return Backend.fail("You have already followed this user");
            }
            long coins = backend.complete(first(backend.tasksFor(P, "follower", me.id), owner, null), me,
                    num(c.get("snapchat_follower_coin")));
            return Backend.ok("message", "Your coins added successfully", "coin", String.valueOf(coins), "username", me.id);
        });
        backend.route("POST", "doView", request -> doTask(backend, request, "view", "snapchat_view_coin"));
        backend.route("POST", "doScreenShot", request -> doTask(backend, request, "screenshot", "snapchat_screenshot_coin"));

        backend.route("GET", "followingList/{username}", request -> orderList(backend, request, "follower", "following"));
        backend.route("GET", "viewList/{username}", request -> orderList(backend, request, "view", "view"));
        backend.route("GET", "ScreenShotList/{username}", request -> orderList(backend, request, "screenshot", "screenshot"));

        backend.route("POST", "contact-us", request -> {
            Backend.Account account = user(backend, request, 200);
            List<Object> tickets = extra(account, "tickets", ArrayList::new);
            if (tickets.isEmpty()) {
                return Backend.fail("No data found");
            }
            return Backend.ok("message", "", "data", tickets);
        });

        backend.route("POST", "add/contact-us", request -> {
            Backend.Account account = user(backend, request, 404);
            String message = request.get("message").trim();
            if (message.isEmpty()) {
                throw new Backend.Refusal(400, Backend.fail("Please enter your message"));
            }
            long id = backend.nextId();
            String now = LocalDateTime.now().format(STAMP);
            Map<String, Object> ticket = map("id", id, "_id", String.valueOf(id), "user_id", account.id,
                    "name", account.username, "email", "", "mobile", null, "subject", "Support", "message", message,
                    "is_replied", "false", "message_replied", "", "admin_id", null, "deleted_at", null,
                    "created_at", now, "updated_at", now);
            extra(account, "tickets", ArrayList::new).add(ticket);
            Map<String, Object> body = Backend.ok("message", "Your message is sent", "data", ticket);
            body.put("success", true);
            return body;
        });

        backend.route("POST", "user-offer", request -> {
            user(backend, request, 200);
            Backend.Device device = backend.device(request.get("device_id"));
            if (!"true".equals(c.get("snapchat_offer_active")) || offerTaken.contains(device.deviceId)) {
                return Backend.fail("No offer available");
            }
            Map<String, Object> body = Backend.ok("message", "", "offer", c.get("snapchat_offer"));
            body.put("success", true);
            return body;
        });

        backend.route("POST", "offer-log", request -> {
            Backend.Account account = user(backend, request, 404);
            @SuppressWarnings("unchecked")
            Map<String, Object> offer = (Map<String, Object>) c.get("snapchat_offer");
            String productId = request.get("payment_coin");
            if (!offer.get("_id").equals(request.get("offer_id")) || !offer.get("product_id").equals(productId)) {
                throw new Backend.Refusal(404, Backend.fail("Offer not found"));
            }
            Backend.Device device = backend.device(request.get("device_id"));
            if (offerTaken.contains(device.deviceId)) {
                throw new Backend.Refusal(409, Backend.fail("This offer is already used"));
            }
            Map<String, Object> body = purchase(purchases, account, device, request, productId,
                    num(offer.get("offer_coin")), Boolean.TRUE.equals(offer.get("ads_blocker")));
            offerTaken.add(device.deviceId);
            return body;
        });

        backend.route("POST", "purchase_coin", request -> {
            Backend.Account account = user(backend, request, 404);
            String productId = request.get("payment_coin");
            Map<String, Object> product = find(table(c, "snapchat_payment_coin"), "product_id", productId);
            if (product == null) {
                throw new Backend.Refusal(404, Backend.fail("Product not found"));
            }
            return purchase(purchases, account, backend.device(request.get("device_id")), request, productId,
                    num(product.get("coin")), Boolean.TRUE.equals(product.get("ads_blocker")));
        });

        backend.route("GET", "payment-coin/{device_id}", request -> {
            backend.device(request.get("device_id"));
            return Backend.ok("message", "", "payment_coin", c.get("snapchat_payment_coin"));
        });
    }

    /** Orders a paid package: the price is the selection row's, not the client's. */
    private static Object paid(Backend backend, Backend.Account account, int type, String kind, String count,
                               String link, String message) {
        Map<String, Object> row = null;
        for (Map<String, Object> item : table(backend.config, "snapchat_selection")) {
            if (num(item.get("type")) == type && item.get("app_type") == null && count.equals(item.get("request"))) {
                row = item;
            }
        }
        if (row == null) {
            return Backend.fail("This package is not available");
        }
        if (link != null && link.trim().isEmpty()) {
            return Backend.fail("Please enter your story link");
        }
        long coins = backend.charge(account, num(row.get("coin")));
        Backend.Order order = backend.order(P, kind, account.id, (int) num(count));
        if (link != null) {
            order.target.put("video_link", link.trim());
        }
        return Backend.ok("message", message, "coin", String.valueOf(coins));
    }

    private static Object taskList(Backend backend, Backend.Request request, String kind, String key) {
        Backend.Account me = user(backend, request, 200);
        List<Object> rows = new ArrayList<>();
        for (Backend.Order order : backend.tasksFor(P, kind, me.id)) {
            rows.add(task(backend, order));
        }
        return Backend.ok("message", rows.isEmpty() ? "No data found" : "", key, rows);
    }

    private static Object doTask(Backend backend, Backend.Request request, String kind, String priceKey) {
        Backend.Account me = user(backend, request, 200);
        Backend.Order order = first(backend.tasksFor(P, kind, me.id), request.get("request_user"),
                request.get("video_link"));
        long coins = backend.complete(order, me, num(backend.config.get(priceKey)));
        return Backend.ok("message", "Your coins added successfully", "coin", String.valueOf(coins), "username", me.id);
    }

    /** The orderer's orders of one kind: totals, and the users who did them. */
    private static Object orderList(Backend backend, Backend.Request request, String kind, String key) {
        Backend.Account me = user(backend, request, 200);
        List<Backend.Order> mine = backend.ordersOf(P, kind, me.id);
        int total = 0;
        int completed = 0;
        List<Object> rows = new ArrayList<>();
        for (Backend.Order order : mine) {
            total += order.total;
            completed += order.completed;
            for (String doer : order.doneBy) {
                Backend.Account account = backend.account(P, doer);
                rows.add(map("user_id", doer, "user_link", account == null ? "" : account.link,
                        "username", doer, "profile", account == null ? "" : account.profile));
            }
        }
        Map<String, Object> body = mine.isEmpty() ? Backend.fail("No data found") : Backend.ok("message", "", key, rows);
        body.put("total_request", total);
        body.put("completed_request", completed);
        return body;
    }

    /** A task row: the order's owner and, for views and screenshots, the story link. */
    private static Map<String, Object> task(Backend backend, Backend.Order order) {
        Backend.Account owner = backend.account(P, order.ownerId);
        Map<String, Object> row = map("_id", String.valueOf(order.id), "username", order.ownerId,
                "user_link", owner == null ? "" : owner.link, "gender", owner == null ? "" : owner.gender,
                "profile", owner == null ? "" : owner.profile);
        if (order.target.containsKey("video_link")) {
            row.put("video_link", order.target.get("video_link"));
        }
        return row;
    }

    private static Backend.Order first(List<Backend.Order> tasks, String owner, String link) {
        for (Backend.Order order : tasks) {
            if (order.ownerId.equals(owner) && (link == null || link.equals(order.target.get("video_link")))) {
                return order;
            }
        }
        return null;
    }

    /** Whether the user already did one of the owner's follower orders. */
    private static boolean followed(Backend backend, String owner, String userId) {
        for (Backend.Order order : backend.ordersOf(P, "follower", owner)) {
            if (order.doneBy.contains(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Records a purchase once per order id, credits its coins and the ads-free flag. */
    private static Map<String, Object> purchase(Map<String, Map<String, Object>> purchases, Backend.Account account,
                                                Backend.Device device, Backend.Request request, String productId,
                                                long coins, boolean adsBlocker) {
        String orderId = request.get("order_id");
        if (orderId.isEmpty() || purchases.containsKey(orderId)) {
            throw new Backend.Refusal(409, Backend.fail("This order is already recorded"));
        }
        Map<String, Object> record = map("order_id", orderId, "product_id", productId, "coin", coins,
                "product_token", request.opt("product_token", ""), "v_code", request.opt("v_code", ""),
                "offer_id", request.opt("offer_id", ""), "app_type", request.opt("app_type", P),
                "username", account.id, "device_id", device.deviceId, "time", LocalDateTime.now().format(STAMP));
        purchases.put(orderId, record);
        extra(account, "purchases", ArrayList::new).add(record);
        account.coins += coins;
        if (adsBlocker) {
            device.adsFree = true;
        }
        Map<String, Object> body = Backend.ok("message", coins + " coins is added", "coin", account.coins,
                "ads_blocker", device.adsFree);
        body.put("success", true);
        return body;
    }

    /** Wraps the answer (or a refusal the app reads in the body) under the model's key. */
    private static Backend.Route under(String key, Backend.Route route) {
        return request -> {
            Object body;
            try {
                body = route.handle(request);
            } catch (Backend.Refusal refusal) {
                if (refusal.status != 200) {
                    throw refusal;
                }
                body = refusal.body;
            }
            return map(key, body);
        };
    }

    /** The Snapchat account named by "username", or a refusal with this status. */
    private static Backend.Account user(Backend backend, Backend.Request request, int status) {
        Backend.Account account = backend.account(P, request.get("username"));
        if (account == null) {
            throw new Backend.Refusal(status, Backend.fail("User not found"));
        }
        return account;
    }

    /** Seconds until the next rewarded video. */
    private static long videoLeft(Backend.Account account) {
        Object at = account.extra.get("next_video_at");
        long left = at == null ? 0 : ((Long) at - System.currentTimeMillis() + 999) / 1000;
        return Math.max(0, left);
    }

    private static String clock(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @SuppressWarnings("unchecked")
    private static <T> T extra(Backend.Account account, String key, Supplier<T> make) {
        return (T) account.extra.computeIfAbsent(key, k -> make.get());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> table(Map<String, Object> config, String key) {
        return (List<Map<String, Object>>) config.get(key);
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get(key)).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static long num(Object value) {
        return Long.parseLong(String.valueOf(value).trim());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> selection(String id, int type, String request, String coin, String advertise,
                                                 String note) {
        return map("_id", id, "id", Integer.parseInt(id.substring(id.length() - 1)) + type * 10, "request", request,
                "coin", coin, "type", type, "advertise", advertise == null ? "" : advertise, "show_ads", "admob",
                "note", note == null ? "" : note, "app_type", advertise == null ? null : P);
    }

    private static Map<String, Object> scratch(String id, String advertise, int coin, String showAds) {
        return map("_id", id, "title", coin + " coins", "advertise", advertise, "coin", coin, "show_ads", showAds,
                "note", "Click the ad and stay on it to win " + coin + " coins.", "gift_type", "gift_pink");
    }

    private static Map<String, Object> product(int id, String price, int coin, String productId, String wrongPrice,
                                               String off, boolean adsBlocker) {
        return map("id", id, "doller", price, "coin", coin, "notes", coin + " coins", "product_id", productId,
                "offer_wrong_price", wrongPrice, "offer_off", off, "ads_blocker", adsBlocker);
    }
}
