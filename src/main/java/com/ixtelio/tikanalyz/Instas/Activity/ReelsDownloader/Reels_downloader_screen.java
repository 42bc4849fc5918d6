/*
 * Takes an Instagram post or reel link, fetches the post's JSON and saves its video, or its image
 * when there is no video, into the Pictures folder that Reels_Collection lists. The paste button
 * fills urlInput through extractUrl. The download button runs startDownload, which checks
 * permission and connectivity, trims the link into postUrl and starts FetchTask. FetchTask runs
 * fetchPage in the background, picks videoUrl and fileExtension from profileData and, after a
 * second connectivity check, starts DownloadTask. DownloadTask runs downloadFile and then opens
 * the collection. These steps pass data only through the activity fields page, profileData,
 * success, videoUrl, fileExtension and postUrl, so each step must finish before the next one reads
 * them.
 */
package com.ixtelio.tikanalyz.Instas.Activity.ReelsDownloader;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtelio.tikanalyz.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.api.response.GraphqlResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;

public class Reels_downloader_screen extends AppCompatActivity {

    /**
     * Both constants are used as substring tests. The reel prefix contains the host, so any link
     * that passes the prefix test also passes the host test.
     */
    public static String INSTAGRAM_HOST = "www.instagram.com";
    public static String REEL_URL_PREFIX = "www.instagram.com/reel";
    public ImageView backButton;
    private static final int PERMISSION_REQUEST_CODE = 1;
    public TextView titleView;
    private static String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    public EditText urlInput;
    public TextView pasteButton, downloadButton;
    public ImageView collectionButton;
    public ImageView instagramButton;
    public Document page;
    public GraphqlResponse profileData;
    /**
     * FetchTask sets success to true before each fetch, and fetchPage and downloadFile only ever
     * set it to false. DownloadTask therefore sees the value left by the fetch and then by the
     * download.
     */
    public boolean success = true;
    /**
     * videoUrl is the media link chosen by FetchTask, and fileExtension is ".mp4" or ".jpg" to
     * match it. postUrl is the pasted link with its "/?" query part removed.
     */
    public String videoUrl = "", fileExtension = ".mp4", postUrl = "";
    public File sourceFile, saveDir;


    public static void callSuperBackPressed(Reels_downloader_screen reels_downloader_screen) {
        reels_downloader_screen.superOnBackPressed();
    }

    private void pasteFromClipboard() {
        // Only the first clip item is read, and coerceToText turns non-text items into text. When
        // extractUrl returns "", Patterns.WEB_URL does not match it, so the field is left
        // unchanged.
        ClipData primaryClip = ((ClipboardManager) getSystemService("clipboard")).getPrimaryClip();
        if (primaryClip != null) {
            String extractUrl = extractUrl(primaryClip.getItemAt(0).coerceToText(this).toString());
            if (Patterns.WEB_URL.matcher(extractUrl).matches() && (extractUrl.contains(INSTAGRAM_HOST) || extractUrl.contains(REEL_URL_PREFIX))) {
                this.urlInput.setText(extractUrl);
            }
        }
    }

    // Loads the post page and parses its body text as JSON into profileData.
    private void fetchPage(String str) {
        // page is cleared first so that a failed fetch leaves it null and onPostExecute reports
        // failure instead of reusing an earlier page.
        this.page = null;
        try {
            // ignoreContentType lets Jsoup accept a JSON response, which it otherwise rejects as
            // not HTML. The text then sits as the first child node of the body.
            this.page = Jsoup.connect(str).ignoreContentType(true).get();
        } catch (NullPointerException e2) {
            this.success = false;
            e2.printStackTrace();
        } catch (IOException e3) {
            this.success = false;
            e3.printStackTrace();
        }
        if (this.page != null) {
            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
            // A node's toString gives its escaped HTML form, so "&" in the JSON arrives as
            // "&amp;", which FetchTask later strips. Parse errors here are not caught locally and
            // reach the catch in FetchTask.doInBackground.
            this.profileData = jsonParser.fromJson(((Node) this.page.body().childNodes().get(0)).toString(), GraphqlResponse.class);
            String str3 = "dataaa = " + this.profileData.getGraphql().getShortcodeMedia().getVideoUrl();
        }
    }


