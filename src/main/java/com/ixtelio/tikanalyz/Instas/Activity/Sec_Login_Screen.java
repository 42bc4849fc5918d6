/*
 * Shows a fixed layout and nothing more, with no views looked up, no listeners attached and no
 * state kept.
 */
package com.ixtelio.tikanalyz.Instas.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtelio.tikanalyz.R;

public class Sec_Login_Screen extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g0);
    }
}
