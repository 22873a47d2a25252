/*
 * Shows a parity figure that updates live as the user edits three numeric fields. Each field has
 * its own watcher, and each watcher recomputes from the current text of all three fields, so the
 * result does not depend on which field was typed last. The value is the first field divided by
 * 170, times 0.453592, divided by the exchange rate, times 100, minus the ICE rate. It is shown
 * with two decimals.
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

public class MCXFragment extends Fragment {

    EditText ed_mcx,ed_ice_rate,ed_exchange_rate ;
    TextView txt_parity;

    RegionUnitsSession regionUnitsSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_mcx, container, false);
        regionUnitsSession = new RegionUnitsSession(getActivity());

        ed_mcx =view.findViewById(R.id.ed_mcx);
        ed_ice_rate =view.findViewById(R.id.ed_ice_rate);
        ed_exchange_rate =view.findViewById(R.id.ed_exchange_rate);
        txt_parity =view.findViewById(R.id.txt_parity);

        // Runs the parity formula on fixed inputs and only writes it to the log: 19000/170 =
        // 111.76, times 0.453592 = 50.70, divided by 70.81 = 0.7159, times 100 = 71.59, minus
        // 63.16 gives about 8.43.
        double sample_parity = (double) 19000/170*0.453592/70.81*100-63.16;

        Log.d("mcxformulacalculation", "1> "+sample_parity );


        // onTextChanged runs after the edit has been applied, so getText() on the edited field
        // already returns the new value.
        ed_mcx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parity is computed only when all three fields hold a number. If any field is
                // empty or a lone ".", the display falls back to "0".
                if(NumberText.isNumber(ed_mcx.getText().toString()) && NumberText.isNumber(ed_ice_rate.getText().toString()) && NumberText.isNumber(ed_exchange_rate.getText().toString())) {
                    // Java evaluates this chain left to right, so the exchange rate divides the
                    // partial result and is not applied to the 100. Only the ICE rate is
                    // subtracted at the end. An exchange rate of 0 gives an infinite double, and
                    // String.format prints that as "Infinity" rather than throwing.
                    double calculated = (Double.valueOf(ed_mcx.getText().toString())/170*0.453592/Double.valueOf(ed_exchange_rate.getText().toString())*100)- Double.valueOf(ed_ice_rate.getText().toString());
                    // "%.2f" rounds to two places (8.4338 becomes "8.43") and uses the default
                    // locale's decimal separator.
                    txt_parity.setText("" + String.format("%.2f", calculated));
                }else{
                    txt_parity.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs the same check and formula as the first watcher, so editing only the ICE rate still
        // refreshes the parity.
        ed_ice_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(NumberText.isNumber(ed_mcx.getText().toString()) && NumberText.isNumber(ed_ice_rate.getText().toString()) && NumberText.isNumber(ed_exchange_rate.getText().toString())) {
                    double calculated = (Double.valueOf(ed_mcx.getText().toString())/170*0.453592/Double.valueOf(ed_exchange_rate.getText().toString())*100)- Double.valueOf(ed_ice_rate.getText().toString());
                    txt_parity.setText("" + String.format("%.2f", calculated));
                }else{
                    txt_parity.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Does the same for the exchange-rate field, so a change to any of the three inputs
        // redraws the result.
        ed_exchange_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(NumberText.isNumber(ed_mcx.getText().toString()) && NumberText.isNumber(ed_ice_rate.getText().toString()) && NumberText.isNumber(ed_exchange_rate.getText().toString())) {
                    double calculated = (Double.valueOf(ed_mcx.getText().toString())/170*0.453592/Double.valueOf(ed_exchange_rate.getText().toString())*100)- Double.valueOf(ed_ice_rate.getText().toString());
                    txt_parity.setText("" + String.format("%.2f", calculated));
                }else{
                    txt_parity.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return  view;
    }
}
