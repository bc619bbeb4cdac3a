// Stand-in for XUI (com.xuexiang:xui), not served: a splash screen that shows an image for a while,
// then hands on.
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {
    private ImageView splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = new ImageView(this);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashView);
        onCreateActivity();
    }

    /** How long the splash shows, in ms. */
    protected long getSplashDurationMillis() {
        return 2000;
    }

    /** Sets up the splash. */
    protected abstract void onCreateActivity();

    /** The splash is over. */
    protected abstract void onSplashFinished();

    /** Shows the image. */
    protected void initSplashView(int drawableId) {
        splashView.setImageResource(drawableId);
    }

    /** Starts the splash timer; the fade-in is not animated here. */
    protected void startSplash(boolean enableAlphaAnim) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isFinishing()) {
                onSplashFinished();
            }
        }, getSplashDurationMillis());
    }
}
