/*
 * Works back from an export rate to a realisation figure: the export rate times the exchange rate
 * times the region's bales_unit, minus expenses, cut to a whole number. switch_cents picks the
 * rate's unit. Checked means USD/kg used as typed; unchecked means Cents/LB, divided by 45.3592
 * first. onCreateView binds the views, then a switch listener relabels the unit and recomputes,
 * and one TextWatcher on each of the three inputs recomputes on every edit. Each of them carries
 * its own copy of the same two formulas, so a change has to be made in every copy.
 */
package com.fenbevia.cbltcottoncalculator.subfragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenbevia.cbltcottoncalculator.R;
import com.fenbevia.cbltcottoncalculator.utils.NumberText;
import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

public class ExportReverseFragment extends Fragment {
    EditText ed_export_rate, ed_expenses, ed_exchange_rate;
    TextView txt_unit, txt_export_rate, txt_expenses, txt_exchange_rate, txt_realisation;
    /**
     * Checked selects USD/kg, unchecked Cents/LB; every recompute reads its current state.
     */
    Switch switch_cents;

    RegionUnitsSession regionUnitsSession;

    public ExportReverseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export_reverse, container, false);
        // The session supplies bales_unit on each recompute, so the map lookup happens on every
        // keystroke.
        regionUnitsSession = new RegionUnitsSession(getActivity());
        switch_cents = view.findViewById(R.id.switch_cents);
        ed_export_rate = view.findViewById(R.id.ed_export_rate);
        ed_expenses = view.findViewById(R.id.ed_expenses);
        ed_exchange_rate = view.findViewById(R.id.ed_exchange_rate);
        txt_unit = view.findViewById(R.id.txt_unit);
        txt_export_rate = view.findViewById(R.id.txt_export_rate);
        txt_expenses = view.findViewById(R.id.txt_expenses);
        txt_exchange_rate = view.findViewById(R.id.txt_exchange_rate);
        txt_realisation = view.findViewById(R.id.txt_realisation);


        // The listener fires only when the state changes, not when it is attached, so the unit
        // labels show the layout's own text until the first toggle.
        switch_cents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    // Both unit labels are updated together so the input caption and the result
                    // caption agree.
                    txt_unit.setText("USD/kg");
                    txt_export_rate.setText("USD/kg");

                    // A field that holds no number yet, such as a lone ".", counts as empty. A
                    // bales_unit that isn't numeric makes Double.valueOf throw
                    // NumberFormatException.
                    if (NumberText.isNumber(ed_export_rate.getText().toString()) &&
                            NumberText.isNumber(ed_expenses.getText().toString()) &&
                            NumberText.isNumber(ed_exchange_rate.getText().toString())) {

                        // Recomputing here keeps txt_realisation in the new unit without waiting
                        // for the next keystroke.
                        if (switch_cents.isChecked()) {
                            // Precedence gives rate * exchange * bales_unit - expenses, so
                            // expenses come off the total in the result's currency; with 2, 80, a
                            // bales_unit of 100 and 500, that is 16000 - 500 = 15500.
                            int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString()) *
                                    Double.valueOf(ed_exchange_rate.getText().toString()) *
                                    Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                            // exp1 was truncated toward zero by the int cast, so -10.7 shows -10,
                            // NaN shows 0, and anything beyond the int range is clamped to its
                            // limit.
                            txt_realisation.setText(""+exp1);

                        } else {

                            // Cents/LB is first divided by 45.3592, which is 100 * 0.453592; 90
                            // becomes about 1.98416, then * 80 * 100 = 15873.3, and minus 500
                            // gives 15373 after truncation.
                            int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString())/45.3592
                                    * Double.valueOf(ed_exchange_rate.getText().toString()) *
                                    Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                            txt_realisation.setText(""+exp1);
                        }
                    } else {
                        // A non-numeric field shows 0 rather than a result left over from the old
                        // unit.
                        txt_realisation.setText("0");

                    }

                } else {
                    // Same recompute as the checked branch but with the Cents/LB labels; isChecked
                    // already returns the new state b when this runs, so the inner test agrees
                    // with the branch taken.
                    txt_unit.setText("Cents/LB");
                    txt_export_rate.setText("Cents/LB");
                    if (NumberText.isNumber(ed_export_rate.getText().toString()) &&
                            NumberText.isNumber(ed_expenses.getText().toString()) &&
                            NumberText.isNumber(ed_exchange_rate.getText().toString())) {

                        if (switch_cents.isChecked()) {
                            int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString()) *
                                    Double.valueOf(ed_exchange_rate.getText().toString()) *
                                    Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                            txt_realisation.setText(""+exp1);


                        } else {

                            int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString())/45.3592
                                    * Double.valueOf(ed_exchange_rate.getText().toString()) *
                                    Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                            txt_realisation.setText(""+exp1);

                        }

                    } else {
                        txt_realisation.setText("0");

                    }
                }

            }
        });


        // Fixed text to the debug log; no computed value is logged.
        Log.d("exprformulacalculation","usd/kg> 39455");
        Log.d("exprformulacalculation","cents/lb> 35999");

        // Each of the three watchers repeats the same check, switch test and formulas, so the
        // result appears once the last of the three fields holds a number, whatever order they are
        // filled in.
        ed_export_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads all three fields directly rather than the CharSequence argument, since the
                // other two fields also feed the result.
                if (NumberText.isNumber(ed_export_rate.getText().toString()) &&
                        NumberText.isNumber(ed_expenses.getText().toString()) &&
                        NumberText.isNumber(ed_exchange_rate.getText().toString())) {

                    // The switch state is read at each keystroke; toggling later recomputes
                    // through the listener above rather than here.
                    if (switch_cents.isChecked()) {
                        int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString()) *
                                Double.valueOf(ed_exchange_rate.getText().toString()) *
                                Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                        txt_realisation.setText(""+exp1);

                    } else {

                        // Cents/LB formula, the same as in the switch listener; keep every copy
                        // identical.
                        int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString())/45.3592
                                * Double.valueOf(ed_exchange_rate.getText().toString()) *
                                Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                        txt_realisation.setText(""+exp1);
                    }

                } else {
                    // Resets to 0 so a half-typed field never leaves an old figure on screen.
                    txt_realisation.setText("0");

                }

            }

            // Empty because all the work happens in onTextChanged.
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Second copy of the watcher, for the expenses field.
        ed_expenses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (NumberText.isNumber(ed_export_rate.getText().toString()) &&
                        NumberText.isNumber(ed_expenses.getText().toString()) &&
                        NumberText.isNumber(ed_exchange_rate.getText().toString())) {

                    if (switch_cents.isChecked()) {
                        int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString()) *
                                Double.valueOf(ed_exchange_rate.getText().toString()) *
                                Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                        txt_realisation.setText(""+exp1);

                    } else {

                        int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString())/45.3592
                                * Double.valueOf(ed_exchange_rate.getText().toString()) *
                                Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                        txt_realisation.setText(""+exp1);
                    }

                } else {
                    txt_realisation.setText("0");

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Third copy, for the exchange rate field; an exchange rate of 0 makes the product 0, so
        // the realisation shows the negated expenses.
        ed_exchange_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (NumberText.isNumber(ed_export_rate.getText().toString()) &&
                        NumberText.isNumber(ed_expenses.getText().toString()) &&
                        NumberText.isNumber(ed_exchange_rate.getText().toString())) {

                    if (switch_cents.isChecked()) {
                        int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString()) *
                                Double.valueOf(ed_exchange_rate.getText().toString()) *
                                Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                        txt_realisation.setText(""+exp1);

                    } else {

                        int exp1 = (int) (Double.valueOf(ed_export_rate.getText().toString())/45.3592
                                * Double.valueOf(ed_exchange_rate.getText().toString()) *
                                Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) - Double.valueOf(ed_expenses.getText().toString()));

                        txt_realisation.setText(""+exp1);
                    }
                } else {
                    txt_realisation.setText("0");

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }


        });

        return view;
    }
}
