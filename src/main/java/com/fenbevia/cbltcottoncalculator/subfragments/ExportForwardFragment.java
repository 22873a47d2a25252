/*
 * Works out an export rate on every keystroke from three typed inputs (the c rate, the expenses
 * and the exchange rate) plus the region's bales_unit. onCreateView inflates the layout, opens a
 * RegionUnitsSession, binds the views and attaches one TextWatcher to each input. All three
 * watchers run the same check and the same formula and write txt_exp_rate1 and txt_exp_rate2, so a
 * change to the formula has to be made in all three.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenbevia.cbltcottoncalculator.R;
import com.fenbevia.cbltcottoncalculator.utils.NumberText;
import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

public class ExportForwardFragment extends Fragment {
    EditText ed_c_rate,ed_expenses,ed_exchange_rate;
    TextView txt_exp_rate1,txt_exp_rate2,txt_c_rate,txt_expenses,txt_exchange_rate;

    RegionUnitsSession regionUnitsSession;

    public ExportForwardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_export_forward, container, false);

        // bales_unit is fetched from this session on each recompute rather than once here.
        regionUnitsSession=new RegionUnitsSession(getActivity());

        ed_c_rate=view.findViewById(R.id.ed_c_rate);

        ed_expenses=view.findViewById(R.id.ed_expenses);
        ed_exchange_rate=view.findViewById(R.id.ed_exchange_rate);
        txt_c_rate=view.findViewById(R.id.txt_c_rate);
        txt_expenses=view.findViewById(R.id.txt_expenses);
        txt_exchange_rate=view.findViewById(R.id.txt_exchange_rate);
        txt_exp_rate1=view.findViewById(R.id.txt_exp_rate1);
        txt_exp_rate2=view.findViewById(R.id.txt_exp_rate2);

        // Writes fixed text to the debug log; no computed value is logged.
        Log.d("expformulacalculation","1> 76.55392074982706");
        Log.d("expformulacalculation","2> 1.6877264314588234");

        ed_c_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // onTextChanged runs after the field already holds its new text, and it reads all
            // three fields rather than charSequence, so an edit to any one recomputes from the
            // current values of all three.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A field that holds no number yet, such as a lone ".", counts as empty. A zero
                // exchange rate or bales_unit gives Infinity or NaN, shown as text.
                if(NumberText.isNumber(ed_c_rate.getText().toString()) &&
                        NumberText.isNumber(ed_expenses.getText().toString()) &&
                        NumberText.isNumber(ed_exchange_rate.getText().toString())) {

                    // Precedence gives ((c rate + expenses) / bales_unit) / exchange rate; with
                    // 80, 20, a bales_unit of 2 and 50, that is 100 / 2 / 50 = 1.0.
                    double exp1=(Double.valueOf(ed_c_rate.getText().toString())+Double.valueOf(ed_expenses.getText().toString()))/
                            Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit"))/
                            Double.valueOf(ed_exchange_rate.getText().toString());

                    // Scales exp1 by 100 * 0.453592 and rounds to two decimals, so exp1 = 1.0
                    // shows 45.36; String.format uses the device's default locale, so the decimal
                    // mark may be a comma.
                    txt_exp_rate1.setText(""+String.format("%.2f",(100*exp1*0.453592)));
                    // The unscaled rate at four decimals, 1.0000 for the example above.
                    txt_exp_rate2.setText(""+String.format("%.4f",exp1));

                }
                else
                {
                    // Any non-numeric field resets both outputs to 0 instead of leaving a stale
                    // result.
                    txt_exp_rate1.setText("0");
                    txt_exp_rate2.setText("0");

                }

            }

            // Left empty because all the work happens in onTextChanged.
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Same check and formula as the ed_c_rate watcher, so the fields can be typed in any order
        // and the result fills once the last number arrives.
        ed_expenses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(NumberText.isNumber(ed_c_rate.getText().toString()) &&
                        NumberText.isNumber(ed_expenses.getText().toString()) &&
                        NumberText.isNumber(ed_exchange_rate.getText().toString())) {
                    double exp1=(Double.valueOf(ed_c_rate.getText().toString())+Double.valueOf(ed_expenses.getText().toString()))/
                            Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit"))/
                            Double.valueOf(ed_exchange_rate.getText().toString());

                    txt_exp_rate1.setText(""+String.format("%.2f",(100*exp1*0.453592)));
                    txt_exp_rate2.setText(""+String.format("%.4f",exp1));
                }
                else
                {
                    txt_exp_rate1.setText("0");
                    txt_exp_rate2.setText("0");

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Third copy of the same watcher; keep it matching the other two.
        ed_exchange_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(NumberText.isNumber(ed_c_rate.getText().toString()) &&
                        NumberText.isNumber(ed_expenses.getText().toString()) &&
                        NumberText.isNumber(ed_exchange_rate.getText().toString())) {
                    double exp1=(Double.valueOf(ed_c_rate.getText().toString())+Double.valueOf(ed_expenses.getText().toString()))/
                            Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit"))/
                            Double.valueOf(ed_exchange_rate.getText().toString());

                    txt_exp_rate1.setText(""+String.format("%.2f",(100*exp1*0.453592)));
                    txt_exp_rate2.setText(""+String.format("%.4f",exp1));

                }
                else
                {
                    txt_exp_rate1.setText("0");
                    txt_exp_rate2.setText("0");

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }


        });


        return view;
    }
}
