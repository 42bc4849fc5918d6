/*
 * Shows the photos and videos saved under a folder in the public Pictures directory as a
 * two-column grid, and opens a tapped item in an outside viewer. onCreate binds the views, shows
 * an ad and calls loadItems. loadItems walks the folder with collectFiles and turns each path into
 * a StringQuad, with the bare file name as first value and the full path as fourth value. It
 * reverses the list and hands it to a ThumbnailAdapter. The touch listener reads the same items
 * list by adapter position, so the adapter and the listener must always see one list in one order.
 */
package com.ixtelio.tikanalyz.Instas.Activity.ReelsDownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAds;
import app.ads.NativeAdManager;
import app.ui.adapter.ThumbnailAdapter;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.config2.RecyclerTouchListener;
import app.api.response.StringQuad;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;

public class Reels_Collection extends AppCompatActivity {

    public ImageView backButton;
    public TextView titleView;
    public LinearLayout topBannerLayout, bottomBannerLayout;
    public TextView emptyView;
    public RecyclerView recyclerView;
    /**
     * filePaths keeps absolute paths in traversal order, and items holds the same entries
     * reversed. Only items reaches the adapter and the click handler.
     */
    private ArrayList<String> filePaths = new ArrayList();
    public ArrayList<StringQuad> items = new ArrayList<>();


    /**
     * Lets the interstitial callback finish the back press with the default handling, bypassing
     * the counter logic in the overridden onBackPressed.
     */
    public static void callSuperBackPressed(Reels_Collection reels_Collection) {
        reels_Collection.superOnBackPressed();
    }

    // Recursively collects all saved .mp4 and .jpg files below the given directory.
    public void collectFiles(File file, ArrayList<String> arrayList) {
        try {
            // If listFiles returns null, the loop throws and the catch ends the scan of this
            // directory only, because each recursive call has its own try. Paths already added
            // stay in the list.
            for (File file2 : file.listFiles()) {
                if (file2.isDirectory()) {
                    collectFiles(file2, arrayList);
                } else if (file2.getAbsolutePath().contains(".mp4") || file2.getAbsolutePath().contains(".jpg")) {
                    arrayList.add(file2.getAbsolutePath());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Returns the file name without its directory and extension.
    public String getFileName(String str) {
        // Example: "/s/Pictures/d/abc.mp4" gives "abc.mp4" after the last slash, and the last dot
        // at index 3 gives "abc". A name with no dot, or one like ".x" whose only dot is at index
        // 0, is returned whole.
        String substring = str.substring(str.lastIndexOf("/") + 1);
        int lastIndexOf = substring.lastIndexOf(".");
        return lastIndexOf > 0 ? substring.substring(0, lastIndexOf) : substring;
    }

    public void loadItems() {
        try {
            // Both lists are cleared so that a repeat call rebuilds the grid instead of appending
            // duplicates.
            this.filePaths.clear();
            this.items.clear();
            // This is the same Pictures/<string E>/ folder that the downloader screen writes its
            // files into.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.E) + "/");
            collectFiles(new File(file.getAbsolutePath()), this.filePaths);
            for (int i2 = 0; i2 < this.filePaths.size(); i2++) {
                String str = this.filePaths.get(i2);
                StringQuad stringQuad = new StringQuad();
                stringQuad.setFirstValue(getFileName(str));
                stringQuad.setFourthValue(str);
                this.items.add(stringQuad);
            }
            // Only the traversal order is reversed. listFiles gives no ordering guarantee, so this
            // is not a sort by date.
            Collections.reverse(this.items);
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this, this.items);
            this.recyclerView.setAdapter(thumbnailAdapter);
            // An empty folder shows the empty view and an inline ad and returns early. Otherwise
            // the grid is shown with the top ad.
            if (this.items.size() == 0) {
                NativeAdManager.showInlineAd(this, bottomBannerLayout, topBannerLayout);
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
                return;
            }
            NativeAdManager.showTopAd(this, bottomBannerLayout, topBannerLayout);
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e2) {
            // Any failure is only printed to standard output, and the views keep whatever
            // visibility they had when it happened.
            PrintStream printStream = System.out;
            printStream.println("HHH..." + e2.toString());
        }
    }


    // Shows an interstitial once the back-press counter reaches the configured value.
    @Override
    public void onBackPressed() {
        // Example: if getBackAdsClick returns 2, the presses at counts 0 and 1 add one and leave
        // at once. The third press finds 2, resets the counter and leaves only when the ad
        // callback runs, whatever its result. The static counter is shared with the downloader
        // screen.
        if (InterstitialAds.unusedCountB == AppPreferences.getBackAdsClick()) {
            InterstitialAds.unusedCountB = 0;
            InterstitialAds.showInterstitialWithCallback(this, new InterstitialAds.InterstitialCallback() {
                @Override
                public void onFinished(boolean success) {
                    Reels_Collection.callSuperBackPressed(Reels_Collection.this);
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
        setContentView(R.layout.Z);
        LinearLayout linearLayout = findViewById(R.id.c5);
        LinearLayout linearLayout2 = findViewById(R.id.e5);
        // The c5 and e5 layouts are used only for this bottom ad. b5 and d5 are stored for the ad
        // calls in loadItems.
        NativeAdManager.showBottomAd(this, linearLayout2, linearLayout);
        topBannerLayout = findViewById(R.id.b5);
        bottomBannerLayout = findViewById(R.id.d5);
        this.backButton = findViewById(R.id.J3);
        TextView textView = findViewById(R.id.Ea);
        this.titleView = textView;
        textView.setText(AppPreferences.getTotalCoin());
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Reels_Collection.this.onBackPressed();
            }
        });
        this.emptyView = findViewById(R.id.fb);
        this.recyclerView = findViewById(R.id.W7);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        // The empty state is shown first so the screen is consistent before loadItems decides
        // which view to show.
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        loadItems();
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, this.recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (Reels_Collection.this.items.get(i).getFourthValue().contains(".mp4")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(FileProvider.getUriForFile(Reels_Collection.this, getPackageName() + ".provider", new File(Reels_Collection.this.items.get(i).getFourthValue())), "video/*");
                    // The read grant lets the receiving app open the content URI without storage
                    // permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Reels_Collection.this.startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setDataAndType(FileProvider.getUriForFile(Reels_Collection.this, getPackageName() + ".provider", new File(Reels_Collection.this.items.get(i).getFourthValue())), "image/*");
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Reels_Collection.this.startActivity(intent2);
            }

            @Override
            public void onItemLongClick(View view, int i) {
            }
        }));
    }

    /**
     * Runs the superclass back handling, reached from callSuperBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
