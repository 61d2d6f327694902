package com.mitevex.train.sdjt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.mitevex.train.sdjt.R;

/** Shows the splash over MainActivity for a moment, then closes back to it. */
public class SplashActivity extends Activity {

    private static final long SHOW_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MS);
    }
}
