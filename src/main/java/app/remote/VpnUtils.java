/*
 * Gathers static Android helpers. They cover a network check that reports to a stored listener or
 * raises a retry alert, a countdown reset daily in Prefs, one shared progress dialog and an ADB
 * dialog wired to a retry callback. They also cover fullscreen window setup and a telephony
 * country lookup. All state lives in static fields shared by every caller: startVpnCheck must set
 * the listener before the alert buttons use it, and setRetryCallback must run before the ADB
 * dialog's first button is pressed, or those paths hit a null field.
 */
package app.remote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixtelio.tikanalyz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VpnUtils {
    private static ConnectionListener listener;
    public static String vpnNote = "VPN Note";
    public static interface RetryCallback {
        void onRetry();
    }

    public static RetryCallback retryCallback;

    /**
     * A connected active network goes straight to the listener as true. No network, or a network
     * that is not connected, raises the retry alert instead, so the listener hears nothing until
     * the user picks a button.
     */
    private static void checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            listener.onStateChanged(true);
        } else {
            try {
                showAlert(context, context.getString(R.string.E), context.getString(R.string.j0), "Retry");
            } catch (NumberFormatException e) {
            }
        }
    }

    // Milliseconds left until the stored offer completion time; the completion time is reset once per day.
    public static long getRemainingTime() {
        Date cdate = Calendar.getInstance().getTime();
        SimpleDateFormat dft = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDate = dft.format(cdate);

        // The day key is dd-MM-yyyy text, so a stored date in any other form also counts as a new
        // day and triggers a reset.
        if(!Prefs.getOfferDate().equals(currentDate)){

            Prefs.setOfferDate(currentDate);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            // Example: at 09:30:00 with a total time of "24", the stored completion time becomes
            // 09:30:00 on the next day. A non-numeric total throws NumberFormatException from
            // here, outside the try below.
            cal.add(Calendar.HOUR, Integer.parseInt(Prefs.getOfferTotalTime()));

            String newStopTime = sdf.format(cal.getTime());
            Prefs.setOfferCompleteTime(newStopTime);



        }


        // current time



        String timesss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

        // Both times pass through the same seconds-only text format, so the difference is always a
        // whole number of seconds.
        String currentTime = timesss;
        long oldLong = 0,NewLong = 0,  total = 0;
        try{
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String getTime = Prefs.getOfferCompleteTime();
            try {
                Date oldDate = format.parse(currentTime);
                Date newDate = format.parse(getTime);
                oldLong = oldDate.getTime();
                NewLong = newDate.getTime();
                // Example: now 10:00:00 and completion 12:30:00 give 9,000,000 ms. If either parse
                // fails, both longs stay 0, because they are assigned only after both parses
                // succeed, and the method returns 0.
                total=NewLong-oldLong;

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }catch (NullPointerException e){
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // A completion time equal to or before now yields 0, so the result is never negative.
        if(NewLong > oldLong) {

            return total;
        } else {
            return 0;
        }
    }

    public static Dialog waitDialog;

    /**
     * Closes any dialog still held in waitDialog before building a new one, so at most one wait or
     * ad-loading dialog is tracked at a time. Back presses and outside taps cannot close it, so
     * closing it takes dismissWaitDialog.
     */
    public static void showWaitDialog(Context context) {
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = new Dialog(context);
            waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            waitDialog.setContentView(R.layout.E0);
            TextView textView = waitDialog.findViewById(R.id.Ya);
            textView.setText("Please wait..");
            waitDialog.setCancelable(false);
            waitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like showWaitDialog but shows ad-loading text. Both methods share waitDialog, so
     * either one replaces the other, and dismissWaitDialog closes whichever is up.
     */
    public static void showAdLoadingDialog(Context context) {
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = new Dialog(context);
            waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            waitDialog.setContentView(R.layout.E0);
            TextView textView = waitDialog.findViewById(R.id.Ya);
            textView.setText("Ad's loading..");
            waitDialog.setCancelable(false);
            waitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before any show call, and after a dismissal, waitDialog is null, so an early call does
     * nothing.
     */
    public static void dismissWaitDialog() {
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            // Clearing the field even when the dialog was not showing drops the reference to the
            // old Dialog and its Context.
            waitDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a non-cancelable alert that only a button can close. The positive button runs the
     * connection check again, which either reports true or raises another alert, and "No" reports
     * false through the stored listener.
     */
    public static void showAlert(Context context, String title, String message, String positiveButtonText) {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recheckConnection(context);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getListener().onStateChanged(false);
                    }
                })
                .show();
    }

    public interface ConnectionListener {
        void onStateChanged(boolean connected);
    }

    public static Dialog adbDialog;

    /**
     * Must run before the activity sets its content view, because requestWindowFeature is refused
     * after that. The navigation bar colour uses the theme-aware getColor on API 23 and up and the
     * older overload on 21 and 22; below 21 the colour is left alone, since setNavigationBarColor
     * does not exist there.
     */
    public static void applyFullscreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(Build.VERSION.SDK_INT >= 23)
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.I, activity.getTheme()));
        else if(Build.VERSION.SDK_INT >= 21)
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.I));
    }

    /**
     * Returns early while an earlier ADB dialog is still showing, so repeated calls do not stack
     * dialogs. Neither button dismisses the dialog here. The first button runs retryCallback only
     * once ADB reads as off and otherwise does nothing; the second opens developer settings.
     */
    public static void showAdbDialog(Context context) {
        if (adbDialog != null && adbDialog.isShowing()) {
            return;
        }
        adbDialog = new Dialog(context);
        adbDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adbDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adbDialog.setContentView(R.layout.X0);
        adbDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adbDialog.setCancelable(false);
        adbDialog.show();

        Button cancelButton = adbDialog.findViewById(R.id.r1);
        Button okButton = adbDialog.findViewById(R.id.s1);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdbEnabled(context)) {
                    retryCallback.onRetry();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeveloperSettings(context);
            }
        });
    }

    public static String lastCheckDate = "";
    public static String previousDiggCount = "";
    public static String previousShareCount = "";
    public static String previousFollowing = "", previousHeart = "";
    public static boolean adTaskDone;

    /**
     * Replaces any earlier listener, so results from later alerts also go to this one, then runs
     * the check at once.
     */
    public static void startVpnCheck(Context context,ConnectionListener listener,boolean... render) {
        VpnUtils.listener = listener;

        checkConnection(context);
    }

    public static ConnectionListener getListener() {
        return   listener;
    }

    public static void recheckConnection(Context context) {
        checkConnection(context);
    }

    public static void openDeveloperSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        context.startActivity(intent);
    }

    public static Boolean isAdbEnabled(Context context) {
        // A missing setting reads as the default 0, and only exactly 1 counts as enabled.
        int variable = Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0);
        if (variable == 1) return true; // ADB is enabled
        else return false; // ADB is disabled
    }

    public static void setRetryCallback(RetryCallback callback) {
        retryCallback = callback;
    }

    /**
     * Prefers the SIM's country code and falls back to the network's code except on CDMA phones.
     * It returns "" when neither is a two-letter code or the lookup throws. Both codes are
     * lowercased with Locale.US, so "US" becomes "us".
     */
    public static String getSimCountry(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountryISO = telephonyManager.getSimCountryIso();
            if (simCountryISO != null && simCountryISO.length() == 2) { // SIM country code is available
                return simCountryISO.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountryISO = telephonyManager.getNetworkCountryIso();
                if (networkCountryISO != null && networkCountryISO.length() == 2) { // network country code is available
                    return networkCountryISO.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) { }
        return "";
    }
}
