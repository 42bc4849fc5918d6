/*
 * Static helpers shared across screens: a connectivity check that reports through one stored
 * ConnectionListener, a single tracked progress dialog, a once-per-day offer countdown backed by
 * PrefsStore, and SVG loading through Glide. setListenerAndCheck must run first, because
 * checkConnection and the alert's buttons call the listener it stores. When the device is
 * connected, the listener gets true at once. Otherwise an alert appears, and its buttons either
 * run the check again or report false. showWaitDialog, showAdLoadingDialog and dismissDialog all
 * replace or clear the same progressDialog field.
 */
package app.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PictureDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caverock.androidsvg.SVG;
import com.ixtelio.tikanalyz.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.StreamEncoder;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Set only by setListenerAndCheck and replaced on each call, so each result goes to the
     * listener registered most recently.
     */
    private static ConnectionListener listener;
    public static boolean adTaskDone = false;
    /**
     * Holds the dialog most recently opened by showWaitDialog or showAdLoadingDialog;
     * dismissDialog sets it back to null.
     */
    public static Dialog progressDialog;
    public static int loadCount = 0;

    /**
     * requestWindowFeature must run before the activity sets its content view, so call this early
     * in onCreate.
     */
    public static void applyFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // API 23 and above use the theme-aware getColor, and API 21–22 the older overload. Below
        // API 21 the navigation bar colour is left unchanged, because setNavigationBarColor does
        // not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setNavigationBarColor(
                    activity.getResources().getColor(R.color.I, activity.getTheme())
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(
                    activity.getResources().getColor(R.color.I)
            );
        }
    }

    private static void checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // disconnected just like a network that is present but not connected.
        NetworkInfo activeNetiInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetiInfo != null && activeNetiInfo.isConnected()) {
            listener.onConnectionChecked(true);
        } else {
            try {
                // When offline, the listener is not called here; it waits until the user presses a
                // button in the alert.
                showAlertDialog(context, context.getString(R.string.E), context.getString(R.string.j0), "Retry");
            }catch (NumberFormatException ignored){}
        }
    }

    // Milliseconds left until the stored offer end time (reset once per day), or 0 once it has passed.
    public static long getRemainingMinutes() {
        Date currentTime = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        @SuppressLint("SimpleDateFormat") String currentDate = sdf.format(currentTime);

        // On the first call of each calendar day (dd-MM-yyyy in the default locale), the date is
        // stored and a new end time is set to now plus offer_total_time hours. For example, with a
        // total time of "3" at 09:15:00, the end time becomes 12:15:00. A stored date that is
        // still empty never matches, so the first call ever always sets an end time.
        if (!PrefsStore.getOfferDate().equals(currentDate)) {
            PrefsStore.setOfferDate(currentDate);
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            // A total time that is not numeric makes Integer.parseInt throw NumberFormatException,
            // and it leaves this method, because this step is outside the try block.
            calendar.add(Calendar.HOUR, Integer.parseInt(PrefsStore.getOfferTotalTime()));
            String newStopTime = formatter.format(calendar.getTime());
            PrefsStore.setOfferCompleteTime(newStopTime);
        }

        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The current time is formatted and parsed again at the next step, which drops the
        // milliseconds, so both times are compared to the second.
        String timess = dateFormat.format(new Date());

        long oldLong = 0;
        long NewLong = 0;
        long totalMinute = 0;

        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date oldDate = formatter.parse(timess);
            // An empty or malformed end time throws ParseException. That catch does not return, so
            // NewLong stays 0 and the final check returns 0.
            Date newDate = formatter.parse(PrefsStore.getOfferCompleteTime());

            oldLong = oldDate.getTime();
            NewLong = newDate.getTime();

            // For example, with now at 12:00:00 and the end at 12:30:00, the difference is
            // 1,800,000 ms.
            totalMinute = NewLong - oldLong;
            String time1 = "getOffer_complete_time = " + PrefsStore.getOfferCompleteTime();

        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }


        // An end time equal to or earlier than now gives 0, never a negative value.
        if (NewLong > oldLong) {
            return totalMinute;
        } else {
            return 0;
        }
    }

    /**
     * Builds a Glide pipeline that opens the Uri as a stream, decodes it to an SVG with SvgDecoder
     * and converts it to a PictureDrawable with SvgPictureTranscoder. DiskCacheStrategy.NONE means
     * every load fetches and decodes the stream again. PictureRequestListener sets the view's
     * layer type after each result, and the same drawable serves as both placeholder and error
     * image.
     */
    public static void loadSvgImage(final Context context, final ImageView imageView,
                                    String url) {
        Glide.with(context)
                .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                .from(Uri.class)
                .as(SVG.class)
                .transcode(new SvgPictureTranscoder(), PictureDrawable.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new com.bumptech.glide.load.resource.file.FileToStreamDecoder<>(new SvgDecoder()))
                .decoder(new SvgDecoder())
                .listener(new PictureRequestListener<>())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .load(Uri.parse(url))
                .placeholder(R.drawable.h5)
                .error(R.drawable.h5)
                .into(imageView);
    }

    public static ConnectionListener getListener() {
        return listener;
    }

    public static void recheckConnection(Context context) {
        checkConnection(context);
    }

    /**
     * Prefers the SIM's country code and falls back to the network's country only when
     * getPhoneType() is not 2. Both are accepted only when exactly two characters long and are
     * returned in lower case. Any other case, or any exception, gives null.
     */
    public static String getSimCountry(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String country = telephonyManager.getSimCountryIso();

            if (country != null && country.length() == 2) {
                return country.toLowerCase(Locale.US);
            }
            if (telephonyManager.getPhoneType() != 2) {
                country = telephonyManager.getNetworkCountryIso();
                if (country != null && country.length() == 2) {
                    return country.toLowerCase(Locale.US);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The listener must be stored before checkConnection runs, because a connected result is
     * delivered synchronously inside that call.
     */
    public static void setListenerAndCheck(Context context, ConnectionListener connectionListener, boolean... showProgressDialog) {
        listener = connectionListener;
        checkConnection(context);
    }

    public static void showWaitDialog(Context context) {
        try {
            // Any visible dialog is dismissed before the field is overwritten, so a new dialog
            // never leaves the old one on screen without a handle to it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.E0);
            TextView text = progressDialog.findViewById(R.id.Ya);
            text.setText("Please wait..");
            // Not cancelable, so the dialog stays until dismissDialog or the next
            // showWaitDialog/showAdLoadingDialog call closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showWaitDialog, with only the message text changed; both share progressDialog,
     * so either one replaces the other.
     */
    public static void showAdLoadingDialog(Context context) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.E0);
            TextView text = progressDialog.findViewById(R.id.Ya);
            text.setText("Ad's loading..");
            progressDialog.setCancelable(false);
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before any dialog was created, and after a dismissal, progressDialog is null, so an early
     * call does nothing.
     */
    public static void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was not showing, so a later dismissDialog
            // call does nothing.
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The positive button re-checks the connection; "No" reports a failed check to the listener.
    public static void showAlertDialog(Context context, String title, String message, final String btn1Text) {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btn1Text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A retry runs the whole check again, so a connection that is still
                        // missing opens another alert.
                        recheckConnection(context);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses whichever listener setListenerAndCheck stored last.
                        getListener().onConnectionChecked(false);
                    }
                })
                .show();
    }

    /**
     * Receives true as soon as a check finds a connection, and false only when the user presses
     * "No" in the alert.
     */
    public interface ConnectionListener {
        void onConnectionChecked(boolean Status);
    }
}
