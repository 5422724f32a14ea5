// Stand-in for Google's ads SDK (not served here): only what MainActivity calls. It starts no ad
// service and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
