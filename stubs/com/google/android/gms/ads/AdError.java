// Stand-in for the Google Mobile Ads SDK: the error handed to a callback when an ad can't show.
package com.google.android.gms.ads;

public class AdError {
}
