package jp.talmelia.amazondiscount.util;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens web pages in a Custom Tab.
 */
public class CustomTabsUtil {
    public static void open(Activity activity, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
    }
}
