/*
 * Computes a whole-number cost from six numeric fields and three per-region unit divisors,
 * recalculating on every edit. Each of the six fields has its own watcher, and each watcher runs
 * the same check and formula over the current text of all six fields, so the result never depends
 * on which field changed. The divisors come from RegionUnitsSession's region details and are
 * looked up again on each recalculation. The same three keys label the price fields once, at view
 * creation. The raw double is truncated to an int before it is shown.
 */
package com.fenbevia.cbltcottoncalculator.subfragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenbevia.cbltcottoncalculator.R;
import com.fenbevia.cbltcottoncalculator.utils.NumberText;
import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

public class OilMillForwardFragment extends Fragment {

    Switch switch_pure;
    EditText ed_c_seed,ed_expenses,ed_oilrate,ed_oil,ed_oilcake,ed_pack_size ;
    /**
     * txt_oil_cost is the only view the watchers write to; every recalculation, valid or not,
     * overwrites its text.
     */
    TextView txt_c_seed,txt_expenses,txt_oilrate,txt_oil,txt_oilcake,txt_pack_size, txt_oil_cost, txt_oil_cost_unit;

    RegionUnitsSession regionUnitsSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view =  inflater.inflate(R.layout.fragment_oil_mill_forward, container, false);
        // Must be assigned before any watcher is added, because each recalculation reads its
        // region details. The order in this method keeps that true.
        regionUnitsSession = new RegionUnitsSession(getActivity());

        switch_pure =view.findViewById(R.id.switch_pure);
        ed_c_seed =view.findViewById(R.id.ed_c_seed);
        ed_expenses =view.findViewById(R.id.ed_expenses);
        ed_oilrate =view.findViewById(R.id.ed_oilrate);
        ed_oil  =view.findViewById(R.id.ed_oil);
        ed_oilcake =view.findViewById(R.id.ed_oilcake);
        ed_pack_size =view.findViewById(R.id.ed_pack_size);

        txt_c_seed =view.findViewById(R.id.txt_c_seed);
        txt_expenses =view.findViewById(R.id.txt_expenses);
        txt_oilrate =view.findViewById(R.id.txt_oilrate);
        txt_oil =view.findViewById(R.id.txt_oil);
        txt_oilcake =view.findViewById(R.id.txt_oilcake);
        txt_pack_size =view.findViewById(R.id.txt_pack_size);
        txt_oil_cost =view.findViewById(R.id.txt_oil_cost);
        txt_oil_cost_unit =view.findViewById(R.id.txt_oil_cost_unit);



        // Each label shows the unit value stored under the same key the formula divides by. For
        // example, a cotton_seed_unit of 20 would read "Rs/20kg", and the seed price is then
        // divided by 20.
        txt_c_seed.setText("Rs/" + regionUnitsSession.getRegionDetails().get("cotton_seed_unit") +"kg");
        txt_expenses.setText("Rs/" + regionUnitsSession.getRegionDetails().get("expance_in_kg") +"kg");
        txt_oilrate.setText("Rs/" + regionUnitsSession.getRegionDetails().get("oil_rate_unit") +"kg");


        // Sample values for logging the formula steps
        double a = 29;
        // The shape matches the live formula with every unit divisor taken as 1: a and b are
        // added, then c times d is subtracted. With these inputs, 31.75 minus about 7.2 is about
        // 24.55.
        double b = 2.75;
        double c = 72;
        double d = 0.10;
        double f = (a + b) - (c * d);
        // Scaling by 100 and dividing by 85 gives e = 2455 and h ≈ 28.88.
        double e = f * 100;
        double h = e / 85;
        // The cast applies to h alone, so 28.88 is truncated to 28 before the multiply and j is
        // 1400. The live result instead truncates the whole product. The values go only to the
        // log.
        int j = (int) h * 50;

        Log.d("formulacalculation", "a :" + a + " b :" + b  +" a+b :" + (a+b) +" c :" + c +" d :" + d + " c*d :" +(c*d) + " f(ab-cd) :" + f + " e :" + e + " h :" + h + " j :" + j);

