package app.config2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtelio.tikanalyz.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

public class NetworkUtils {
    public static boolean enabled = true;
    public static long lastSyncTime = 0;
    public static String token = "";
    public static String csrfToken = "";
    public static String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.4844.51 Safari/537.36";
    public static int counter = 0;
    public static String CSRF_HEADER = "X-CSRFToken";
    public static String COOKIE_HEADER = "Cookie";
    public static boolean adTaskDone = false;
    public static Dialog progressDialog;
    public static final String INSTAGRAM_USER_AGENT = "Instagram 7.16.0 Android (18/4.3; 320dpi; 720x1280; "
            + Build.MANUFACTURER + "; " + Build.MODEL + "; " + "armani" + "; " + "qcom"
            + "; en_US)";
    public static void makeFullscreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.I, activity.getTheme()));
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.I));
        }
    }

    public static int countInstalledApps(Context context) {
        List<ApplicationInfo> packagesList = context.getPackageManager().getInstalledApplications(0);
        if (packagesList == null || packagesList.size() == 0) {
            return 0;
        }
        String pkgAppsList = "pkgAppsList = " + packagesList.size();
        return packagesList.size();
    }
    private static ConnectionCallback connectionCallback;

    private static void checkConnectionAndNotify(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            connectionCallback.onConnectionResult(true); // Connection is available
        } else {
            // Connection is not available, show AlertDialog
            try {
                showAlertDialog(
                        context,
                        context.getString(R.string.E),
                        context.getString(R.string.j0),
                        "Retry");
            }
            catch (NumberFormatException ignored) {
            }
        }
    }

    public static long getRemainingTime() {
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        final String getCurrentDate = dateFormat.format(date);
        if (!AppPreferences.getOfferDate().equals(getCurrentDate)) {
            AppPreferences.setOfferDate(getCurrentDate);
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, Integer.parseInt(AppPreferences.getOfferTotalTime()));
            String newStopTime = simpleDateFormat.format(calendar.getTime());
            AppPreferences.setOfferCompleteTime(newStopTime);
        }

        String times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

        long oldLong = 0;
        long NewLong = 0;
        long total_minute = 0;
        try {
            long oldTime;
            long NewTime;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date oldDate = simpleDateFormat.parse(times);
            Date currentDate = simpleDateFormat.parse(AppPreferences.getOfferCompleteTime());
            oldTime = oldDate.getTime();
            oldLong = oldTime;
            NewTime = currentDate.getTime();
            NewLong = NewTime;
            total_minute = NewLong - oldLong;
            String offer_complete_time = "getOffer_complete_time = " + AppPreferences.getOfferCompleteTime();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        if (NewLong > oldLong) {
            return total_minute;
        } else
            return 0;

    }

    public interface ConnectionCallback {
        void onConnectionResult(boolean isConnected);
    }

    public static ConnectionCallback getConnectionCallback() {
        return connectionCallback;
    }

    // Call this method to check the connection status and show the AlertDialog if needed
    public static void checkConnection(Context context) {
        checkConnectionAndNotify(context);
    }

    public static String readResponse(HttpURLConnection connection) {
        String responseString = null;
        BufferedReader reader;
        StringBuilder builder;

        try {
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
            reader = null;
        }

        if ("gzip".equals(connection.getContentEncoding())) {
            try {
                reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(connection.getInputStream())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        builder = new StringBuilder();

        while (reader != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    responseString = Objects.requireNonNull(reader).readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
                responseString = null;
            }

            if (responseString == null) {
                break;
            }

            builder.append(responseString);
        }

        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    public static String getCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception ignored) {
        }

        return "null";
    }

    // Method to set the callback and start the connection check
    public static void setCallbackAndCheck(Context context, ConnectionCallback callback, boolean... perNumbers) {
        NetworkUtils.connectionCallback = callback;
        checkConnectionAndNotify(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void showLoading(Context activity) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(activity);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.E0);
            TextView message = progressDialog.findViewById(R.id.Ya);
            message.setText("Please wait..");

            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatCount(final Number number) {
        final char[] SUFFIX = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < SUFFIX.length) {
            return new DecimalFormat("#0.0").format(
                    numValue / Math.pow(10, base * 3)) + SUFFIX[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }


    public static void showAlertDialog(final Context context, String title, String message, String btn) {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkConnection(context);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getConnectionCallback().onConnectionResult(false);
                    }
                })
                .show();
    }

}
