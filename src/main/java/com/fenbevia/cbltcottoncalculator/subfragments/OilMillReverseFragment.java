/*
 * Works a cotton seed rate back from six numeric inputs, which the formula turns into cake, oil
 * and expense amounts per kg. onCreateView inflates the layout, binds the views, labels three
 * units from the region held by RegionUnitsSession, and attaches one TextWatcher to each input.
 * Every watcher runs the same check and formula over all six fields, so an edit to any of them
 * recomputes the result into txt_c_seed. The region's unit values are read through
 * getRegionDetails() on each recalculation, and they scale both the per-kg terms and the final
 * rate.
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

/**
 * Its views and session are package-private fields, assigned in onCreateView before any watcher is
 * attached, so the watchers never see them unset.
 */
public class OilMillReverseFragment extends Fragment {

    Switch switch_pure;
    /**
     * The six inputs; all must hold a number before a result is computed, and each has its own
     * watcher that reads all six, not only itself.
     */
    EditText ed_oilcost,ed_oil,ed_expenses,ed_oilrate,ed_pack_size,ed_oilcake;
    /**
     * Only txt_c_seed receives the computed rate; txt_c_seed_unit, txt_expenses and txt_oilrate
     * get unit labels, and the rest are just bound here.
     */
    TextView txt_expenses,txt_oilcost,txt_oilrate,txt_oil,txt_c_seed,txt_c_seed_unit,txt_oilcake,txt_pack_size;
    /**
     * Source of the region's unit divisors, looked up by the keys cotton_seed_unit, expance_in_kg
     * and oil_rate_unit.
     */
    RegionUnitsSession regionUnitsSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_oil_mill_reverse, container, false);

        // Built from the hosting activity, which is attached while onCreateView runs; the watchers
        // below read region values through this field on every edit.
        regionUnitsSession=new RegionUnitsSession(getActivity());

        switch_pure=view.findViewById(R.id.switch_pure);

        ed_oilcost=view.findViewById(R.id.ed_oilcost);
        ed_expenses=view.findViewById(R.id.ed_expenses);
        ed_oilrate=view.findViewById(R.id.ed_oilrate);
        ed_oil=view.findViewById(R.id.ed_oil);
        ed_oilcake=view.findViewById(R.id.ed_oilcake);
        ed_pack_size=view.findViewById(R.id.ed_pack_size);

        txt_oilcost=view.findViewById(R.id.txt_oilcost);
        txt_expenses=view.findViewById(R.id.txt_expenses);
        txt_oilrate=view.findViewById(R.id.txt_oilrate);
        txt_oil=view.findViewById(R.id.txt_oil);
        txt_oilcake=view.findViewById(R.id.txt_oilcake);
        txt_pack_size=view.findViewById(R.id.txt_pack_size);
        txt_c_seed=view.findViewById(R.id.txt_c_seed);
        txt_c_seed_unit=view.findViewById(R.id.txt_c_seed_unit);

        // The labels insert the region values as text, so a cotton_seed_unit of "20" shows
        // "Rs/20kg"; they are set once here, not per edit.
        txt_c_seed_unit.setText("Rs/"+regionUnitsSession.getRegionDetails().get("cotton_seed_unit")+"kg");
        txt_expenses.setText("Rs/"+regionUnitsSession.getRegionDetails().get("expance_in_kg")+"kg");
        txt_oilrate.setText("Rs/"+regionUnitsSession.getRegionDetails().get("oil_rate_unit")+"kg");

        Log.d("rformulacalculation","> 579");

        // Each input gets an identical watcher so the result tracks whichever field changes; a
        // change to the check or the formula has to be made in all six copies.
        ed_oilcost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads every field, not just s, because by onTextChanged the edited field
                // already holds its new text. A field that holds no number yet, such as a lone
                // ".", counts as empty. A zero pack size or region unit divides by zero.
                if (NumberText.isNumber(ed_oilcost.getText().toString())&&NumberText.isNumber(ed_expenses.getText().toString())&&NumberText.isNumber(ed_oilrate.getText().toString())&& NumberText.isNumber(ed_oil.getText().toString())&& NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())){
                    // The grouping is (int)((cake + oil - expense) * cotton_seed_unit), the
                    // forward calculator turned round. Here cake = oilcost * oilcake / (100 * pack
                    // size), oil = oilrate / oil_rate_unit * oil / 100, and expense = expenses /
                    // expance_in_kg, all per kg. Example: 2000*80/(100*50) = 32, 1000/10*0.15 =
                    // 15, 50/20 = 2.5, and a unit of 20 gives (32 + 15 - 2.5)*20 = 890.
                    int c_seed_rate= (int) (((((Double.valueOf(ed_oilcost.getText().toString()))*Double.valueOf(ed_oilcake.getText().toString()))/(100*(Double.valueOf(ed_pack_size.getText().toString()))))+(((Double.valueOf(ed_oilrate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit"))))*(Double.valueOf(ed_oil.getText().toString())/100)-((Double.valueOf(ed_expenses.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))))))*(Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))));
                    // The int cast cut the value toward zero, so 890.9 shows as 890 and -30.5 as
                    // -30; an Infinity from a zero divisor becomes 2147483647 and NaN becomes 0,
                    // so no exception reaches this line.
                    txt_c_seed.setText(""+c_seed_rate);
                }
                else
                {
                    // An incomplete form shows "0", the same text as a computed zero, so the two
                    // cannot be told apart on screen.
                    txt_c_seed.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same check and formula as the ed_oilcost watcher; see the worked example there.
        ed_expenses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_oilcost.getText().toString())&&NumberText.isNumber(ed_expenses.getText().toString())&&NumberText.isNumber(ed_oilrate.getText().toString())&& NumberText.isNumber(ed_oil.getText().toString())&& NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())){
                    // Expenses are subtracted inside the bracket, so they can drive the result
                    // negative: with cake 1, oil 0.5, expense 3 and a unit of 20, (1 + 0.5 - 3) *
                    // 20 = -30, which is shown as is.
                    int c_seed_rate= (int) (((((Double.valueOf(ed_oilcost.getText().toString()))*Double.valueOf(ed_oilcake.getText().toString()))/(100*(Double.valueOf(ed_pack_size.getText().toString()))))+(((Double.valueOf(ed_oilrate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit"))))*(Double.valueOf(ed_oil.getText().toString())/100)-((Double.valueOf(ed_expenses.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))))))*(Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))));
                    txt_c_seed.setText(""+c_seed_rate);
                }
                else
                {
                    txt_c_seed.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The oil rate enters divided by oil_rate_unit, so with a unit of 10 a rate of 1000 gives
        // 100 per kg before the oil yield percentage applies.
        ed_oilrate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_oilcost.getText().toString())&&NumberText.isNumber(ed_expenses.getText().toString())&&NumberText.isNumber(ed_oilrate.getText().toString())&& NumberText.isNumber(ed_oil.getText().toString())&& NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())){
                    int c_seed_rate= (int) (((((Double.valueOf(ed_oilcost.getText().toString()))*Double.valueOf(ed_oilcake.getText().toString()))/(100*(Double.valueOf(ed_pack_size.getText().toString()))))+(((Double.valueOf(ed_oilrate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit"))))*(Double.valueOf(ed_oil.getText().toString())/100)-((Double.valueOf(ed_expenses.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))))))*(Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))));
                    txt_c_seed.setText(""+c_seed_rate);
                }
                else
                {
                    txt_c_seed.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The oil yield is a percentage: 15 becomes 0.15 and scales the per-kg oil rate, so 100
        // per kg gives 15.
        ed_oil.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_oilcost.getText().toString())&&NumberText.isNumber(ed_expenses.getText().toString())&&NumberText.isNumber(ed_oilrate.getText().toString())&& NumberText.isNumber(ed_oil.getText().toString())&& NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())){
                    int c_seed_rate= (int) (((((Double.valueOf(ed_oilcost.getText().toString()))*Double.valueOf(ed_oilcake.getText().toString()))/(100*(Double.valueOf(ed_pack_size.getText().toString()))))+(((Double.valueOf(ed_oilrate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit"))))*(Double.valueOf(ed_oil.getText().toString())/100)-((Double.valueOf(ed_expenses.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))))))*(Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))));
                    txt_c_seed.setText(""+c_seed_rate);
                }
                else
                {
                    txt_c_seed.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The cake yield is a percentage too, but its 100 sits in the denominator with pack size,
        // so a yield of 80 with a pack of 50 turns a cost of 2000 into 32 per kg.
        ed_oilcake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_oilcost.getText().toString())&&NumberText.isNumber(ed_expenses.getText().toString())&&NumberText.isNumber(ed_oilrate.getText().toString())&& NumberText.isNumber(ed_oil.getText().toString())&& NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())){
                    int c_seed_rate= (int) (((((Double.valueOf(ed_oilcost.getText().toString()))*Double.valueOf(ed_oilcake.getText().toString()))/(100*(Double.valueOf(ed_pack_size.getText().toString()))))+(((Double.valueOf(ed_oilrate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit"))))*(Double.valueOf(ed_oil.getText().toString())/100)-((Double.valueOf(ed_expenses.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))))))*(Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))));
                    txt_c_seed.setText(""+c_seed_rate);
                }
                else
                {
                    txt_c_seed.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Pack size only divides; a nonzero cost and yield over a pack of 0 give Infinity in the
        // sum, which the cast turns into 2147483647 rather than throwing.
        ed_pack_size.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_oilcost.getText().toString())&&NumberText.isNumber(ed_expenses.getText().toString())&&NumberText.isNumber(ed_oilrate.getText().toString())&& NumberText.isNumber(ed_oil.getText().toString())&& NumberText.isNumber(ed_oilcake.getText().toString()) && NumberText.isNumber(ed_pack_size.getText().toString())){
                    int c_seed_rate= (int) (((((Double.valueOf(ed_oilcost.getText().toString()))*Double.valueOf(ed_oilcake.getText().toString()))/(100*(Double.valueOf(ed_pack_size.getText().toString()))))+(((Double.valueOf(ed_oilrate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("oil_rate_unit"))))*(Double.valueOf(ed_oil.getText().toString())/100)-((Double.valueOf(ed_expenses.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg"))))))*(Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))));
                    txt_c_seed.setText(""+c_seed_rate);
                }
                else
                {
                    txt_c_seed.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The watchers are already attached, so the result updates from the first edit after the
        // view is shown.
        return view;
    }
}