        ed_c_seed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // By the time onTextChanged runs, the edited text is already in the field, so all six
            // reads see current values.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A result appears only when all six fields hold a number. If any field is empty
                // or a lone ".", the cost resets to "0".
                if(NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_oilrate.getText().toString()) && NumberText.isNumber(ed_oil.getText().toString()) && NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())) {
                    // Steps, with example inputs. Seed 600 / unit 20 = 30. Expenses 40 / unit 20 =
                    // 2. Oil rate 1000 / unit 10 = 100, and oil 10 / 100 = 0.10, so that term is
                    // 10. Then 30 + 2 − 10 = 22, times 100 = 2200, divided by an oil cake value of
                    // 85 ≈ 25.88, times a pack size of 50 ≈ 1294.1. The pack size multiplies after
                    // the oil cake division because evaluation runs left to right.
                    double calculated = (((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) + (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))) - (Double.valueOf(ed_oilrate.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit")) * (Double.valueOf(ed_oil.getText().toString()) / 100)))) * 100 / Double.valueOf(ed_oilcake.getText().toString()) * Double.valueOf(ed_pack_size.getText().toString());
                    // The cast truncates toward zero, so 1294.1 shows as 1294 and −3.7 as −3. An
                    // oil cake of 0 makes the double infinite, which the cast turns into
                    // Integer.MAX_VALUE. A NaN result becomes 0.
                    txt_oil_cost.setText("" + (int) calculated);
                } else {
                    txt_oil_cost.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Repeats the first watcher's check and formula, so a change to expenses alone updates the
        // cost.
        ed_expenses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_oilrate.getText().toString()) && NumberText.isNumber(ed_oil.getText().toString()) && NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())) {
                    double calculated = (((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) + (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))) - (Double.valueOf(ed_oilrate.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit")) * (Double.valueOf(ed_oil.getText().toString()) / 100)))) * 100 / Double.valueOf(ed_oilcake.getText().toString()) * Double.valueOf(ed_pack_size.getText().toString());
                    txt_oil_cost.setText("" + (int) calculated);
                } else {
                    txt_oil_cost.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same recalculation for the oil rate. This input is the only one subtracted, scaled by
        // the oil percentage, so raising it lowers the cost.
        ed_oilrate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_oilrate.getText().toString()) && NumberText.isNumber(ed_oil.getText().toString()) && NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())) {
                    double calculated = (((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) + (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))) - (Double.valueOf(ed_oilrate.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit")) * (Double.valueOf(ed_oil.getText().toString()) / 100)))) * 100 / Double.valueOf(ed_oilcake.getText().toString()) * Double.valueOf(ed_pack_size.getText().toString());
                    txt_oil_cost.setText("" + (int) calculated);
                } else {
                    txt_oil_cost.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same recalculation for the oil field. The formula divides this value by 100 before
        // multiplying it by the unit oil rate.
        ed_oil.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_oilrate.getText().toString()) && NumberText.isNumber(ed_oil.getText().toString()) && NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())) {
                    double calculated = (((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) + (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))) - (Double.valueOf(ed_oilrate.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit")) * (Double.valueOf(ed_oil.getText().toString()) / 100)))) * 100 / Double.valueOf(ed_oilcake.getText().toString()) * Double.valueOf(ed_pack_size.getText().toString());
                    txt_oil_cost.setText("" + (int) calculated);
                } else {
                    txt_oil_cost.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same recalculation for the oil cake field, which divides the scaled total. Small values
        // make the result grow quickly, and 0 gives the infinite case above.
        ed_oilcake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_oilrate.getText().toString()) && NumberText.isNumber(ed_oil.getText().toString()) && NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())) {
                    double calculated = (((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) + (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))) - (Double.valueOf(ed_oilrate.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit")) * (Double.valueOf(ed_oil.getText().toString()) / 100)))) * 100 / Double.valueOf(ed_oilcake.getText().toString()) * Double.valueOf(ed_pack_size.getText().toString());
                    txt_oil_cost.setText("" + (int) calculated);
                } else {
                    txt_oil_cost.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same recalculation for pack size, the last factor multiplied in. Doubling it roughly
        // doubles the shown cost, before truncation.
        ed_pack_size.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_oilrate.getText().toString()) && NumberText.isNumber(ed_oil.getText().toString()) && NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())) {
                    double calculated = (((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) + (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))) - (Double.valueOf(ed_oilrate.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit")) * (Double.valueOf(ed_oil.getText().toString()) / 100)))) * 100 / Double.valueOf(ed_oilcake.getText().toString()) * Double.valueOf(ed_pack_size.getText().toString());
                    txt_oil_cost.setText("" + (int) calculated);
                } else {
                    txt_oil_cost.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return  view;
    }
}
