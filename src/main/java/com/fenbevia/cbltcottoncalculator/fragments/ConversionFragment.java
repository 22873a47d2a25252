/*
 * Converts cotton prices between US cents per pound, yuan per ton, Pakistani rupees per maund and
 * Indian rupees per 170 kg, per maund and per candy, scaling candy figures by the region's
 * "bales_unit" value. onCreateView binds the views and wires five radio buttons that pick a
 * conversion pair, a switch that reverses its direction, and two text watchers that recompute the
 * result on every edit. The text of txt_title is the shared state naming the active pair and
 * direction, and the switch listener reads it back to decide what to flip. The watchers read the
 * radio and switch states directly, while each radio or switch change clears both inputs and
 * resets the output to "0".
 */
package com.fenbevia.cbltcottoncalculator.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenbevia.cbltcottoncalculator.HomeActivity;
import com.fenbevia.cbltcottoncalculator.R;
import com.fenbevia.cbltcottoncalculator.utils.NumberText;
import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

public class ConversionFragment extends Fragment {

    Switch switch_convert;
    /**
     * txt_title is this fragment's own heading, separate from HomeActivity.txt_title; its text
     * doubles as the mode key that the switch listener matches against radio labels and reversed
     * titles. txt_one and txt_two label the two inputs and txt_three labels txt_output.
     */
    TextView txt_title, txt_one, txt_two, txt_three, txt_output;
    EditText ed_one, ed_two;
    /**
     * Only these five buttons are consulted by the watchers; while none is checked, no formula
     * runs, and the watchers either leave txt_output alone or set it to "0".
     */
    RadioButton rb_cents_indian, rb_chin_indian, rb_pak_indian, rb_pun_candy, rb_170_candy;
    /**
     * The watchers call getRegionDetails() inside every formula rather than storing bales_unit in
     * a field.
     */
    RegionUnitsSession regionUnitsSession;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_conversion, container, false);

        // Writes through the static HomeActivity.txt_title, so that field must already point at a
        // live view when this fragment inflates.
        HomeActivity.txt_title.setText("Conversions");
        regionUnitsSession = new RegionUnitsSession(getActivity());
        switch_convert = view.findViewById(R.id.switch_convert);
        txt_title = view.findViewById(R.id.txt_title);

        txt_one = view.findViewById(R.id.txt_one);
        txt_two = view.findViewById(R.id.txt_two);
        txt_three = view.findViewById(R.id.txt_three);

        txt_output = view.findViewById(R.id.txt_output);

        ed_one = view.findViewById(R.id.ed_one);
        ed_two = view.findViewById(R.id.ed_two);

        rb_cents_indian = view.findViewById(R.id.rb_cents_indian);
        rb_chin_indian = view.findViewById(R.id.rb_chin_indian);
        rb_pak_indian = view.findViewById(R.id.rb_pak_indian);
        rb_pun_candy = view.findViewById(R.id.rb_pun_candy);
        rb_170_candy = view.findViewById(R.id.rb_170_candy);

        // Acting only when isChecked is true means a button being unchecked does nothing, so only
        // the newly chosen mode writes the labels.
        rb_cents_indian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The title takes the radio's own text so the switch listener can later
                    // recognise this mode by comparing against rb_cents_indian.getText().
                    txt_title.setText("" + rb_cents_indian.getText());
                    txt_one.setText("US Cents/LB");
                    txt_two.setText("Exchange Rate (USD/INR)");
                    txt_three.setText("INR/Candy");

                    // Every mode starts in its forward direction. If the switch was on, this fires
                    // the switch listener, which clears the fields; its unchecked branch finds no
                    // reversed title, since the title was just set to the radio text, and so
                    // leaves these labels as set above.
                    switch_convert.setChecked(false);
                    // Clearing each input fires its text watcher, which runs against the new mode
                    // before the next line forces the output to "0".
                    ed_one.setText("");
                    ed_two.setText("");
                    txt_output.setText("0");
                    // In the cents, Chinese and Pakistan modes the user types the exchange rate
                    // into ed_two, so it is made editable again after a Punjab or 170 kgs mode
                    // disabled it.
                    ed_two.setFocusable(true);
                    ed_two.setFocusableInTouchMode(true);
                    ed_two.setClickable(true);
                    ed_two.setCursorVisible(true);
                }
            }
        });

        rb_chin_indian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_title.setText("" + rb_chin_indian.getText());
                    txt_one.setText("CNY/Ton");
                    txt_two.setText("Exchange Rate (CNY/INR)");
                    txt_three.setText("INR/Candy");

                    switch_convert.setChecked(false);
                    ed_one.setText("");
                    ed_two.setText("");
                    txt_output.setText("0");
                    ed_two.setFocusable(true);
                    ed_two.setFocusableInTouchMode(true);
                    ed_two.setClickable(true);
                    ed_two.setCursorVisible(true);
                }
            }
        });

        rb_pak_indian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_title.setText("" + rb_pak_indian.getText());
                    txt_one.setText("PKR/Maund");
                    txt_two.setText("Exchange Rate (INR/PKR)");
                    txt_three.setText("INR/Candy");

                    switch_convert.setChecked(false);
                    ed_one.setText("");
                    ed_two.setText("");
                    txt_output.setText("0");
                    ed_two.setFocusable(true);
                    ed_two.setFocusableInTouchMode(true);
                    ed_two.setClickable(true);
                    ed_two.setCursorVisible(true);
                }
            }
        });

        rb_pun_candy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_title.setText("" + rb_pun_candy.getText());
                    txt_one.setText("INR/Maund");
                    txt_two.setText("INR/170 kgs");
                    txt_three.setText("INR/Candy");

                    switch_convert.setChecked(false);
                    ed_one.setText("");
                    ed_two.setText("");
                    txt_output.setText("0");
                    // In this mode ed_two only displays the value the ed_one watcher writes, so
                    // touch and focus are turned off; setText from code still updates it.
                    ed_two.setFocusable(false);
                    ed_two.setFocusableInTouchMode(false);
                    ed_two.setClickable(false);
                    ed_two.setCursorVisible(false);
                }
            }
        });

        rb_170_candy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_title.setText("" + rb_170_candy.getText());
                    txt_one.setText("INR/170 kgs");
                    txt_two.setText("INR/Maund");
                    txt_three.setText("INR/Candy");

                    switch_convert.setChecked(false);
                    ed_one.setText("");
                    ed_two.setText("");
                    txt_output.setText("0");
                    // Same as the Punjab mode: ed_two shows the INR/Maund value derived from
                    // ed_one and is not typed into.
                    ed_two.setFocusable(false);
                    ed_two.setFocusableInTouchMode(false);
                    ed_two.setClickable(false);
                    ed_two.setCursorVisible(false);
                }
            }
        });

        // The inputs are cleared before the labels change so no figure typed for one direction
        // survives into the other. The forward titles are the radio texts and the reversed titles
        // are the fixed strings below; both are matched ignoring case.
        switch_convert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ed_one.setText("");
                ed_two.setText("");
                txt_output.setText("0");
                if (isChecked) {
                    // Flipping is keyed on what the title currently shows rather than on which
                    // radio is checked, so a title matching none of these strings leaves the
                    // labels unchanged.
                    if (txt_title.getText().toString().equalsIgnoreCase(rb_cents_indian.getText().toString())) {
                        txt_title.setText("Indian Rate to Cents/LB");
                        txt_one.setText("INR/Candy");
                        txt_two.setText("Exchange Rate (USD/INR)");
                        txt_three.setText("US Cents/LB");
                    } else if (txt_title.getText().toString().equalsIgnoreCase(rb_chin_indian.getText().toString())) {
                        txt_title.setText("Indian Rate to Chinese Rate");
                        txt_one.setText("INR/Candy");
                        txt_two.setText("Exchange Rate (CNY/INR)");
                        txt_three.setText("CNY/Ton");
                    } else if (txt_title.getText().toString().equalsIgnoreCase(rb_pak_indian.getText().toString())) {
                        txt_title.setText("Indian Rate to Pakistan Rate");
                        txt_one.setText("INR/Candy");
                        txt_two.setText("Exchange Rate (INR/PKR)");
                        txt_three.setText("PKR/Maund");
                    } else if (txt_title.getText().toString().equalsIgnoreCase(rb_pun_candy.getText().toString())) {
                        // The Punjab and 170 kgs reversed modes get identical labels, and the
                        // ed_one watcher runs one shared formula for both, starting from
                        // INR/Candy.
                        txt_title.setText("Candy Rate to Punjab Rate");
                        txt_one.setText("INR/Candy");
                        txt_two.setText("INR/170 kgs");
                        txt_three.setText("INR/Maund");
                    } else if (txt_title.getText().toString().equalsIgnoreCase(rb_170_candy.getText().toString())) {
                        // The string "Candy Rate Rate to 170 kgs" has to match the one tested in
                        // the unchecked branch, ignoring case; otherwise turning the switch off
                        // would leave this reversed title and its labels in place.
                        txt_title.setText("Candy Rate Rate to 170 kgs");
                        txt_one.setText("INR/Candy");
                        txt_two.setText("INR/170 kgs");
                        txt_three.setText("INR/Maund");
                    }
                } else {
                    // Turning the switch off maps each reversed title back to its radio text and
                    // forward labels, the inverse of the checked branch above.
                    if (txt_title.getText().toString().equalsIgnoreCase("Indian Rate to Cents/LB")) {
                        txt_title.setText(rb_cents_indian.getText().toString());
                        txt_one.setText("US Cents/LB");
                        txt_two.setText("Exchange Rate (USD/INR)");
                        txt_three.setText("INR/Candy");
                    } else if (txt_title.getText().toString().equalsIgnoreCase("Indian Rate to Chinese Rate")) {
                        txt_title.setText(rb_chin_indian.getText().toString());
                        txt_one.setText("CNY/Ton");
                        txt_two.setText("Exchange Rate (CNY/INR)");
                        txt_three.setText("INR/Candy");
                    } else if (txt_title.getText().toString().equalsIgnoreCase("Indian Rate to Pakistan Rate")) {
                        txt_title.setText(rb_pak_indian.getText().toString());
                        txt_one.setText("PKR/Maund");
                        txt_two.setText("Exchange Rate (INR/PKR)");
                        txt_three.setText("INR/Candy");
                    } else if (txt_title.getText().toString().equalsIgnoreCase("Candy Rate to Punjab Rate")) {
                        txt_title.setText(rb_pun_candy.getText().toString());
                        txt_one.setText("INR/Maund");
                        txt_two.setText("INR/170 kgs");
                        txt_three.setText("INR/Candy");
                    } else if (txt_title.getText().toString().equalsIgnoreCase("Candy Rate Rate to 170 kgs")) {
                        txt_title.setText(rb_170_candy.getText().toString());
                        txt_one.setText("INR/170 kgs");
                        txt_two.setText("INR/Maund");
                        txt_three.setText("INR/Candy");
                    }
                }
            }
        });

        // Recomputes whenever the first input changes. Punjab and 170 kgs results depend on ed_one
        // alone, and the other three modes also need the exchange rate in ed_two.
        ed_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Punjab and 170 kgs conversions need only the first field; the others need both
                if (NumberText.isNumber(ed_one.getText().toString())
                        && (rb_pun_candy.isChecked() || rb_170_candy.isChecked())) {

                    if (rb_pun_candy.isChecked()) {
                        if (switch_convert.isChecked()) {
                            // Reversed: INR/Candy divided by bales_unit gives rupees per kg, and
                            // multiplying by 170 or 37.32 gives the other two units. The int cast
                            // truncates the 170-kg figure, so 17999.9 shows as 17999.
                            int inr_170 = (int) (Double.valueOf(ed_one.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 170);
                            // Setting ed_two fires its watcher before txt_output is written. None
                            // of that watcher's modes match here, so at most it writes "0", which
                            // the next assignment to txt_output replaces.
                            ed_two.setText("" + inr_170);
                            double inr_maund = Double.valueOf(ed_one.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 37.32;
                            // String.format without a Locale uses the device's default locale, so
                            // the decimal separator follows it.
                            txt_output.setText("" + String.format("%.2f", inr_maund));
                        } else {
                            // Forward example: 3732 INR/Maund divided by 37.32 is 100, so ed_two
                            // shows 17000 and the output is 100 times bales_unit, truncated by the
                            // int cast.
                            int inr_170 = (int) (Double.valueOf(ed_one.getText().toString()) / 37.32 * 170);
                            ed_two.setText("" + inr_170);
                            int inr_candy = (int) (Double.valueOf(ed_one.getText().toString()) / 37.32 * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                            txt_output.setText("" + inr_candy);
                        }
                    } else if (rb_170_candy.isChecked()) {
                        if (switch_convert.isChecked()) {
                            int inr_170 = (int) (Double.valueOf(ed_one.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 170);
                            ed_two.setText("" + inr_170);
                            double inr_maund = Double.valueOf(ed_one.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 37.32;
                            txt_output.setText("" + String.format("%.2f", inr_maund));
                        } else {
                            // Forward 170 kgs example: 17000 divided by 170 is 100, so ed_two
                            // shows 3732.00 and the output is 100 times bales_unit, truncated.
                            double inr_maund = Double.valueOf(ed_one.getText().toString()) / 170 * 37.32;
                            ed_two.setText("" + String.format("%.2f", inr_maund));
                            int inr_candy = (int) (Double.valueOf(ed_one.getText().toString()) / 170 * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                            txt_output.setText("" + inr_candy);
                        }
                    }
                } else if (NumberText.isNumber(ed_one.getText().toString())
                        && NumberText.isNumber(ed_two.getText().toString())) {
                    if (rb_cents_indian.isChecked()) {
                        if (switch_convert.isChecked()) {
                            // Reversed cents example with bales_unit 356 and rate 83: 52113 / (356
                            // × 83) = 1.76367 USD per kg, times 0.453592 kg per pound and 100
                            // cents gives 80.00.
                            double cents_lb = (Double.valueOf(ed_one.getText().toString()) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * Double.valueOf(ed_two.getText().toString()))) * 0.453592 * 100;
                            txt_output.setText("" + String.format("%.2f", cents_lb));
                        } else {
                            // Cents/LB divided by 100 is dollars per pound, and dividing by
                            // 0.453592 gives dollars per kg. For example, 80 and 83 give 146.387
                            // INR/kg; with bales_unit 356 that is 52113.8, truncated to 52113.
                            int inr_candy = (int) (Double.valueOf(ed_one.getText().toString()) / 100 / 0.453592 * Double.valueOf(ed_two.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                            txt_output.setText("" + inr_candy);
                        }
                    } else if (rb_chin_indian.isChecked()) {
                        if (switch_convert.isChecked()) {
                            // INR/Candy divided by bales_unit times the rate gives yuan per kg,
                            // and multiplying by 1000 gives yuan per ton, truncated to an int.
                            int cny_ton = (int) ((Double.valueOf(ed_one.getText().toString()) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * Double.valueOf(ed_two.getText().toString()))) * 1000);
                            txt_output.setText("" + cny_ton);
                        } else {
                            // Example: 15000 CNY/Ton divided by 1000 is 15 per kg; with rate 12
                            // that is 180 INR/kg, times bales_unit.
                            int inr_candy = (int) (Double.valueOf(ed_one.getText().toString()) / 1000 * Double.valueOf(ed_two.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                            txt_output.setText("" + inr_candy);
                        }
                    } else if (rb_pak_indian.isChecked()) {
                        if (switch_convert.isChecked()) {
                            // The result stays a double and is cast only at display, which
                            // truncates the same way as the ed_two watcher's version that casts
                            // first.
                            double pkr_maund = Double.valueOf(ed_one.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * Double.valueOf(ed_two.getText().toString()) * 37.32;
                            txt_output.setText("" + (int) pkr_maund);
                        } else {
                            // PKR/Maund times bales_unit divided by 37.32 and by the rate. A rate
                            // of 0 makes the quotient infinite, and the int cast then yields
                            // Integer.MAX_VALUE.
                            int inr_candy = (int) (Double.valueOf(ed_one.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) / 37.32 / Double.valueOf(ed_two.getText().toString()));
                            txt_output.setText("" + inr_candy);
                        }
                    }
                } else {
                    // Either input failing NumberText.isNumber resets the output, so a half-typed
                    // value never leaves a stale result on screen.
                    txt_output.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Repeats the ed_one watcher's cents, Chinese and Pakistan formulas so that editing the
        // rate also recomputes; a formula changed in one watcher must be changed in the other.
        // Punjab and 170 kgs are not handled here, because in those modes ed_two is filled by the
        // ed_one watcher.
        ed_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_one.getText().toString())
                        && NumberText.isNumber(ed_two.getText().toString())) {
                    if (rb_cents_indian.isChecked()) {
                        if (switch_convert.isChecked()) {
                            double cents_lb = (Double.valueOf(ed_one.getText().toString()) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * Double.valueOf(ed_two.getText().toString()))) * 0.453592 * 100;
                            txt_output.setText("" + String.format("%.2f", cents_lb));
                        } else {
                            int inr_candy = (int) (Double.valueOf(ed_one.getText().toString()) / 100 / 0.453592 * Double.valueOf(ed_two.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                            txt_output.setText("" + inr_candy);
                        }
                    } else if (rb_chin_indian.isChecked()) {
                        if (switch_convert.isChecked()) {
                            int cny_ton = (int) ((Double.valueOf(ed_one.getText().toString()) / (Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * Double.valueOf(ed_two.getText().toString()))) * 1000);
                            txt_output.setText("" + cny_ton);
                        } else {
                            int inr_candy = (int) (Double.valueOf(ed_one.getText().toString()) / 1000 * Double.valueOf(ed_two.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                            txt_output.setText("" + inr_candy);
                        }
                    } else if (rb_pak_indian.isChecked()) {
                        if (switch_convert.isChecked()) {
                            // Casts the whole product to an int before display; this gives the
                            // same truncated figure as the double-then-cast version in the ed_one
                            // watcher.
                            int pkr_maund = (int) (Double.valueOf(ed_one.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * Double.valueOf(ed_two.getText().toString()) * 37.32);
                            txt_output.setText("" + pkr_maund);
                        } else {
                            int inr_candy = (int) (Double.valueOf(ed_one.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) / 37.32 / Double.valueOf(ed_two.getText().toString()));
                            txt_output.setText("" + inr_candy);
                        }
                    }
                } else {
                    // Also reached when the ed_one watcher clears or rewrites ed_two and either
                    // field fails NumberText.isNumber.
                    txt_output.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The listeners above capture the fields, so they act on this view hierarchy for as long
        // as it lives.
        return view;
    }
}
