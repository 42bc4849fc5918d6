// Stand-in for the app's own backend server (it can't be had): the referral routes.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Referral codes, keyed by the guest_name the alert hands each device: applying another device's
 * code once, the code owner's history of applicants, and the once-only coin claims, credited to
 * the (type, user_id) account the user picks.
 */
final class ReferralRoutes {

    private static final List<String> PLATFORMS = Arrays.asList("instagram", "tiktok", "snapchat");

    private ReferralRoutes() {
    }

    static void register(Backend backend) {
        Map<String, Object> c = backend.config;
        // The code owner's guest_name -> rows {username: applicant's guest_name, coin, is_coin_used}.
        Map<String, List<Map<String, Object>>> history = new HashMap<>();
        // Applicants who took their own reward.
        Set<String> rewarded = new HashSet<>();

        backend.route("POST", "user-referral", request -> {
            Backend.Device device = guest(backend, request);
            String code = request.opt("referral", "").trim();
            if (code.isEmpty()) {
                return Backend.fail("Please enter a referral code");
            }
            if (device.appliedCode != null) {
                return Backend.fail("You have already applied a referral code");
            }
            if (code.equalsIgnoreCase(device.referralCode)) {
                return Backend.fail("You can not apply your own referral code");
            }
            Backend.Device owner = null;
            for (Backend.Device other : backend.devices.values()) {
                if (other.referralCode.equalsIgnoreCase(code)) {
                    owner = other;
                }
            }
            if (owner == null) {
                return Backend.fail("Invalid referral code");
            }
            device.appliedCode = owner.referralCode;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("username", device.guestName);
            row.put("coin", String.valueOf(c.get("share_referral_coin")));
            row.put("is_coin_used", "false");
            history.computeIfAbsent(owner.guestName, k -> new ArrayList<>()).add(row);
            return Backend.ok("message", "Referral code applied successfully");
        });

        backend.route("POST", "get-referral-coin", request -> {
            Backend.Device device = guest(backend, request);
            String type = request.get("type");
            String userId = request.get("user_id").trim();
            if (!PLATFORMS.contains(type)) {
                return Backend.fail("Please select one option!");
            }
            if (userId.isEmpty() || userId.equals("0")) {
                return Backend.fail("Please login first!");
            }
            String applicant = request.opt("referral_user", "");
            String coin;
            if (applicant.isEmpty()) {
                if (device.appliedCode == null) {
                    return Backend.fail("Please apply a referral code first");
                }
                if (!rewarded.add(device.guestName)) {
                    return Backend.fail("You have already got your referral coins");
                }
                coin = String.valueOf(c.get("user_referral_coin"));
            } else {
                Map<String, Object> row = null;
                for (Map<String, Object> item : history.getOrDefault(device.guestName, new ArrayList<>())) {
                    if (item.get("username").equals(applicant)) {
                        row = item;
                    }
                }
                if (row == null) {
                    return Backend.fail("No referral found for this user");
                }
                if (!"false".equals(row.get("is_coin_used"))) {
                    return Backend.fail("You have already got these referral coins");
                }
                row.put("is_coin_used", "true");
                coin = String.valueOf(row.get("coin"));
            }
            Backend.Account account = backend.account(type, userId, 0);
            account.coins += Long.parseLong(coin.trim());
            return Backend.ok("message", "Referral coins added successfully", "coin", String.valueOf(account.coins),
                    "username", account.username.isEmpty() ? userId : account.username);
        });

        backend.route("POST", "referral-history", request -> {
            Backend.Device device = guest(backend, request);
            List<Map<String, Object>> rows = history.get(device.guestName);
            if (rows == null || rows.isEmpty()) {
                return Backend.fail("No data found");
            }
            return Backend.ok("message", "", "data", rows);
        });
    }

    /** The device with this guest_name, or a refusal the app shows as its message. */
    private static Backend.Device guest(Backend backend, Backend.Request request) {
        Backend.Device device = backend.deviceByGuestName(request.get("guest_name"));
        if (device == null) {
            throw new Backend.Refusal(200, Backend.fail("User not found"));
        }
        return device;
    }
}
