/*
 * Plays one rewarded ad through AdMob or Unity Ads and reports the outcome to a RewardCallback. It
 * switches once to the other network after a load failure, or on Unity after an initialization or
 * show failure. init stores the callback, activity and network name in static fields that every
 * later SDK callback reads, so init must run first and only one request can be in progress at a
 * time. The AdMob path loads, shows at once and ends in the full-screen callback; the Unity path
 * initializes if needed, loads and shows. The network field sets which way the fallback goes.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import app.config2.AppPreferences;

import com.ixtelio.tikanalyz.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.PlayerMetaData;

import androidx.annotation.NonNull;

public class RewardAds {
    public static RewardedAd rewardedAd;
    /**
     * Set true only by the AdMob reward listener and reset to false before every AdMob load; the
     * AdMob paths pass its value to the callback.
     */
    public static boolean rewardEarned;
    public static boolean rewardGranted;
    public static RewardCallback callback;
    public static Activity activity;
    /**
     * At most one loading dialog is tracked; showLoadingDialog replaces it and
     * dismissLoadingDialog clears it.
     */
    public static Dialog loadingDialog;
    /**
     * Ordinal for each Unity load's mediation metadata, post-incremented: the first load sends 1,
     * the second 2, and so on for the life of the process.
     */
    private static int ordinalCounter = 1;

    public static String placementId = "Rewarded_Android";
    private static Boolean testMode = false;
    /**
     * Network chosen in init; failure callbacks compare it with "admob" to decide whether to try
     * the other network or end the flow.
     */
    public static String network = "admob";

    /**
     * Requests a rewarded ad with the unit ID from AppPreferences while the loading dialog shows,
     * and shows the ad as soon as it loads; context must be an Activity because onAdLoaded casts
     * it.
     */
    public static void loadAdmob(Context context) {

        showLoadingDialog(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        String admobRewardId = AppPreferences.getAdmobRewardId();
        RewardedAd.load(context, admobRewardId, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        loadAdError.toString();
                        dismissLoadingDialog();
                        rewardedAd = null;
                        // AdMob failed: fall back to Unity when AdMob was the first choice
                        if (network.equals("admob")) {
                            initUnity();
                        } else {
                            // Here AdMob was the fallback after Unity failed, and rewardEarned was
                            // reset just before this load, so the callback receives false.
                            callback.onResult(rewardEarned);
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        dismissLoadingDialog();
                        rewardedAd = ad;
                        // Shown right away; the listener fires only when the user earns the
                        // reward, and it sets the flag that the full-screen callback reports.
                        if (rewardedAd != null) {
                            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    rewardGranted = true;
                                    rewardEarned = true;
                                }
                            });
                        }
                        showAdmobAd();

                    }
                });
    }


    /**
     * Dismisses any dialog still showing, then shows a new non-cancelable dialog with a
     * transparent window; the parameter, not the static activity field, is its context. Exceptions
     * are printed and swallowed, so the ad flow continues without a dialog if one can't be shown.
     */
    public static void showLoadingDialog(Context activity) {
        try {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadingDialog = new Dialog(activity);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = loadingDialog.getLayoutInflater().inflate(R.layout.Y0, null);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setFullScreenCallback() {
        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        rewardedAd = null;
                        // rewardEarned is true only if the reward listener fired during this show;
                        // otherwise it still holds the false set before the load.
                        rewardGranted = true;
                        callback.onResult(rewardEarned);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e("AdmobRewardAdsLoad12", "Ad failed to show fullscreen content.");
                        rewardedAd = null;
                        callback.onResult(rewardEarned);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                    }
                });
    }

    public interface RewardCallback {
        void onResult(boolean success);
    }

    /**
     * The fields are stored before any load starts because the SDK callbacks read them; any name
     * other than "admob" takes the Unity path.
     */
    public static void init(Activity context, String networkName, RewardCallback rewardCallback, boolean... refresh) {
        callback = rewardCallback;
        activity = context;
        network = networkName;
        placementId = "Rewarded_Android";

        if (networkName.equals("admob")) {
            rewardEarned = false;
            loadAdmob(context);

        } else {
            initUnity();
        }
    }

    /**
     * Shows the loading dialog and initializes Unity Ads on first use; when the SDK is already
     * initialized it loads straight away.
     */
    public static void initUnity() {
        showLoadingDialog(activity);
        if (!UnityAds.isInitialized()) {
            testMode = false;
            String unityId = AppPreferences.getUnityId();
            UnityAds.initialize(activity, unityId, testMode, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    onUnityReady();
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                    Log.e("LOGTAG", "Unity Ads initialization failed: [" + error + "] " + message);
                    dismissLoadingDialog();
                    // With "admob" chosen, Unity was already the fallback, so the flow ends with
                    // false; otherwise AdMob is tried next with a cleared reward flag.
                    if (network.equals("admob")) {
                        callback.onResult(false);
                    } else {
                        rewardEarned = false;
                        loadAdmob(activity);
                    }
                }
            });
        } else {
            loadUnityAd();
        }

    }

    public static void onUnityReady() {
        loadUnityAd();
    }

    public static void showAdmobAd() {
        setFullScreenCallback();
    }

    public static void showUnity() {
        displayUnityAd();
    }

    /**
     * Drops the reference even when the dialog is not showing, so repeated calls from different
     * callbacks find null and do nothing further.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            loadingDialog = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Load content to the Ad Unit:
    private static void loadUnityAd() {
        // Tags the player and mediation metadata, then loads the placement; a successful load
        // shows the ad at once through showUnity.
        String finalPlacement = placementId;
        final String userRewardId = "rikshot";
        PlayerMetaData playerMetaData = new PlayerMetaData(activity);
        playerMetaData.setServerId(userRewardId);
        playerMetaData.commit();

        MediationMetaData mediationMetaData = new MediationMetaData(activity);
        mediationMetaData.setOrdinal(ordinalCounter++);
        mediationMetaData.commit();


        UnityAds.load(finalPlacement, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                showUnity();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.e("LOGTAG", "Ad for " + placementId + " failed to load: [" + error + "] " + message);
                dismissLoadingDialog();

                // Same fallback rule as an initialization failure.
                if (network.equals("admob")) {
                    callback.onResult(false);
                } else {
                    rewardEarned = false;
                    loadAdmob(activity);
                }
            }
        });
    }

    // Show content in the Ad Unit:
    private static void displayUnityAd() {
        String finalPlacement = placementId;
        // The loading dialog stays up through the load and is dismissed only when playback starts
        // or fails.
        UnityAds.show(activity, finalPlacement, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                dismissLoadingDialog();
                if (network.equals("admob")) {
                    callback.onResult(false);
                } else {
                    rewardEarned = false;
                    loadAdmob(activity);
                }
                Log.e("LOGTAG", "onUnityAdsShowFailure: " + error + " - " + message);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                dismissLoadingDialog();
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {

            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // COMPLETED sets rewardGranted true and any other state sets it false; onResult
                // receives true in both cases.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    rewardGranted = true;
                    callback.onResult(true);
                } else {
                    rewardGranted = false;
                    callback.onResult(true);
                }
            }
        });
    }

}
