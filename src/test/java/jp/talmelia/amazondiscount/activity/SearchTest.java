/*
 * Runs end-to-end searches through MainActivity's spinners, keyword box and search button against
 * StoreServer, a local HTTP server started on a free port for each test. The JVM's http.proxyHost
 * and http.proxyPort properties route the app's plain-HTTP store requests to it, so the requests
 * keep their store host while the server answers from catalogue.tsv. click runs the main looper
 * until the swipe refresh indicator stops, which is how a test waits for a page. rows reads the
 * list through its adapter, and analytics gathers the events logged under the FirebaseAnalytics
 * tag.
 */
package jp.talmelia.amazondiscount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import jp.talmelia.amazondiscount.R;
import store.StoreServer;

/** Searches through MainActivity against the stand-in store, reached through the HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The first page of Books results at 10 % off, which StoreServer caps at five hits per page.
     */
    private static final List<String> BOOKS_PAGE_1 = List.of("The Quiet Ocean", "Stars over the Desert",
            "Garden Design for Beginners", "A Short History of Maps", "Learning Java the Hard Way");
    private HttpServer store;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, which is read back below for the proxy setting.
        store = StoreServer.start(0, Path.of("stubs/store/catalogue.tsv"));
        // Plain-HTTP requests follow these JVM proxy properties, so any store host the app names
        // reaches the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(store.getAddress().getPort()));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The properties are cleared so that a later test class does not send its requests to a
        // port that is now closed.
        store.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void searchShowsTheNamedProductsInPageOrder() {
        search("Electronics", "30 %", "usb");

        assertEquals(List.of("USB Flash Drive 64GB", "USB-C Charger 30W"), rows());
        assertEquals("P.1", activity.pageTextView.getText().toString());
        // The event records the whole search URL under country, showing the mapping: Electronics
        // becomes search-alias=electronics, "30 %" becomes pct-off=30-, and the keywords go last.
        assertEquals(List.of("search Bundle[{country=http://www.amazon.com/s/?url=search-alias=electronics"
                + "&pct-off=30-&sort=price-asc-rank&page=1&field-keywords=usb}]"), analytics());
    }

    @Test
    public void nextAndBackPageThroughTheResults() {
        // Paging before any search logs nothing and leaves the page label empty, which the count
        // of three events below confirms.
        click(R.id.nextImageView);
        click(R.id.backImageView);
        assertEquals("", activity.pageTextView.getText().toString());

        search("Books", "10 %", "");
        click(R.id.nextImageView);
        // Page 2 skips the first five hits, so it holds the sixth to eighth Books results.
        assertEquals("P.2", activity.pageTextView.getText().toString());
        assertEquals(List.of("Cooking with Five Ingredients", "Mountain Trails of Europe", "Python Recipes"), rows());

        click(R.id.backImageView);
        assertEquals("P.1", activity.pageTextView.getText().toString());
        assertEquals(BOOKS_PAGE_1, rows());

        // Back on page 1 stays on page 1 and sends no request, so there are three events in all:
        // the search, next and the first back.
        click(R.id.backImageView);
        assertEquals("P.1", activity.pageTextView.getText().toString());
        assertEquals(3, analytics().size());
    }

    @Test
    public void tappingARowOpensThatRowsProductInACustomTab() {
        search("Electronics", "10 %", "");
        assertEquals("Wireless Mouse", rows().get(1));

        activity.listView.performItemClick(null, 1, 1);

        MainActivityTest.assertViewStarted(activity, "http://www.amazon.com/dp/B0EL002");
    }

    @Test
    public void anUnreachableStoreShowsAnErrorAndLogsIt() throws Exception {
        // Binding a socket and then closing it leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        search("Books", "10 %", "");

        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        assertEquals("Error! Plz again!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("error_html Bundle[{country=}]"), analytics());
    }

    @Test
    public void entriesWithoutANameAreDropped() {
        // StoreServer writes a nameless entry without an h2, so its name is null and the activity
        // leaves it out of the list.
        search("Watches", "10 %", "");

        assertEquals(List.of("Steel Diver Watch"), rows());
    }

    @Test
    public void aSearchThatFindsNothingKeepsTheList() {
        search("Books", "10 %", "");
        // The empty second result leaves the rows as they were and logs no second search event.
        search("Books", "10 %", "no such title");

        assertEquals(BOOKS_PAGE_1, rows());
        assertEquals(1, analytics().size());
    }

    @Test
    public void aChosenSortOrderIsSentWithTheNextSearch() {
        // Sort entry 2 maps to the key review-rank through sort_keys; it is saved in preferences
        // before the search reads it.
        click(R.id.sortImageView);
        choose(2);
        search("Toys & Games", "10 %", "");

        assertTrue(analytics().get(0).contains("search-alias=toys&pct-off=10-&sort=review-rank&page=1"));
    }

    @Test
    public void aChosenCountrySearchesThatCountrysStore() {
        // Country entry 0 is the Japanese store. Choosing it recreates the activity, so the
        // controller's activity is fetched again, because the old reference points at the
        // destroyed instance.
        shadowOf(activity).clickMenuItem(R.id.menu_item_change_country);
        choose(0);
        activity = controller.get();
        assertEquals(Locale.JAPAN, Locale.getDefault());

        search("Books", "10 %", "");
        assertTrue(analytics().get(0).contains("country=http://www.amazon.co.jp/s/?url=search-alias=stripbooks&"));
    }

    /** Chooses an entry of the list dialog that is showing. */
    private static void choose(int position) {
        // Idling first lets the dialog show, so getLatestDialog finds it; idling afterwards runs
        // the choice's handler, including any recreate.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String category, String discount, String keywords) {
        select(activity.categorySpinner, category);
        select(activity.discountSpinner, discount);
        activity.searchEditText.setText(keywords);
        click(R.id.button);
    }

    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // A label with no match leaves the selection unchanged. The loop does not break, so a
            // repeated label would select its last occurrence.
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
    }

    /** Clicks a view, then runs the main looper until the request that it started, if any, is answered. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        // The loop runs at least once, so a click that starts no request still has its posted work
        // run; the ten-second deadline stops a request that never answers from blocking the test.
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.swipeRefreshLayout.isRefreshing() && System.currentTimeMillis() < deadline);
    }

    /** The text that each list row shows, top to bottom. */
    private List<String> rows() {
        ListAdapter adapter = activity.listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a new row for each position.
            rows.add(((TextView) adapter.getView(i, null, activity.listView)).getText().toString());
        }
        return rows;
    }

    private static List<String> analytics() {
        List<String> events = new ArrayList<>();
        // Each message is the event name, a space, then the Bundle's string form.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }
}
