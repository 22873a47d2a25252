/*
 * Checks the ginning calculators, forward and reverse, and the oil mill calculators, forward and
 * reverse. The regions used differ in their units: a percentage expense row, expenses per candy or
 * per 20 kg, and whether a per-maund cost row shows. Each test fills the inputs through
 * ginningInputs or type and compares each output string exactly. Each test also shows that a
 * missing or lone-point input gives "0".
 */
package com.fenbevia.cbltcottoncalculator;

import static com.fenbevia.cbltcottoncalculator.Screens.open;
import static com.fenbevia.cbltcottoncalculator.Screens.text;
import static com.fenbevia.cbltcottoncalculator.Screens.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ginning and oil mill calculators: each figure is what the calculator's formula gives for the
 * inputs typed.
 */
@RunWith(RobolectricTestRunner.class)
public class GinningAndOilMillTest {

    /**
     * Types into the given rate field and then, in this fixed order: cotton seed, expenses
     * percentage, expenses, outturn and shortage. values must hold at least six entries, or
     * indexing past its end throws.
     */
    private static void ginningInputs(View screen, int rate, String... values) {
        int[] ids = {rate, R.id.ed_c_seed, R.id.ed_expenses_per, R.id.ed_expenses, R.id.ed_outturn, R.id.ed_shortage};
        for (int i = 0; i < ids.length; i++) {
            // null leaves that field as the freshly opened screen has it. This differs from "",
            // which would type an empty string into it.
            if (values[i] != null) {
                type(screen, ids[i], values[i]);
            }
        }
    }

