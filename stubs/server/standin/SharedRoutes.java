// Stand-in for the app's own backend server (it can't be had): the shared routes (remote config and
// referrals), served at the root of /mapi/.
package standin;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The remote config ("alert") per device, and the referral codes, history and claims. */
final class SharedRoutes {

    private SharedRoutes() {
    }

    static void register(Backend backend) {
        Map<String, Object> c = backend.config;
        c.put("maintenance", "false");
        c.put("app_version", "20");
        c.put("app_message", "A new version is available.");
        c.put("app_link", "https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz");
        c.put("privacy_policy", "");
        c.put("insta_guest_login_show", "true");
        c.put("tiktok_guest_login_show", "true");
        c.put("vpn_note", "Turn off your VPN before you sign in.");
        c.put("share_referral_coin", "50");
        c.put("user_referral_coin", "25");
        c.put("total_appopen_show", "1");
        c.put("ads_click", "3");
        c.put("back_ads_click", "2");
        c.put("show_ads_type", "admob");
        c.put("is_pro_profile", true);
        c.put("is_snap_show", true);
        c.put("insta_follower_button", true);
        c.put("purchase_button", true);

        backend.route("POST", "alert", request -> {
            Backend.Device device = backend.device(request.get("device_id"));
            Map<String, Object> alert = new LinkedHashMap<>();
            for (String key : Arrays.asList("maintenance", "app_version", "app_message", "app_link", "privacy_policy",
                    "insta_guest_login_show", "tiktok_guest_login_show", "vpn_note", "share_referral_coin",
                    "user_referral_coin", "total_appopen_show", "ads_click", "back_ads_click", "show_ads_type",
                    "is_pro_profile", "is_snap_show", "insta_follower_button", "purchase_button")) {
                alert.put(key, c.get(key));
            }
            alert.put("guest_name", device.guestName);
            alert.put("user-referral", device.referralCode);
            alert.put("is_referral_exist", device.appliedCode != null);
            alert.put("ads_blocker", device.adsFree);
            alert.put("cookie", "");
            for (String key : Arrays.asList("facebook_interstitial_id", "facebook_native_banner_id", "facebook_native",
                    "admob_banner_id", "admob_reward_id", "app_open_ads_id", "unity_id")) {
                alert.put(key, "standin-" + key);
            }
            alert.put("admob_interstitial_id", Arrays.asList("standin-interstitial"));
            alert.put("admob_native", Arrays.asList("standin-native"));
            alert.put("admob_native_two", Arrays.asList("standin-native-two"));
            return Backend.ok("alert", alert);
        });
        ReferralRoutes.register(backend);
    }
}
