/*
 * Computes a whole-number rate for txt_kapas from six number fields and the unit settings in
 * RegionUnitsSession, recomputing it on every edit. onCreateView binds the views, sets the unit
 * labels once from the region details, and attaches one TextWatcher to each input. Five watchers
 * share the same input guard, and all six share the same three-way formula, chosen by the
 * expance_in_per and expance_in_kg settings. Region details are read again on each keystroke, but
 * the unit labels and the visibility of the percentage row are set only when the view is created.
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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenbevia.cbltcottoncalculator.R;
import com.fenbevia.cbltcottoncalculator.utils.NumberText;
import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

/**
 * Holds no calculation state of its own: every result is rebuilt from the current text of the edit
 * fields and the region details, so the order in which fields are typed does not matter.
 */
public class GinningReverseFragment extends Fragment {
    /**
     * Created in onCreateView and read on every keystroke. Its map must hold expance_in_per,
     * expance_in_kg, kapas_rate_unit, bales_unit and cotton_seed_unit as strings, and the last
     * four must parse as doubles, because the formulas pass them straight to Double.valueOf
     * without a NumberText check.
     */
    RegionUnitsSession regionUnitsSession;

    /**
     * These are the six inputs. Each is parsed with Double.valueOf only after the guard has
     * accepted it through NumberText.isNumber. ed_expenses_per feeds only the percentage formula.
     */
    EditText ed_c_rate,ed_c_seed,ed_expenses,ed_expenses_per,ed_outturn,ed_shortage;

    /**
     * These are unit labels beside the inputs, plus txt_kapas, the only view the watchers write
     * to. txt_c_rate, txt_outturn, txt_shortage and txt_expenses_per are bound but never given
     * text here.
     */
    TextView txt_c_rate,txt_c_seed,txt_expenses,txt_expenses_per,txt_kapas,txt_kapas_unit,txt_outturn,txt_shortage;