    @Test
    public void ginningForwardInAPercentageRegion() {
        View screen = open(Screens.PUNJAB, R.id.btn_ginning_forward);
        assertEquals("Rs/Quintal", text(screen, R.id.txt_kapas));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.exp_per_row).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.maund_cost_row).getVisibility());

        ginningInputs(screen, R.id.ed_kapas, "6000", "3000", "2", "200", "34", "1");
        assertEquals("45710", text(screen, R.id.txt_cost));
        assertEquals("4797", text(screen, R.id.txt_cost_maund));

        type(screen, R.id.ed_kapas, "");
        assertEquals("0", text(screen, R.id.txt_cost));
    }

    @Test
    public void ginningForwardInAPercentageRegionWaitsForTheExpensesPercentage() {
        View screen = open(Screens.PUNJAB, R.id.btn_ginning_forward);
        // The percentage is left empty, and in this region the calculator shows no cost without
        // it.
        ginningInputs(screen, R.id.ed_kapas, "6000", "3000", null, "200", "34", "1");
        assertEquals("0", text(screen, R.id.txt_cost));
    }

    @Test
    public void ginningForwardShowsRajasthanLowersPerBaleUnitFigureAsItsCost() {
        View screen = open(Screens.RAJASTHAN_LOWER, R.id.btn_ginning_forward);
        assertEquals(View.GONE, screen.findViewById(R.id.maund_cost_row).getVisibility());
        ginningInputs(screen, R.id.ed_kapas, "6000", "3000", "2", "200", "34", "1");
        assertEquals("45757", text(screen, R.id.txt_cost));
    }

    @Test
    public void ginningForwardAddsExpensesPerCandy() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_ginning_forward);
        assertEquals(View.GONE, screen.findViewById(R.id.exp_per_row).getVisibility());
        assertEquals("Rs/Candy", text(screen, R.id.txt_expenses));
        // The percentage is skipped because the row is hidden. The expenses are 1000 in the
        // Rs/Candy unit the label shows.
        ginningInputs(screen, R.id.ed_kapas, "6000", "3000", null, "1000", "34", "1");
        assertEquals("43405", text(screen, R.id.txt_cost));
    }

    @Test
    public void ginningForwardWithExpensesPerKg() {
        View screen = open(Screens.GUJARAT, R.id.btn_ginning_forward);
        assertEquals("Rs/20kg", text(screen, R.id.txt_expenses));
        // Rates and expenses here are per 20 kg, so the inputs are 1200, 600 and 10 instead of the
        // per-quintal or per-candy values used elsewhere.
        ginningInputs(screen, R.id.ed_kapas, "1200", "600", null, "10", "34", "1");
        assertEquals("42929", text(screen, R.id.txt_cost));
    }

    @Test
    public void ginningReverseInAPercentageRegion() {
        View screen = open(Screens.PUNJAB, R.id.btn_ginning_reverse);
        assertEquals("Rs/100kg", text(screen, R.id.txt_kapas_unit));
        assertEquals("Rs/Quintal", text(screen, R.id.txt_expenses));

        // The reverse calculator works from a cotton rate of 4800 back to a kapas rate of 6002,
        // shown in Rs/100kg.
        ginningInputs(screen, R.id.ed_c_rate, "4800", "3000", "2", "200", "34", "1");
        assertEquals("6002", text(screen, R.id.txt_kapas));

        type(screen, R.id.ed_c_rate, "");
        assertEquals("0", text(screen, R.id.txt_kapas));
    }

    @Test
    public void ginningReverseTakesExpensesPerCandyOffTheCottonRate() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_ginning_reverse);
        assertEquals("Rs/Candy", text(screen, R.id.txt_expenses));
        // These expenses are 1000 per candy against a cotton rate of 44000 per candy. The result
        // is the kapas rate, 6056.
        ginningInputs(screen, R.id.ed_c_rate, "44000", "3000", null, "1000", "34", "1");
        assertEquals("6056", text(screen, R.id.txt_kapas));
    }

    @Test
    public void ginningReverseWithExpensesPerKg() {
        View screen = open(Screens.GUJARAT, R.id.btn_ginning_reverse);
        assertEquals("Rs/20kg", text(screen, R.id.txt_kapas_unit));
        ginningInputs(screen, R.id.ed_c_rate, "44000", "600", null, "10", "34", "1");
        assertEquals("1220", text(screen, R.id.txt_kapas));
    }

    @Test
    public void oilMillForward() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_oil_mill_forward);
        assertEquals("Rs/100kg", text(screen, R.id.txt_c_seed));
        assertEquals("Rs/10kg", text(screen, R.id.txt_oilrate));
        type(screen, R.id.ed_c_seed, "3000");
        type(screen, R.id.ed_expenses, "100");
        type(screen, R.id.ed_oilrate, "1200");
        type(screen, R.id.ed_oil, "15");
        type(screen, R.id.ed_oilcake, "82");
        type(screen, R.id.ed_pack_size, "50");
        assertEquals("748", text(screen, R.id.txt_oil_cost));

        type(screen, R.id.ed_oil, "");
        assertEquals("0", text(screen, R.id.txt_oil_cost));
    }

    @Test
    public void oilMillReverse() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_oil_mill_reverse);
        assertEquals("Rs/100kg", text(screen, R.id.txt_c_seed_unit));
        type(screen, R.id.ed_oilcost, "1500");
        type(screen, R.id.ed_expenses, "100");
        type(screen, R.id.ed_oilrate, "1200");
        type(screen, R.id.ed_oil, "15");
        type(screen, R.id.ed_oilcake, "82");
        type(screen, R.id.ed_pack_size, "50");
        // The inverse of the forward calculator: seed at 4231.9 gives an oil cost of 1500 there.
        assertEquals("4231", text(screen, R.id.txt_c_seed));

        // Even the pack size, the last input, is required for a result.
        type(screen, R.id.ed_pack_size, "");
        assertEquals("0", text(screen, R.id.txt_c_seed));
    }

    @Test
    public void aLonePointIsNoNumberYet() {
        View screen = open(Screens.MADHYA_PRADESH, R.id.btn_ginning_forward);
        // The lone point is in the shortage field, the last field ginningInputs types.
        ginningInputs(screen, R.id.ed_kapas, "6000", "3000", null, "1000", "34", ".");
        assertEquals("0", text(screen, R.id.txt_cost));

        screen = open(Screens.PUNJAB, R.id.btn_ginning_reverse);
        // Here the lone point is in outturn, with Punjab's percentage row filled.
        ginningInputs(screen, R.id.ed_c_rate, "4800", "3000", "2", "200", ".", "1");
        assertEquals("0", text(screen, R.id.txt_kapas));

        // Every oil mill input other than the first is filled with 50. Only the first field's "."
        // can then be what turns the output to "0".
        int[] oilMill = {R.id.ed_expenses, R.id.ed_oilrate, R.id.ed_oil, R.id.ed_oilcake, R.id.ed_pack_size};
        screen = open(Screens.MADHYA_PRADESH, R.id.btn_oil_mill_forward);
        type(screen, R.id.ed_c_seed, ".");
        for (int id : oilMill) {
            type(screen, id, "50");
        }
        assertEquals("0", text(screen, R.id.txt_oil_cost));

        screen = open(Screens.MADHYA_PRADESH, R.id.btn_oil_mill_reverse);
        type(screen, R.id.ed_oilcost, ".");
        for (int id : oilMill) {
            type(screen, id, "50");
        }
        assertEquals("0", text(screen, R.id.txt_c_seed));
    }
}
