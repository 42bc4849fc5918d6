/*
 * Handles a broadcast whose data URI names a package. It looks the package up through
 * PackageManager and stores the byte length of the file at its publicSourceDir in the static
 * NetworkUtils.lastSyncTime, logging each step.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.config2.NetworkUtils;

import java.io.File;

public class AppSizeReceiver extends BroadcastReceiver {

    public static final String TAG = "BroadcastReceiver12";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("GetSize", "intent: " + intent);
        // For a URI such as package:com.example.app, the scheme-specific part is the package name
        // itself.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        PackageManager packageManager = context.getPackageManager();
        try {
            Log.e("GetSize", "packageName: " + packageName);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // File.length() returns 0 for a path that does not exist rather than throwing, so a
            // missing file stores 0.
            long appSize = new File(applicationInfo.publicSourceDir).length();
            NetworkUtils.lastSyncTime = appSize;
            Log.e("GetSize", "AppSize: "+appSize);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GetSize", "catch: "+e.getMessage());
            e.printStackTrace();
        }
    }
}