    /**
     * This row holds the expense percentage input and is shown only when expance_in_per is "yes".
     */
    TableRow exp_per_row;
    /**
     * Inflates the layout, fills in the unit labels for the current region, and wires the
     * recalculation watchers. txt_kapas keeps its layout text until the first edit fires a
     * watcher.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_ginning_reverse,container,false);
        // The session must exist before the label branch below, which reads the region details
        // straight away.
        regionUnitsSession=new RegionUnitsSession(getActivity());
        ed_c_rate=view.findViewById(R.id.ed_c_rate);
        ed_c_seed=view.findViewById(R.id.ed_c_seed);
        exp_per_row=view.findViewById(R.id.exp_per_row);
        ed_expenses_per=view.findViewById(R.id.ed_expenses_per);
        ed_expenses=view.findViewById(R.id.ed_expenses);
        ed_outturn=view.findViewById(R.id.ed_outturn);
        ed_shortage=view.findViewById(R.id.ed_shortage);
        txt_c_rate=view.findViewById(R.id.txt_c_rate);
        txt_c_seed=view.findViewById(R.id.txt_c_seed);
        txt_expenses_per=view.findViewById(R.id.txt_expenses_per);
        txt_expenses=view.findViewById(R.id.txt_expenses);
        txt_outturn=view.findViewById(R.id.txt_outturn);
        txt_shortage=view.findViewById(R.id.txt_shortage);
        txt_kapas=view.findViewById(R.id.txt_kapas);
        txt_kapas_unit=view.findViewById(R.id.txt_kapas_unit);

        // The percentage mode applies when the setting matches "yes" ignoring case. The same test
        // in the watchers picks the percentage formula, so the labels and the formula stay in step
        // as long as the setting does not change while the view is shown.
        if(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes"))
        {
            // Makes the percentage input visible, since the guard in this mode requires it to hold
            // a number.
            exp_per_row.setVisibility(View.VISIBLE);
            // For example, a kapas_rate_unit of "20" gives the label "Rs/20kg". The same label is
            // set in both branches.
            txt_kapas_unit.setText("Rs/"+regionUnitsSession.getRegionDetails().get("kapas_rate_unit")+"kg");
            txt_expenses.setText("Rs/Quintal");
            txt_c_seed.setText("Rs/Quintal");
        }
        else {
            // GONE hides the row and frees its space. The ed_expenses_per watcher still exists,
            // but the formula chosen in this mode never reads that field.
            exp_per_row.setVisibility(View.GONE);
            txt_kapas_unit.setText("Rs/"+regionUnitsSession.getRegionDetails().get("kapas_rate_unit")+"kg");
            // 356 kg is one candy
            if(regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")){
                txt_expenses.setText("Rs/Candy");
            }else {
                // Any other kg setting is shown as it stands; for example, "100" gives "Rs/100kg".
                txt_expenses.setText("Rs/"+regionUnitsSession.getRegionDetails().get("expance_in_kg")+"kg");
            }
            // Unlike the percentage branch, which always shows Rs/Quintal, the seed label here
            // follows the cotton_seed_unit setting.
            txt_c_seed.setText("Rs/"+regionUnitsSession.getRegionDetails().get("cotton_seed_unit")+"kg");
        }
        // This writes only a debug log line under the tag grformulacalculation and has no effect
        // on the calculation.
        Log.d("grformulacalculation","> 1070");
        // When onTextChanged runs, the changed field already holds its new text, so reading every
        // field through getText sees the current values. All six watchers build the same result,
        // so editing any input refreshes txt_kapas.
        ed_c_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A field that holds no number yet, such as a lone ".", counts as empty.
                // ed_expenses_per is required only when expance_in_per is "yes", matching the only
                // formula that reads it.
                if(!NumberText.isNumber(ed_c_rate.getText().toString())||!NumberText.isNumber(ed_c_seed.getText().toString())||!NumberText.isNumber(ed_expenses.getText().toString())||!NumberText.isNumber(ed_outturn.getText().toString())||!NumberText.isNumber(ed_shortage.getText().toString())||(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")&&!NumberText.isNumber(ed_expenses_per.getText().toString())))
                {
                    // With any required field not yet a number, the result is reset to "0" rather
                    // than keeping the last computed value.
                    txt_kapas.setText("0");

                }
                else{
                    // The starting 0 is always overwritten, because the branches below cover every
                    // combination of the two settings.
                    int reverse_kap = 0;
                if(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                    // Percent branch: ((R*O/(B*100)) + (S/CSU)*((100-O-SH)/100) - E/EKG) * K / (1
                    // + P/100). Example: R=50000, O=34, B=356, S=3000, CSU=100, SH=1, E=100,
                    // EKG=100, K=20, P=2 gives (47.75+19.5-1)*20/1.02 = 1299.08, shown as 1299.
                    // The int cast truncates toward zero, so 1299.99 shows as 1299 and -3.7 as -3.
                    // A "0" unit value makes a divisor zero. The double result then becomes
                    // Infinity or NaN, which the cast turns into Integer.MAX_VALUE/MIN_VALUE or 0.
                    reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) / ((Double.valueOf(ed_expenses_per.getText().toString()) / 100) + 1));
                }
                else {
                    // Candy mode: here expenses are subtracted from the lint rate before the
                    // outturn scaling, and are not divided by expance_in_kg as a separate term.
                    // Example: R=50000, E=500, O=34, B=356, S=3000, CSU=100, SH=1, K=20 gives
                    // ((49500*34/35600) + 30*0.65) * 20 = (47.275 + 19.5) * 20 = 1335.51, which is
                    // shown as 1335.
                    if(regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")){
                        reverse_kap = (int) ((((((Double.valueOf(ed_c_rate.getText().toString())-Double.valueOf(ed_expenses.getText().toString())) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit"))));
                    }else {
                        // Per-kg mode: expenses are charged as E/EKG per kg of the result unit,
                        // and there is no percentage divisor. Example: R=50000, O=34, B=356,
                        // S=3000, CSU=100, SH=1, E=100, EKG=100, K=20 gives (47.753 + 19.5 - 1) *
                        // 20 = 1325.06, which is shown as 1325.
                        reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")));
                    }


                }
                    // String concatenation turns the truncated int into its decimal text, so a
                    // negative result appears with a leading minus sign.
                    txt_kapas.setText("" + reverse_kap);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes on seed rate edits. The guard and all three formulas are copies of those in
        // the ed_c_rate watcher, so a change to the calculation must be made in all six watchers
        // to keep their results equal.
        ed_c_seed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requires the percentage field only in the "yes" mode, the same as the ed_c_rate
                // guard.
                if(!NumberText.isNumber(ed_c_rate.getText().toString())||!NumberText.isNumber(ed_c_seed.getText().toString())||!NumberText.isNumber(ed_expenses.getText().toString())||!NumberText.isNumber(ed_outturn.getText().toString())||!NumberText.isNumber(ed_shortage.getText().toString())||(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")&&!NumberText.isNumber(ed_expenses_per.getText().toString())))
                {
                    txt_kapas.setText("0");

                }
                else{
                    int reverse_kap = 0;
                    if(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                        // Percentage mode: this copy divides by 1 + P/100 as its last step. With
                        // P=0 it equals the per-kg formula.
                        reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) / ((Double.valueOf(ed_expenses_per.getText().toString()) / 100) + 1));
                    }
                    else {
                        if(regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")){
                            // Candy mode: expenses are taken from the lint rate before the outturn
                            // is applied, as in the other watchers.
                            reverse_kap = (int) ((((((Double.valueOf(ed_c_rate.getText().toString())-Double.valueOf(ed_expenses.getText().toString())) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit"))));
                        }else {
                            reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")));
                        }
                    }
                    txt_kapas.setText("" + reverse_kap);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes on expense percentage edits. Its guard differs from the other five:
        // ed_expenses_per must be a number in every mode, so in the non-percentage modes, an edit
        // here that leaves this field without a number shows "0", even though the formula chosen
        // does not read it.
        ed_expenses_per.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This guard has no expance_in_per test. It checks the same five fields as the
                // others, plus ed_expenses_per unconditionally.
                if(!NumberText.isNumber(ed_c_rate.getText().toString())||!NumberText.isNumber(ed_c_seed.getText().toString())||!NumberText.isNumber(ed_expenses_per.getText().toString())||!NumberText.isNumber(ed_expenses.getText().toString())||!NumberText.isNumber(ed_outturn.getText().toString())||!NumberText.isNumber(ed_shortage.getText().toString()))
                {
                    txt_kapas.setText("0");

                }
                else{
                    int reverse_kap = 0;
                if(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                    // In percentage mode, P=100 halves the base result; for example, 1325.06
                    // becomes 662.53, which is shown as 662.
                    reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) / ((Double.valueOf(ed_expenses_per.getText().toString()) / 100) + 1));
                }else {
                    if(regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")){
                        reverse_kap = (int) ((((((Double.valueOf(ed_c_rate.getText().toString())-Double.valueOf(ed_expenses.getText().toString())) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit"))));
                    }else {
                        reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")));
                    }
                }
                    txt_kapas.setText("" + reverse_kap);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes on expense edits, and the expense value enters each of the three formulas in
        // a different way: it is divided by 1 + P/100, subtracted from the lint rate, or charged
        // as E/EKG.
        ed_expenses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This guard is the same as in the ed_c_rate watcher, so an empty expense field
                // shows "0" in every mode.
                if(!NumberText.isNumber(ed_c_rate.getText().toString())||!NumberText.isNumber(ed_c_seed.getText().toString())||!NumberText.isNumber(ed_expenses.getText().toString())||!NumberText.isNumber(ed_outturn.getText().toString())||!NumberText.isNumber(ed_shortage.getText().toString())||(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")&&!NumberText.isNumber(ed_expenses_per.getText().toString())))
                {
                    txt_kapas.setText("0");

                }
                else{

                    int reverse_kap = 0;
                if(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                    reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) / ((Double.valueOf(ed_expenses_per.getText().toString()) / 100) + 1));
                }
                else {
                    if(regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")){
                        // In candy mode, raising the expense by 356 with O=34, B=356 and K=20
                        // lowers the result by 356*34/35600*20 = 6.8 before truncation.
                        reverse_kap = (int) ((((((Double.valueOf(ed_c_rate.getText().toString())-Double.valueOf(ed_expenses.getText().toString())) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit"))));
                    }else {
                        // In per-kg mode with EKG=100 and K=20, each extra 100 of expense lowers
                        // the result by 20 before truncation.
                        reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")));
                    }
                }
                    txt_kapas.setText("" + reverse_kap);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes on outturn edits. The outturn appears twice in each formula: it scales the
        // lint term and reduces the seed share, as 100 - O - SH.
        ed_outturn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This guard is the same as in the ed_c_rate watcher.
                if(!NumberText.isNumber(ed_c_rate.getText().toString())||!NumberText.isNumber(ed_c_seed.getText().toString())||!NumberText.isNumber(ed_expenses.getText().toString())||!NumberText.isNumber(ed_outturn.getText().toString())||!NumberText.isNumber(ed_shortage.getText().toString())||(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")&&!NumberText.isNumber(ed_expenses_per.getText().toString())))
                {
                    txt_kapas.setText("0");

                }
                else{

                    int reverse_kap = 0;
                if(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                    // If the outturn plus the shortage is above 100, the seed share becomes
                    // negative and pulls the result down. No range check stops that.
                    reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) / ((Double.valueOf(ed_expenses_per.getText().toString()) / 100) + 1));
                }
                else {
                    if(regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")){
                        // Candy mode: this is the same outturn-weighted sum as in the other
                        // watchers, then scaled by kapas_rate_unit.
                        reverse_kap = (int) ((((((Double.valueOf(ed_c_rate.getText().toString())-Double.valueOf(ed_expenses.getText().toString())) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit"))));
                    }else {
                        reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")));
                    }
                }
                    txt_kapas.setText("" + reverse_kap);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes on shortage edits. The shortage only reduces the seed share: for S=3000,
        // CSU=100 and K=20, each extra point lowers the result by 30*0.01*20 = 6 before
        // truncation.
        ed_shortage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This guard is the same as in the ed_c_rate watcher.
                if(!NumberText.isNumber(ed_c_rate.getText().toString())||!NumberText.isNumber(ed_c_seed.getText().toString())||!NumberText.isNumber(ed_expenses.getText().toString())||!NumberText.isNumber(ed_outturn.getText().toString())||!NumberText.isNumber(ed_shortage.getText().toString())||(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")&&!NumberText.isNumber(ed_expenses_per.getText().toString())))
                {
                    txt_kapas.setText("0");

                }
                else{
                    int reverse_kap = 0;
                if(regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                    // Percentage mode: the shortage term is reduced first, then the whole sum is
                    // divided by 1 + P/100.
                    reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) / ((Double.valueOf(ed_expenses_per.getText().toString()) / 100) + 1));
                }
                else {
                    if(regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")){
                        // Candy mode: expenses are subtracted from the lint rate, so the shortage
                        // still affects only the seed term.
                        reverse_kap = (int) ((((((Double.valueOf(ed_c_rate.getText().toString())-Double.valueOf(ed_expenses.getText().toString())) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit"))));
                    }else {
                        // Per-kg mode: this copy matches the per-kg formula in the other five
                        // watchers.
                        reverse_kap = (int) ((((Double.valueOf(ed_c_rate.getText().toString()) * Double.valueOf(ed_outturn.getText().toString())) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 100)) + ((Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit"))) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) - (Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")))) * Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")));

                    }
                }
                    // The displayed value is truncated the same way in every watcher, so the edit
                    // that triggers the recalculation does not change the displayed value.
                    txt_kapas.setText("" + reverse_kap);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returns the view with its labels set and watchers attached. The watchers capture the
        // fragment's fields, so they read whatever views those fields hold when the text changes.
        return view;
    }
}
