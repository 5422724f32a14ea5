/*
 * Robolectric tests of MainActivity's startup, menu items, exit and rate dialogs, and its two
 * label-to-query helpers. Every test builds a new activity through start, which can first save a
 * country code under "country" in "pref" so that creation picks it up. Dialog buttons are pressed
 * on ShadowDialog's latest dialog, and then the main looper is idled so the click's work runs
 * before the assertions. SearchTest also uses assertViewStarted to check ACTION_VIEW intents.
 */
package jp.talmelia.amazondiscount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.talmelia.amazondiscount.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithViewsBoundSpinnersFilledAndMenuInflated() {
        MainActivity activity = start("");

        assertNotNull(activity.listView);
        assertNotNull(activity.searchEditText);
        assertEquals("Books", activity.categorySpinner.getItemAtPosition(1));
        assertEquals("90 %", activity.discountSpinner.getItemAtPosition(8));
        // The options menu is looked up on the action bar Toolbar's own menu.
        Toolbar actionBar = activity.findViewById(R.id.action_bar);
        assertNotNull(actionBar.getMenu().findItem(R.id.menu_item_change_country));
        assertNotNull(actionBar.getMenu().findItem(R.id.menu_item_my_apps));
    }

    @Test
    public void myAppsOpensThePromotionPage() {
        MainActivity activity = start("");
        shadowOf(activity).clickMenuItem(R.id.menu_item_my_apps);

        assertViewStarted(activity, "https://apps.example/app-promotion");
    }

    @Test
    public void finishAsksBeforeClosing() {
        MainActivity activity = start("");

        // finish is answered No first, so the activity keeps running; it is then called again and
        // answered Yes. Each call shows a new dialog, which press finds as the latest one.
        activity.finish();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.finish();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogOpensTheAppsMarketPage() {
        MainActivity activity = start("");
        // The rate dialog's positive button starts a view of the market page, whose id is the
        // app's package name.
        activity.jumpGooglePlay();
        press(AlertDialog.BUTTON_POSITIVE);

        assertViewStarted(activity, "market://details?id=jp.talmelia.amazondiscount");
    }

    @Test
    public void discountLabelsLoseTheirPercentSignAndUnknownCategoriesSearchAll() {
        MainActivity activity = start("");

        // Only the " %" is removed; the trailing dash stays, giving the pct-off=30- form that
        // SearchTest sees in the query.
        assertEquals("50-", activity.getDiscountNum("50 %-"));
        // All Departments has no alias of its own and falls back to search-alias=0.
        assertEquals("search-alias=0", activity.getCategoryNum("All Departments"));
    }

    @Test
    public void someDepartmentsDependOnTheChosenCountry() {
        String[] labels = {"Health & Personal Care", "Sports & Outdoors", "Home & Kitchen"};
        // Each row is a country code followed by the alias expected for each of the three labels,
        // in order. The code also goes into each assertion's message, so a failure names the
        // country.
        String[][] expected = {
                {"en", "hpc", "sporting", "garden"},
                {"en_CA", "hpc", "sporting", "kitchen"},
                {"en_GB", "drugstore", "sports", "kitchen"},
                {"ja", "hpc", "sports", "kitchen"},
        };
        for (String[] country : expected) {
            // The saved country is read when the activity is created, so each country needs an
            // activity of its own.
            MainActivity activity = start(country[0]);
            for (int i = 0; i < labels.length; i++) {
                assertEquals(country[0], "search-alias=" + country[i + 1], activity.getCategoryNum(labels[i]));
            }
        }
    }

    /** Asserts that the activity's next started activity views this URL. */
    static void assertViewStarted(Activity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** Presses a button of the dialog that is showing. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work posted by the click, such as a finish or a startActivity, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity as the launcher would, with this country saved, or none when empty. */
    private static MainActivity start(String country) {
        // commit writes the value at once, so the activity built on the next line reads it.
        if (!country.isEmpty()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                    .putString("country", country).commit();
        }
        // setup drives the activity through create, start, resume and visible, so the menu is
        // inflated and the views exist.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
