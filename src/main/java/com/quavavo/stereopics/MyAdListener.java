package com.quavavo.stereopics;

/**
 * Implemented by the activity that hosts DrawView; the view shows the banner in the menu and
 * hides it in modes 1 and 2.
 */
public interface MyAdListener {

    void showBannerAd();

    void hideBannerAd();
}
