package com.ixtelio.tikanalyz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.EarnShareRefferal.Share_Refferal_Screen;

import java.util.ArrayList;
import java.util.List;

import app.api.response.IdTextPair;
import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import app.ui.adapter.PlatformAdapter;

/**
 * The platform chooser. One tile per platform (the Snapchat tile only when the config shows it);
 * PlatformAdapter routes a tap to that platform's first screen. The referral screen opens from here.
 */
public class Choose_Screen extends AppCompatActivity {

    public RecyclerView platformList;
    public TextView referralButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.makeFullscreen(this);
        setContentView(R.layout.activity_choose_screen);

        List<IdTextPair> platforms = new ArrayList<>();
        platforms.add(new IdTextPair(R.drawable.ic_platform_instagram, "insta"));
        platforms.add(new IdTextPair(R.drawable.ic_platform_tiktok, "tiktok"));
        if (AppPreferences.getIsSnapShow()) {
            platforms.add(new IdTextPair(R.drawable.ic_platform_snapchat, "snap"));
        }

        platformList = findViewById(R.id.choose_platform_list);
        platformList.setLayoutManager(new GridLayoutManager(this, 3));
        platformList.setAdapter(new PlatformAdapter(this, platforms));

        referralButton = findViewById(R.id.choose_referral_button);
        referralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Choose_Screen.this, Share_Refferal_Screen.class));
            }
        });
    }
}
