/*
 * Computes a parity figure from a local cotton rate, an ICE rate and an exchange rate,
 * recalculated on every edit. onCreateView binds three inputs and one output and gives each input
 * an identical TextWatcher. Each watcher checks that all three fields hold numbers, then turns the
 * local rate into a per-kg figure with the region's bales_unit. It converts that to a per-pound
 * figure in the exchange currency, scales it by 100, subtracts the ICE rate and shows the result
 * to two decimals in txt_parity.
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

public class PhysicalCottonFragment extends Fragment {

    /**
     * Inputs read by every watcher; none is parsed until all three hold a number.
     */
    EditText ed_c_rate,ed_ice_rate,ed_exchange_rate;
    TextView txt_parity;
    /**
     * Supplies bales_unit, read through getRegionDetails() on each recalculation.
     */
    RegionUnitsSession regionUnitsSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_physical_cotton, container, false);

        regionUnitsSession=new RegionUnitsSession(getActivity());

        ed_c_rate=view.findViewById(R.id.ed_c_rate);
        ed_ice_rate=view.findViewById(R.id.ed_ice_rate);
        ed_exchange_rate=view.findViewById(R.id.ed_exchange_rate);
        txt_parity=view.findViewById(R.id.txt_parity);

        Log.d("phyformulacalculation","1> 7.089480217488358");

        // All three watchers are copies, so a change to the check or the formula must be made in
        // each.
        ed_c_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A field that holds no number yet, such as a lone ".", counts as empty. A zero
                // exchange rate or bales_unit divides by zero, which prints as "Infinity" or
                // "NaN".
                if (NumberText.isNumber(ed_c_rate.getText().toString())&&NumberText.isNumber(ed_ice_rate.getText().toString())&&NumberText.isNumber(ed_exchange_rate.getText().toString())){

                    // With a rate of 8000 and a bales_unit of 40, nimex is 200 per kg.
                    double nimex= (Double.valueOf(ed_c_rate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    // 0.453592 is kilograms per pound, so 200 per kg is 90.7184 per lb; over an
                    // exchange rate of 280 that is about 0.3240.
                    double nimexlb=((nimex)*0.453592)/(Double.valueOf(ed_exchange_rate.getText().toString()));
                    // Times 100 gives about 32.40, and an ICE rate of 30 leaves about 2.40; a
                    // value below the ICE rate gives a negative parity.
                    double nimexin=(nimexlb*100)-(Double.valueOf(ed_ice_rate.getText().toString()));

                    // %.2f rounds half up to two places and uses the device's default locale, so
                    // some locales show a comma as the decimal separator.
                    txt_parity.setText(""+String.format("%.2f",nimexin));
                }
                else
                {
                    // An incomplete form shows "0", which differs from a computed zero, printed as
                    // "0.00".
                    txt_parity.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same check and formula as the ed_c_rate watcher; see the worked example there.
        ed_ice_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_c_rate.getText().toString())&&NumberText.isNumber(ed_ice_rate.getText().toString())&&NumberText.isNumber(ed_exchange_rate.getText().toString())){

                    double nimex= (Double.valueOf(ed_c_rate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    double nimexlb=((nimex)*0.453592)/(Double.valueOf(ed_exchange_rate.getText().toString()));
                    double nimexin=(nimexlb*100)-(Double.valueOf(ed_ice_rate.getText().toString()));

                    txt_parity.setText(""+String.format("%.2f",nimexin));
                }
                else
                {
                    txt_parity.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same check and formula as the ed_c_rate watcher, run when the exchange rate changes.
        ed_exchange_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_c_rate.getText().toString())&&NumberText.isNumber(ed_ice_rate.getText().toString())&&NumberText.isNumber(ed_exchange_rate.getText().toString())){

                    double nimex= (Double.valueOf(ed_c_rate.getText().toString()))/(Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    double nimexlb=((nimex)*0.453592)/(Double.valueOf(ed_exchange_rate.getText().toString()));
                    double nimexin=(nimexlb*100)-(Double.valueOf(ed_ice_rate.getText().toString()));

                    txt_parity.setText(""+String.format("%.2f",nimexin));
                }
                else
                {
                    txt_parity.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }
}
