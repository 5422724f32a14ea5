package jp.talmelia.amazondiscount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.talmelia.amazondiscount.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithViewsBoundSpinnersFilledAndMenuInflated() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.listView);
        assertNotNull(activity.searchEditText);
        assertEquals("Books", activity.spinner.getItemAtPosition(1));
        assertEquals("90 %", activity.spinner2.getItemAtPosition(8));
        Toolbar actionBar = activity.findViewById(R.id.action_bar);
        assertNotNull(actionBar.getMenu().findItem(R.id.menu_item_change_country));
        assertNotNull(actionBar.getMenu().findItem(R.id.menu_item_my_apps));
    }
}