    private void downloadFile() {
        UUID randomUUID = UUID.randomUUID();
        try {
            // sourceFile is a File built from the media link string. It is used only to test
            // whether that string already contains saveDir's path, and in that case nothing is
            // downloaded.
            this.sourceFile = new File(this.videoUrl);
            String str = "file_path = " + this.sourceFile.getPath();
            // A random UUID name means each download of the same post makes a new file, such as
            // "<uuid>.mp4".
            String str2 = randomUUID + this.fileExtension;
            this.saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.E) + "/");
            if (!this.sourceFile.getPath().contains(this.saveDir.getPath())) {
                File file = new File(this.saveDir, str2);
                String str3 = "newfile_path = " + file.getAbsolutePath();
                if (!this.saveDir.exists()) {
                    // mkdir creates only the last directory level, so the public Pictures
                    // directory must already exist.
                    this.saveDir.mkdir();
                }
                URL url = new URL(this.videoUrl);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                openConnection.getContentLength();
                // openStream opens its own connection for the bytes. The loop copies 1024-byte
                // chunks until read returns -1 at the end of the stream.
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                bufferedInputStream.close();
                fileOutputStream.close();
                String str5 = "vergm Save path " + file.getAbsolutePath();
            }
        } catch (Exception e2) {
            // A failed download clears success, so DownloadTask shows a failure message instead.
            this.success = false;
            e2.printStackTrace();
        }
    }


    private void startDownload() {
        // A nonzero result ends this call, and onRequestPermissionsResult restarts the same fetch
        // for request code 1. From API 33 on the permission is never granted and not needed.
        if (android.os.Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            androidx.core.app.ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            return;
        }
        // No connection closes every activity in the task through finishAffinity. With a
        // connection, an empty field only shows a toast.
        NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
            @Override
            public void onConnectionResult(boolean connected) {
                if (connected) {
                    if (!Reels_downloader_screen.this.urlInput.getText().toString().isEmpty()) {
                        String[] split = Reels_downloader_screen.this.urlInput.getText().toString().split("/\\?");
                        Reels_downloader_screen.this.postUrl = split[0];
                        // A new FetchTask is made for each click, because an AsyncTask instance
                        // can run only once.
                        new FetchTask().execute();
                    } else Toast.makeText(Reels_downloader_screen.this, "Please paste URL!", 0).show();
                } else {
                    Reels_downloader_screen.this.finishAffinity();
                }
            }
        });
    }

    // Returns the first Instagram link found in the text, or an empty string.
    public String extractUrl(String str) {
        // 42 = CASE_INSENSITIVE | MULTILINE | DOTALL
        Matcher matcher = Pattern.compile("\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])", 42).matcher(str);
        ArrayList arrayList = new ArrayList();
        while (matcher.find()) {
            arrayList.add(str.substring(matcher.start(0), matcher.end(0)));
        }
        for (String str2 : (ArrayList<String>) arrayList) {
            if (str2.contains(REEL_URL_PREFIX)) {
                return str2;
            }
            if (str2.contains(INSTAGRAM_HOST)) {
                return str2;
            }
        }
        return "";
    }


    // Shows an interstitial once the back-press counter reaches the configured value.
    @Override
    public void onBackPressed() {
        // Same counter logic as Reels_Collection on the shared unusedCountB, so back presses in
        // both screens advance one counter.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean success) {
                    Reels_downloader_screen.callSuperBackPressed(Reels_downloader_screen.this);
                }
            });
        } else {
            InterstitialAds.unusedCountB++;
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.b0);
        NativeAdManager.showTopAd(this, (LinearLayout) findViewById(R.id.d5), (LinearLayout) findViewById(R.id.b5));
        this.backButton = findViewById(R.id.J3);
        TextView textView = findViewById(R.id.Ea);
        this.titleView = textView;
        textView.setText(AppPreferences.getTotalCoin());
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Reels_downloader_screen.this.onBackPressed();
            }
        });
        this.urlInput = findViewById(R.id.G2);
        this.pasteButton = findViewById(R.id.nb);
        this.downloadButton = findViewById(R.id.Ka);
        this.collectionButton = findViewById(R.id.Z3);
        ImageView imageView = findViewById(R.id.h4);
        this.instagramButton = imageView;
        // Tries the Instagram app first and falls back to any app that can view the web link.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri parse = Uri.parse("http://instagram.com/");
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.setPackage("com.instagram.android");
                try {
                    Reels_downloader_screen.this.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    Reels_downloader_screen.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/")));
                }
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Reels_downloader_screen.this.pasteFromClipboard();
            }
        });
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Reels_downloader_screen.this.startDownload();
            }
        });
        this.collectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collection button uses a separate counter, unusedCountA, against
                // getAdsClick. When the counts are equal, the collection opens only after the ad
                // callback; otherwise it opens at once.
                if (InterstitialAds.unusedCountA == AppPreferences.getAdsClick()) {
                    InterstitialAds.unusedCountA = 0;
                    InterstitialAds.showInterstitialWithCallback(Reels_downloader_screen.this, new InterstitialAds.InterstitialCallback() {
                        @Override
                        public void onFinished(boolean z) {
                            Intent intent = new Intent(Reels_downloader_screen.this, Reels_Collection.class);
                            Reels_downloader_screen.this.startActivity(intent);
                        }
                    });
                    return;
                }
                InterstitialAds.unusedCountA++;
                Intent intent = new Intent(Reels_downloader_screen.this, Reels_Collection.class);
                Reels_downloader_screen.this.startActivity(intent);
            }
        });
    }


    /**
     * onPreExecute shows the loading view on the main thread, doInBackground fetches off it, and
     * onPostExecute hides the view and decides the next step.
     */
    public class FetchTask extends AsyncTask<Void, Void, Void> {


        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voidArr) {
            try {
                Reels_downloader_screen.this.success = true;
                // The suffix is appended to the trimmed link, so ".../reel/ABC" becomes
                // ".../reel/ABC/?__a=1".
                Reels_downloader_screen.this.fetchPage(Reels_downloader_screen.this.postUrl + "/?__a=1");
                return null;
            } catch (Exception e2) {
                Reels_downloader_screen.this.success = false;
                e2.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Void voidR) {
            NetworkUtils.hideLoading();
            // A fetch that threw leaves success false or page null, and both cases end in the
            // generic failure toast.
            if (Reels_downloader_screen.this.success && Reels_downloader_screen.this.page != null) {
                if (Reels_downloader_screen.this.profileData.getGraphql().getShortcodeMedia() != null) {
                    String imageLink = Reels_downloader_screen.this.profileData.getGraphql().getShortcodeMedia().getDisplayUrl();
                    String videoLink = Reels_downloader_screen.this.profileData.getGraphql().getShortcodeMedia().getVideoUrl();
                    // Posts without a video link are saved as images.
                    if (videoLink != null) {
                        Reels_downloader_screen reels_downloader_screen = Reels_downloader_screen.this;
                        // Removing "amp;" turns "&amp;" separators into "&", so "a?x=1&amp;y=2"
                        // becomes "a?x=1&y=2". Every "amp;" is removed, not only those inside
                        // entities.
                        reels_downloader_screen.videoUrl = videoLink.replace("amp;", "");
                        Reels_downloader_screen.this.fileExtension = ".mp4";
                    } else {
                        Reels_downloader_screen reels_downloader_screen2 = Reels_downloader_screen.this;
                        reels_downloader_screen2.videoUrl = imageLink.replace("amp;", "");
                        Reels_downloader_screen.this.fileExtension = ".jpg";
                    }
                    // Connectivity is checked again before the download, with the same
                    // finishAffinity outcome when offline.
                    NetworkUtils.setCallbackAndCheck(Reels_downloader_screen.this, new NetworkUtils.ConnectionCallback() {
                        @Override
                        public void onConnectionResult(boolean connected) {
                            if (connected)
                                new DownloadTask().execute();
                            else
                                Reels_downloader_screen.this.finishAffinity();
                        }
                    });
                    return;
                }
                Toast.makeText(Reels_downloader_screen.this, "Something went wrong!", 0).show();
                return;
            }
            Toast.makeText(Reels_downloader_screen.this, "Something went wrong!", 0).show();
        }


        @Override
        public void onPreExecute() {
            NetworkUtils.showLoading(Reels_downloader_screen.this);
        }
    }

    /**
     * DownloadTask shows the loading view again, because FetchTask hid it before this task
     * started.
     */
    public class DownloadTask extends AsyncTask<Void, Void, Void> {


        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voidArr) {
            Reels_downloader_screen.this.downloadFile();
            return null;
        }


        @Override
        public void onPostExecute(Void voidR) {
            NetworkUtils.hideLoading();
            // DownloadTask starts only after a successful fetch, so a false value here comes from
            // downloadFile.
            if (!Reels_downloader_screen.this.success) {
                Toast.makeText(Reels_downloader_screen.this, "Something went wrong!", 0).show();
                return;
            }
            Toast.makeText(Reels_downloader_screen.this, "Download Successfully", 0).show();
            // The input is cleared, and the collection opens once the interstitial callback runs,
            // whatever its result.
            Reels_downloader_screen.this.urlInput.setText("");
            InterstitialAds.showInterstitialWithCallback(Reels_downloader_screen.this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean z) {
                    Intent intent = new Intent(Reels_downloader_screen.this, Reels_Collection.class);
                    Reels_downloader_screen.this.startActivity(intent);
                }
            });
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            NetworkUtils.showLoading(Reels_downloader_screen.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i2, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i2, strArr, iArr);
        // A value of 0 is PERMISSION_GRANTED, and only the first result is checked. A denial does
        // nothing, and the user must tap download again.
        if (iArr.length > 0 && iArr[0] == 0) {
            if (i2 != 1) {
                Toast.makeText(this, "Please allow to grant permission!", 0).show();
                return;
            }
            Toast.makeText(this, "Granted", 0).show();
            // On a grant this repeats the connectivity, trimming and FetchTask steps of
            // startDownload.
            NetworkUtils.setCallbackAndCheck(this, new NetworkUtils.ConnectionCallback() {
                @Override
                public void onConnectionResult(boolean connected) {
                    if (connected) {
                        String[] split = Reels_downloader_screen.this.urlInput.getText().toString().split("/\\?");
                        Reels_downloader_screen.this.postUrl = split[0];
                        new FetchTask().execute();
                        return;
                    }
                    Reels_downloader_screen.this.finishAffinity();
                }
            });
        }
    }

    /**
     * Runs the superclass back handling, reached from callSuperBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
