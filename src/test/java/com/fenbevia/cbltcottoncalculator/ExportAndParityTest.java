/*
 * Checks the export forward, export reverse, MCX parity and physical cotton parity calculators
 * with the Madhya Pradesh region stored. Each test opens its calculator, fills every input and
 * compares the displayed figures as exact strings. It then empties or spoils one input and expects
 * "0".
 */
package com.fenbevia.cbltcottoncalculator;

import static com.fenbevia.cbltcottoncalculator.Screens.open;
import static com.fenbevia.cbltcottoncalculator.Screens.text;
import static com.fenbevia.cbltcottoncalculator.Screens.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Export and parity calculators, with a region whose bales are priced per candy (356 kg). */
@RunWith(RobolectricTestRunner.class)
public class ExportAndParityTest {

    @Test
    public void exportForward() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_export_forward);
        type(screen, R.id.ed_c_rate, "50000");
        type(screen, R.id.ed_expenses, "1000");
        type(screen, R.id.ed_exchange_rate, "83");
        // The two results differ in precision: the first is shown to two decimals, the second to
        // four.
        assertEquals("78.29", text(screen, R.id.txt_exp_rate1));
        assertEquals("1.7260", text(screen, R.id.txt_exp_rate2));

        // An empty expenses field is not read as zero expenses. Both outputs fall back to "0"
        // until every input holds a number.
        type(screen, R.id.ed_expenses, "");
        assertEquals("0", text(screen, R.id.txt_exp_rate1));
        assertEquals("0", text(screen, R.id.txt_exp_rate2));
    }

    @Test
    public void exportReverse() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_export_reverse);
        type(screen, R.id.ed_export_rate, "70");
        type(screen, R.id.ed_expenses, "1000");
        type(screen, R.id.ed_exchange_rate, "83");
        assertEquals("44599", text(screen, R.id.txt_realisation));

        // Emptying any one of the three inputs, here the exchange rate, is enough to blank the
        // realisation.
        type(screen, R.id.ed_exchange_rate, "");
        assertEquals("0", text(screen, R.id.txt_realisation));
    }

    @Test
    public void exportReverseSwitchRereadsThePriceInTheOtherUnit() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_export_reverse);
        type(screen, R.id.ed_export_rate, "1.6");
        type(screen, R.id.ed_expenses, "1000");
        type(screen, R.id.ed_exchange_rate, "83");
        Switch usdPerKg = screen.findViewById(R.id.switch_cents);

        // Flipping the switch reinterprets the 1.6 already typed without retyping it. Read as
        // USD/kg it gives 46276, and read as Cents/LB it gives 42. Both unit labels change
        // together each time.
        usdPerKg.setChecked(true);
        assertEquals("USD/kg", text(screen, R.id.txt_unit));
        assertEquals("USD/kg", text(screen, R.id.txt_export_rate));
        assertEquals("46276", text(screen, R.id.txt_realisation));

        // Switching back recomputes at once, so the realisation always matches the unit shown.
        usdPerKg.setChecked(false);
        assertEquals("Cents/LB", text(screen, R.id.txt_unit));
        assertEquals("Cents/LB", text(screen, R.id.txt_export_rate));
        assertEquals("42", text(screen, R.id.txt_realisation));
    }

    @Test
    public void mcxParity() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_mcx);
        type(screen, R.id.ed_mcx, "56000");
        type(screen, R.id.ed_ice_rate, "70");
        type(screen, R.id.ed_exchange_rate, "83");
        assertEquals("110.02", text(screen, R.id.txt_parity));

        type(screen, R.id.ed_mcx, "");
        assertEquals("0", text(screen, R.id.txt_parity));
    }

    @Test
    public void physicalCottonParity() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_physical_cotton);
        type(screen, R.id.ed_c_rate, "50000");
        type(screen, R.id.ed_ice_rate, "70");
        type(screen, R.id.ed_exchange_rate, "83");
        // The ICE rate is the input cleared here, showing that a missing ICE rate also blanks the
        // parity.
        assertEquals("6.76", text(screen, R.id.txt_parity));

        type(screen, R.id.ed_ice_rate, "");
        assertEquals("0", text(screen, R.id.txt_parity));
    }

    @Test
    public void aLonePointIsNoNumberYet() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_export_forward);
        type(screen, R.id.ed_c_rate, "50000");
        type(screen, R.id.ed_expenses, "1000");
        type(screen, R.id.ed_exchange_rate, ".");
        assertEquals("0", text(screen, R.id.txt_exp_rate1));

        screen = open(Screens.MADHYA_PRADESH, R.id.btn_export_reverse);
        type(screen, R.id.ed_export_rate, ".");
        type(screen, R.id.ed_expenses, "1000");
        type(screen, R.id.ed_exchange_rate, "83");
        ((Switch) screen.findViewById(R.id.switch_cents)).setChecked(true);
        assertEquals("0", text(screen, R.id.txt_realisation));

        screen = open(Screens.MADHYA_PRADESH, R.id.btn_mcx);
        type(screen, R.id.ed_mcx, "56000");
        type(screen, R.id.ed_ice_rate, "70");
        type(screen, R.id.ed_exchange_rate, ".");
        assertEquals("0", text(screen, R.id.txt_parity));

        screen = open(Screens.MADHYA_PRADESH, R.id.btn_physical_cotton);
        type(screen, R.id.ed_c_rate, ".");
        type(screen, R.id.ed_ice_rate, "70");
        type(screen, R.id.ed_exchange_rate, "83");
        assertEquals("0", text(screen, R.id.txt_parity));
    }
}
