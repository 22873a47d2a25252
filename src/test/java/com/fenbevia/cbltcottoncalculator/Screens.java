package com.fenbevia.cbltcottoncalculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helpers: stored regions, opening a calculator from HomeActivity, typing and reading. */
final class Screens {

    static final String[] PUNJAB = {"1", "North", "Punjab", "100", "100", "10", "yes", "100", "37.32"};
    static final String[] RAJASTHAN_LOWER = {"4", "North", "Rajasthan(Lower)", "100", "100", "10", "yes", "100", "356"};
    static final String[] GUJARAT = {"5", "Central", "Gujarat", "20", "20", "10", "no", "20", "356"};
    static final String[] MADHYA_PRADESH = {"7", "Central", "Madhya Pradesh", "100", "100", "10", "no", "356", "356"};

    private Screens() {
    }

    static void store(String[] r) {
        new RegionUnitsSession(RuntimeEnvironment.getApplication())
                .changeRegion(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8]);
    }

    /**
     * Starts HomeActivity with the region stored, taps the menu button of a calculator and gives
     * the calculator's view.
     */
    static View open(String[] region, int button) {
        store(region);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done holds, as the app waits for a server's answer. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
