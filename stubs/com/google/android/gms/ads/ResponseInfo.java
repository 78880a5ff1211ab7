// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves here: it loads no ad;
// what the ad server answered (never anything here).
package com.google.android.gms.ads;

public class ResponseInfo {
}
