/*
 * Drives the conversion calculator through its mode radio buttons and its reverse switch. Each
 * test opens a fresh screen with the Madhya Pradesh region stored, types into the input fields and
 * reads back the title, the unit labels and the output. An empty or lone-point input always shows
 * "0".
 */
package com.fenbevia.cbltcottoncalculator;

import static com.fenbevia.cbltcottoncalculator.Screens.open;
import static com.fenbevia.cbltcottoncalculator.Screens.text;
import static com.fenbevia.cbltcottoncalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Conversions, with bales priced per candy (356 kg). */
@RunWith(RobolectricTestRunner.class)
public class ConversionFragmentTest {

    @Test
    public void convertsInThePickedMode() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_conversion);
        assertEquals("Conversions", HomeActivity.txt_title.getText().toString());
        type(screen, R.id.ed_one, "80");
        type(screen, R.id.ed_two, "83");
        assertEquals("52113", text(screen, R.id.txt_output));

        RadioButton chinese = screen.findViewById(R.id.rb_chin_indian);
        chinese.performClick();
        // Clicking the Chinese mode unchecks the cents mode, so the mode buttons behave as one
        // single-choice group.
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_cents_indian)).isChecked());
        assertEquals("Chinese Rate to Indian Rate", text(screen, R.id.txt_title));
        assertEquals("CNY/Ton", text(screen, R.id.txt_one));
        // Both fields are retyped after the mode change, so the output reflects only the new
        // mode's inputs.
        type(screen, R.id.ed_one, "15000");
        type(screen, R.id.ed_two, "11.5");
        assertEquals("61410", text(screen, R.id.txt_output));

        // Clearing one input gives "0" instead of a stale result or a parse failure.
        type(screen, R.id.ed_one, "");
        assertEquals("0", text(screen, R.id.txt_output));
    }

    @Test
    public void theSwitchTurnsAModeIntoItsReverseAndBack() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_conversion);
        screen.findViewById(R.id.rb_pak_indian).performClick();
        Switch reverse = screen.findViewById(R.id.switch_convert);

        // setChecked runs the switch's listener just as a user's flip would. The reverse direction
        // swaps the units shown on the first and third labels.
        reverse.setChecked(true);
        assertEquals("Indian Rate to Pakistan Rate", text(screen, R.id.txt_title));
        assertEquals("INR/Candy", text(screen, R.id.txt_one));
        assertEquals("PKR/Maund", text(screen, R.id.txt_three));
        type(screen, R.id.ed_one, "60000");
        type(screen, R.id.ed_two, "0.3");
        assertEquals("1886", text(screen, R.id.txt_output));

        reverse.setChecked(false);
        assertEquals("Pakistan Rate to Indian Rate", text(screen, R.id.txt_title));
        assertEquals("PKR/Maund", text(screen, R.id.txt_one));
        // Going back to the forward direction shows "0" instead of the reverse result, so a figure
        // is never left under the other direction's units.
        assertEquals("0", text(screen, R.id.txt_output));
    }

    @Test
    public void candyTo170KgsShowsEachFigureUnderItsOwnLabel() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_conversion);
        screen.findViewById(R.id.rb_170_candy).performClick();
        ((Switch) screen.findViewById(R.id.switch_convert)).setChecked(true);
        assertFalse(screen.findViewById(R.id.ed_two).isFocusable());

        type(screen, R.id.ed_one, "60000");

        assertEquals("INR/170 kgs", text(screen, R.id.txt_two));
        assertEquals("28651", text(screen, R.id.ed_two));
        assertEquals("INR/Maund", text(screen, R.id.txt_three));
        // One typed rate fills two figures: the per-170-kgs value in ed_two and the per-maund
        // value in the output.
        assertEquals("6289.89", text(screen, R.id.txt_output));
        // Only the end of the title is fixed here, so the opening wording may vary with the
        // direction.
        assertTrue(text(screen, R.id.txt_title).endsWith("to 170 kgs"));
    }

    @Test
    public void aLonePointIsNoNumberYet() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_conversion);
        type(screen, R.id.ed_two, "83");
        // ed_two is already valid, so the "0" comes from the lone point alone, which
        // NumberText.isNumber rejects.
        type(screen, R.id.ed_one, ".");
        assertEquals("0", text(screen, R.id.txt_output));

        // The same check in the 170 kgs mode, where ed_one is the only input.
        screen.findViewById(R.id.rb_170_candy).performClick();
        type(screen, R.id.ed_one, ".");
        assertEquals("0", text(screen, R.id.txt_output));
    }
}
