package com.quavavo.stereopics;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Launcher activity: the full-screen DrawView with the banner at the bottom over it. DrawView
 * shows the banner in the menu and hides it while pictures are browsed.
 */
public class MainActivity extends Activity implements MyAdListener {

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout layout = new FrameLayout(this);
        layout.addView(new DrawView(this));

        adView = new AdView(this);
        layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.loadAd(new AdRequest.Builder().build());

        setContentView(layout);
    }

    @Override
    public void showBannerAd() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBannerAd() {
        adView.setVisibility(View.GONE);
    }
}
