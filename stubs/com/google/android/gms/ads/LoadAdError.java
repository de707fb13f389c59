// Stand-in for the Google Mobile Ads SDK: the error handed to a callback when an ad can't load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
