/*
 * Runs RegionSettingActivity against a MockWebServer on the loopback address. The system property
 * api.base_url points RetrofitAPI there. Each test queues a response, or none, and opens the
 * activity. It waits until the progress dialog closes, then checks the request, the listed rows,
 * which row is checked, the values written to RegionUnitsSession, the intent started, or the toast
 * shown.
 */
package com.fenbevia.cbltcottoncalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RegionSettingActivityTest {

    private static final String REGIONS = "{\"status\":\"1\",\"message\":\"ok\",\"data\":["
            + "{\"state_id\":\"1\",\"zone\":\"North\",\"name\":\"Punjab\",\"kapas_rate_unit\":\"100\",\"cotton_seed_unit\":\"100\",\"oil_rate_unit\":\"10\",\"expance_in_per\":\"yes\",\"expance_in_kg\":\"100\",\"bales_unit\":\"37.32\"},"
            + "{\"state_id\":\"5\",\"zone\":\"Central\",\"name\":\"Gujarat\",\"kapas_rate_unit\":\"20\",\"cotton_seed_unit\":\"20\",\"oil_rate_unit\":\"10\",\"expance_in_per\":\"no\",\"expance_in_kg\":\"20\",\"bales_unit\":\"356\"},"
            + "{\"state_id\":\"7\",\"zone\":\"Central\",\"name\":\"Madhya Pradesh\",\"kapas_rate_unit\":\"100\",\"cotton_seed_unit\":\"100\",\"oil_rate_unit\":\"10\",\"expance_in_per\":\"no\",\"expance_in_kg\":\"356\",\"bales_unit\":\"356\"}]}";

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port, and server.url reports the one chosen.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // url("/") ends in "/", as the base URL must.
        System.setProperty("api.base_url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // The property is cleared so later tests fall back to BASE_URL.
        System.clearProperty("api.base_url");
        server.shutdown();
    }

    private RegionSettingActivity openAndWait() throws InterruptedException {
        RegionSettingActivity activity = Robolectric.buildActivity(RegionSettingActivity.class).setup().get();
        // Failure tests use this too, so the dialog must close on errors as well as on success, or
        // the wait never ends.
        Screens.waitFor(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    private static RecyclerView.ViewHolder row(RegionSettingActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rc_regions);
        // measure and layout make the RecyclerView create its rows. Before a layout pass,
        // findViewHolderForAdapterPosition returns null. measure(0, 0) passes unspecified specs,
        // and the 1000 by 2000 layout leaves room for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static boolean checked(RegionSettingActivity activity, int position) {
        return ((RadioButton) row(activity, position).itemView.findViewById(R.id.radio_btn)).isChecked();
    }

    @Test
    public void listsRegionsAndStoresTheOneChosenThenGoesHome() throws Exception {
        Screens.store(Screens.PUNJAB);
        server.enqueue(new MockResponse().setBody(REGIONS));
        RegionSettingActivity activity = openAndWait();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The full path is checked, prefix included, and the method must be POST.
        assertEquals("/krs-cgp/CBLT-API/calculatorStatelist", request.getPath());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rc_regions)).getAdapter().getItemCount());
        RecyclerView.ViewHolder gujarat = row(activity, 1);
        assertEquals("Gujarat", Screens.text(gujarat.itemView, R.id.txt_state));
        // Gujarat's units, 20 for kapas, seed and expenses and 356 for bales, are shown as Rs/20kg
        // and Rs/Candy.
        assertEquals("Kapas, Cotton Seed, Expance in Rs/20kg And\nCotton Bales Rs/Candy",
                Screens.text(gujarat.itemView, R.id.txt_units));
        assertTrue(checked(activity, 0));

        // Clicking rb_main in another row moves the check there, so at most one row is checked.
        gujarat.itemView.findViewById(R.id.rb_main).performClick();
        assertTrue(checked(activity, 1));
        assertFalse(checked(activity, 0));

        activity.findViewById(R.id.submit).performClick();
        // The nine values are in KEYS order and match Gujarat's entry in REGIONS.
        assertEquals(Arrays.asList("5", "Central", "Gujarat", "20", "20", "10", "no", "20", "356"), stored());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Starting HomeActivity from that intent shows its first calculator already in Gujarat's
        // Rs/20kg unit.
        HomeActivity calculators = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("Rs/20kg", Screens.text(calculators.findViewById(R.id.container), R.id.txt_kapas));
    }

    @Test
    public void checkingARowThroughTheRecycledViewOfTheSelectedRowKeepsItChecked() throws Exception {
        Screens.store(Screens.PUNJAB);
        server.enqueue(new MockResponse().setBody(REGIONS));
        RegionSettingActivity activity = openAndWait();
        RecyclerView list = activity.findViewById(R.id.rc_regions);
        View punjab = row(activity, 0).itemView;
        // One row shown and no views kept aside, so a row scrolled off lends its view to the next.
        list.setItemViewCacheSize(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(punjab.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, punjab.getHeight());
        list.scrollBy(0, punjab.getHeight());
        list.scrollBy(0, punjab.getHeight());
        assertSame(punjab, list.findViewHolderForAdapterPosition(2).itemView);

        // This click goes through Punjab's old view, which now shows Madhya Pradesh. The checked
        // row and the stored region therefore follow the position the view shows now, not the row
        // it was created for.
        punjab.findViewById(R.id.rb_main).performClick();

        assertTrue(((RadioButton) punjab.findViewById(R.id.radio_btn)).isChecked());
        activity.findViewById(R.id.submit).performClick();
        assertEquals(Arrays.asList(Screens.MADHYA_PRADESH), stored());
    }

    @Test
    public void submitWithNoRowCheckedWritesTheStoredRegionBack() throws Exception {
        Screens.store(Screens.MADHYA_PRADESH);
        server.enqueue(new MockResponse().setBody(REGIONS));
        RegionSettingActivity activity = openAndWait();

        // No row is clicked, so submitting writes the Madhya Pradesh values already stored back
        // unchanged.
        activity.findViewById(R.id.submit).performClick();

        assertEquals(Arrays.asList(Screens.MADHYA_PRADESH), stored());
    }

    @Test
    public void anHttpErrorShowsServerOrInternetError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        openAndWait();
        assertEquals("Server or Internet Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerShowsServerOrInternetError() throws Exception {
        // The server is stopped before the activity opens, so the request fails to connect.
        server.shutdown();
        openAndWait();
        assertEquals("Server or Internet Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStatusOtherThanOneShowsTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\",\"message\":\"No regions found\"}"));
        RegionSettingActivity activity = openAndWait();
        assertEquals("No regions found", ShadowToast.getTextOfLatestToast());
        // With a status other than "1", the toast shows the server's message and no adapter is
        // ever set on the list.
        assertNull(((RecyclerView) activity.findViewById(R.id.rc_regions)).getAdapter());
    }

    /**
     * Reads the stored values in KEYS order, so the result can be compared with a REGIONS entry or
     * a Screens region array.
     */
    private static List<String> stored() {
        HashMap<String, String> details =
                new RegionUnitsSession(RuntimeEnvironment.getApplication()).getRegionDetails();
        return Arrays.asList(details.get("state_id"), details.get("zone"), details.get("name"),
                details.get("kapas_rate_unit"), details.get("cotton_seed_unit"), details.get("oil_rate_unit"),
                details.get("expance_in_per"), details.get("expance_in_kg"), details.get("bales_unit"));
    }
}
