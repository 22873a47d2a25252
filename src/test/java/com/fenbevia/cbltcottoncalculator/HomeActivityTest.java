/*
 * Covers the two ways onCreate can go, depending on whether a region is stored.
 */
package com.fenbevia.cbltcottoncalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenbevia.cbltcottoncalculator.subfragments.GinningForwardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void withARegionStoredOpensOnTheFirstCalculator() {
        // The region must be stored before the activity is built, because onCreate reads it
        // straight away.
        Screens.store(Screens.PUNJAB);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("Ginning Forward", HomeActivity.txt_title.getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GinningForwardFragment);
        // Punjab's kapas label reads Rs/Quintal, which shows the first calculator already uses the
        // stored units.
        assertEquals("Rs/Quintal", Screens.text(home.findViewById(R.id.container), R.id.txt_kapas));
        assertFalse(home.isFinishing());
    }

    @Test
    public void withNoRegionStoredSendsTheUserToTheRegionScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(RegionSettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The only activity started is the region screen, and HomeActivity finishes instead of
        // showing a calculator.
        assertTrue(home.isFinishing());
    }
}
