/*
 * Computes a ginning cost live as the user types the kapas rate, cotton seed rate, expenses,
 * outturn and shortage, with units and formula taken from the region details held in
 * RegionUnitsSession. onCreateView inflates the layout, binds the views, sets the unit labels and
 * shows or hides the expenses-percentage and maund rows from the region's "expance_in_per" and
 * "name" values. It then attaches a TextWatcher to each of the six inputs. Each watcher re-reads
 * every field and the region map, and when its numeric check passes it writes the result to
 * txt_cost, plus txt_cost_maund in percentage regions. Results are not cached; each keystroke
 * recomputes them from the current text.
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

import androidx.fragment.app.Fragment;

import com.fenbevia.cbltcottoncalculator.R;
import com.fenbevia.cbltcottoncalculator.utils.NumberText;
import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

public class GinningForwardFragment extends Fragment {

    /**
     * Input fields, in the same order as the unit labels on the next line; the watchers parse
     * their text with Double.valueOf after the NumberText.isNumber checks.
     */
    EditText ed_kapas, ed_c_seed, ed_expenses_per, ed_expenses, ed_outturn, ed_shortage;
    TextView txt_kapas, txt_c_seed, txt_expenses_per, txt_expenses, txt_outturn, txt_shortage;
    /**
     * Result views; txt_cost receives either the cost or the maund cost, depending on the region
     * name.
     */
    TextView txt_cost, txt_cost_unit;
    /**
     * Created once per view creation; getRegionDetails() is called again on every keystroke, and
     * each lookup below expects its key to be present, since a null value would throw on
     * equalsIgnoreCase or Double.valueOf.
     */
    RegionUnitsSession regionUnitsSession;

    /**
     * Shows the rounded-up cost_maund figure, which is produced only in regions where
     * expance_in_per is "yes".
     */
    TextView txt_cost_maund, txt_maund_unit;

    /**
     * Rows whose visibility is set once in onCreateView from the region details and not changed
     * afterwards.
     */
    TableRow exp_per_row, maund_cost_row;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ginning_forward, container, false);
        // Must be created before the branch below, because both the labels and all six watchers
        // read their units from it.
        regionUnitsSession = new RegionUnitsSession(getActivity());

        ed_kapas = view.findViewById(R.id.ed_kapas);
        ed_c_seed = view.findViewById(R.id.ed_c_seed);
        exp_per_row = view.findViewById(R.id.exp_per_row);
        ed_expenses_per = view.findViewById(R.id.ed_expenses_per);
        ed_expenses = view.findViewById(R.id.ed_expenses);
        ed_outturn = view.findViewById(R.id.ed_outturn);
        ed_shortage = view.findViewById(R.id.ed_shortage);

        txt_kapas = view.findViewById(R.id.txt_kapas);
        txt_c_seed = view.findViewById(R.id.txt_c_seed);
        txt_expenses_per = view.findViewById(R.id.txt_expenses_per);
        txt_expenses = view.findViewById(R.id.txt_expenses);
        txt_outturn = view.findViewById(R.id.txt_outturn);
        txt_shortage = view.findViewById(R.id.txt_shortage);

        txt_cost = view.findViewById(R.id.txt_cost);
        txt_cost_unit = view.findViewById(R.id.txt_cost_unit);
        txt_cost_maund = view.findViewById(R.id.txt_cost_maund);
        maund_cost_row = view.findViewById(R.id.maund_cost_row);
        txt_maund_unit = view.findViewById(R.id.txt_maund_unit);

        // The same "expance_in_per" test is repeated inside every watcher, so the visible rows and
        // the formula used stay in step for the region loaded here.
        if (regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
            exp_per_row.setVisibility(View.VISIBLE);
            // The maund row is skipped for Rajasthan(Lower) because in that region txt_cost itself
            // displays cost_maund, so the row would only show the same number again.
            if (!regionUnitsSession.getRegionDetails().get("name").equalsIgnoreCase("Rajasthan(Lower)")) {
                maund_cost_row.setVisibility(View.VISIBLE);
            }
            // In percentage regions these labels are fixed text; the formula still divides by
            // kapas_rate_unit, expance_in_kg and cotton_seed_unit read from the session.
            txt_kapas.setText("Rs/Quintal");
            txt_expenses.setText("Rs/Quintal");
            txt_c_seed.setText("Rs/Quintal");

        } else {
            // With both rows gone, the expenses-percentage field cannot be filled, which is why
            // most watchers skip its check when expance_in_per is not "yes".
            exp_per_row.setVisibility(View.GONE);
            maund_cost_row.setVisibility(View.GONE);
            // Builds the label from the region unit, so a kapas_rate_unit of "20" shows as
            // "Rs/20kg".
            txt_kapas.setText("Rs/" + regionUnitsSession.getRegionDetails().get("kapas_rate_unit") + "kg");
            // The exact string "356" switches the expense label to per-Candy; the watchers then
            // add the expense after the per-bale scaling instead of dividing it per kg.
            if (regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")) {
                txt_expenses.setText("Rs/Candy");
            } else {
                txt_expenses.setText("Rs/" + regionUnitsSession.getRegionDetails().get("expance_in_kg") + "kg");
            }
            // Same pattern as the kapas label, e.g. a cotton_seed_unit of "20" gives "Rs/20kg".
            txt_c_seed.setText("Rs/" + regionUnitsSession.getRegionDetails().get("cotton_seed_unit") + "kg");
        }

        // Writes a fixed debug line each time the view is created; it has no effect on the
        // calculation.
        Log.d("gfformulacalculation", "> 41674");

        // All six watchers hold the same gate and formulas, differing only in the
        // expenses-percentage check, so any change to the calculation has to be made identically
        // in each. Each watcher reads every field through getText() rather than the CharSequence
        // argument, so editing one field recomputes with the current text of all the others.
        ed_kapas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recompute only when every field checked here holds a number, expenses % too in
                // percentage regions. Otherwise the cost reads 0 and the maund cost keeps its last
                // value.
                if (NumberText.isNumber(ed_kapas.getText().toString()) && NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_outturn.getText().toString()) && NumberText.isNumber(ed_shortage.getText().toString()) && (!regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes") || NumberText.isNumber(ed_expenses_per.getText().toString()))) {
                    // cost_maund is assigned only in the percentage branch; elsewhere it stays 0,
                    // and that 0 is what a Rajasthan(Lower) region would display from the
                    // non-percentage path.
                    int cost = 0, cost_maund = 0;
                    // Picks the formula by region: a percentage uplift on the kapas rate, or a
                    // flat per-kg or per-Candy expense.
                    if (regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                        // Expenses are added as a percentage of the kapas rate
                        cost_maund = (int) Math.ceil((Double.valueOf(ed_kapas.getText().toString()) * (1 + Double.valueOf(ed_expenses_per.getText().toString()) / 100) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) * 100 / Double.valueOf(ed_outturn.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                        // Converts the maund figure back per unit of bales_unit and multiplies by
                        // 355.625, then truncates. Continuing the example, 5024 / 40 * 355.625 =
                        // 44666.5, shown as 44666.
                        cost = (int) (cost_maund / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 355.625);
                        // Written only here, so the maund row is refreshed only while the
                        // percentage formula runs.
                        txt_cost_maund.setText(cost_maund + "");
                    } else {
                        // With expance_in_kg "356", the expense is added once after scaling: kapas
                        // 1200 / 20 = 60, seed 600 / 20 * 0.65 = 19.5, (40.5 * 100 / 34) * 356 =
                        // 42405.9, plus 500 gives 42905. Otherwise it is divided per kg first:
                        // with expenses 50 / 20 = 2.5, (43 * 100 / 34) * 356 = 45023.5, truncated
                        // to 45023. The int cast truncates toward zero, and an outturn of 0 yields
                        // an infinite quotient that the cast turns into Integer.MAX_VALUE or
                        // MIN_VALUE, or 0 when the numerator is also 0.
                        cost = (regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")) ? (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) + Double.valueOf(ed_expenses.getText().toString())) : (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    }

                    // Name match ignores case; for this region the displayed figure is the
                    // rounded-up cost_maund rather than the scaled cost.
                    if (regionUnitsSession.getRegionDetails().get("name").equalsIgnoreCase("Rajasthan(Lower)")) {
                        txt_cost.setText(cost_maund + "");
                    } else {
                        txt_cost.setText(cost + "");
                    }

                } else {
                    txt_cost.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Seed-rate watcher; it has the same gate and formulas as the kapas watcher, so a seed
        // rate entered last still triggers the full calculation.
        ed_c_seed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_kapas.getText().toString()) && NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_outturn.getText().toString()) && NumberText.isNumber(ed_shortage.getText().toString()) && (!regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes") || NumberText.isNumber(ed_expenses_per.getText().toString()))) {
                    int cost = 0, cost_maund = 0;
                    // The seed rate only reduces the cost through the seed share, so it lowers the
                    // result most at low outturn and shortage.
                    if (regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                        // Expenses are added as a percentage of the kapas rate
                        cost_maund = (int) Math.ceil((Double.valueOf(ed_kapas.getText().toString()) * (1 + Double.valueOf(ed_expenses_per.getText().toString()) / 100) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) * 100 / Double.valueOf(ed_outturn.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                        cost = (int) (cost_maund / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 355.625);
                        txt_cost_maund.setText(cost_maund + "");
                    } else {
                        cost = (regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")) ? (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) + Double.valueOf(ed_expenses.getText().toString())) : (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    }

                    // Same region-based choice of displayed figure as in the kapas watcher.
                    if (regionUnitsSession.getRegionDetails().get("name").equalsIgnoreCase("Rajasthan(Lower)")) {
                        txt_cost.setText(cost_maund + "");
                    } else {
                        txt_cost.setText(cost + "");
                    }
                } else {
                    // Any non-numeric or empty field resets the cost to "0"; the maund view is
                    // left as it was.
                    txt_cost.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Expenses-percentage watcher; its stricter gate only matters in percentage regions,
        // because elsewhere the field is hidden and never edited.
        ed_expenses_per.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the other watchers, this one requires the expenses-percentage field in
                // every region. The field is shown only in percentage regions.
                if (NumberText.isNumber(ed_kapas.getText().toString()) && NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses_per.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_outturn.getText().toString()) && NumberText.isNumber(ed_shortage.getText().toString())) {
                    int cost = 0, cost_maund = 0;
                    // In non-percentage regions the expenses-percentage value passes the gate but
                    // is ignored by both formulas below.
                    if (regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                        // Expenses are added as a percentage of the kapas rate
                        cost_maund = (int) Math.ceil((Double.valueOf(ed_kapas.getText().toString()) * (1 + Double.valueOf(ed_expenses_per.getText().toString()) / 100) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) * 100 / Double.valueOf(ed_outturn.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                        cost = (int) (cost_maund / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 355.625);
                        txt_cost_maund.setText(cost_maund + "");
                    } else {
                        cost = (regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")) ? (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) + Double.valueOf(ed_expenses.getText().toString())) : (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    }

                    // Chooses the displayed figure by region name, exactly as the other watchers
                    // do.
                    if (regionUnitsSession.getRegionDetails().get("name").equalsIgnoreCase("Rajasthan(Lower)")) {
                        txt_cost.setText(cost_maund + "");
                    } else {
                        txt_cost.setText(cost + "");
                    }
                } else {
                    txt_cost.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Expense watcher; how its value enters the result depends on the region: a per-kg
        // addition, a flat per-Candy addition after scaling, or a per-kg addition next to the
        // percentage uplift.
        ed_expenses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NumberText.isNumber(ed_kapas.getText().toString()) && NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_outturn.getText().toString()) && NumberText.isNumber(ed_shortage.getText().toString()) && (!regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes") || NumberText.isNumber(ed_expenses_per.getText().toString()))) {
                    int cost = 0, cost_maund = 0;
                    // In percentage regions the expense is still divided by expance_in_kg and
                    // added on top of the percentage uplift, so both inputs raise the cost.
                    if (regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                        // Expenses are added as a percentage of the kapas rate
                        cost_maund = (int) Math.ceil((Double.valueOf(ed_kapas.getText().toString()) * (1 + Double.valueOf(ed_expenses_per.getText().toString()) / 100) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) * 100 / Double.valueOf(ed_outturn.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                        cost = (int) (cost_maund / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 355.625);
                        txt_cost_maund.setText(cost_maund + "");
                    } else {
                        cost = (regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")) ? (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) + Double.valueOf(ed_expenses.getText().toString())) : (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    }

                    // Same display rule as above; the result text is always an integer string
                    // built by concatenation.
                    if (regionUnitsSession.getRegionDetails().get("name").equalsIgnoreCase("Rajasthan(Lower)")) {
                        txt_cost.setText(cost_maund + "");
                    } else {
                        txt_cost.setText(cost + "");
                    }
                } else {
                    txt_cost.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Outturn watcher; outturn is both the divisor in 100/outturn and part of the seed share,
        // so raising it lowers the cost through two paths.
        ed_outturn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A value of 0 can pass this gate, and the formulas then divide by zero in double
                // arithmetic: Math.ceil keeps the infinity, and the int cast turns it into
                // Integer.MAX_VALUE or MIN_VALUE.
                if (NumberText.isNumber(ed_kapas.getText().toString()) && NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_outturn.getText().toString()) && NumberText.isNumber(ed_shortage.getText().toString()) && (!regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes") || NumberText.isNumber(ed_expenses_per.getText().toString()))) {
                    int cost = 0, cost_maund = 0;
                    if (regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                        // Expenses are added as a percentage of the kapas rate
                        cost_maund = (int) Math.ceil((Double.valueOf(ed_kapas.getText().toString()) * (1 + Double.valueOf(ed_expenses_per.getText().toString()) / 100) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) * 100 / Double.valueOf(ed_outturn.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                        cost = (int) (cost_maund / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 355.625);
                        txt_cost_maund.setText(cost_maund + "");
                    } else {
                        cost = (regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")) ? (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) + Double.valueOf(ed_expenses.getText().toString())) : (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    }

                    // Display rule shared with the other watchers; keep all six identical when
                    // changing it.
                    if (regionUnitsSession.getRegionDetails().get("name").equalsIgnoreCase("Rajasthan(Lower)")) {
                        txt_cost.setText(cost_maund + "");
                    } else {
                        txt_cost.setText(cost + "");
                    }
                } else {
                    txt_cost.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shortage watcher; shortage only shrinks the seed share, so a larger shortage gives less
        // seed credit and a higher cost.
        ed_shortage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Outturn plus shortage above 100 makes the seed share negative, so the seed value
                // is added to the cost instead of subtracted; nothing here limits the range.
                if (NumberText.isNumber(ed_kapas.getText().toString()) && NumberText.isNumber(ed_c_seed.getText().toString()) && NumberText.isNumber(ed_expenses.getText().toString()) && NumberText.isNumber(ed_outturn.getText().toString()) && NumberText.isNumber(ed_shortage.getText().toString()) && (!regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes") || NumberText.isNumber(ed_expenses_per.getText().toString()))) {
                    int cost = 0, cost_maund = 0;
                    if (regionUnitsSession.getRegionDetails().get("expance_in_per").equalsIgnoreCase("yes")) {
                        // Expenses are added as a percentage of the kapas rate
                        cost_maund = (int) Math.ceil((Double.valueOf(ed_kapas.getText().toString()) * (1 + Double.valueOf(ed_expenses_per.getText().toString()) / 100) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100)) * 100 / Double.valueOf(ed_outturn.getText().toString()) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                        cost = (int) (cost_maund / Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) * 355.625);
                        txt_cost_maund.setText(cost_maund + "");
                    } else {
                        cost = (regionUnitsSession.getRegionDetails().get("expance_in_kg").equalsIgnoreCase("356")) ? (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")) + Double.valueOf(ed_expenses.getText().toString())) : (int) (((Double.valueOf(ed_kapas.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("kapas_rate_unit")) + Double.valueOf(ed_expenses.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("expance_in_kg")) - (Double.valueOf(ed_c_seed.getText().toString()) / Double.valueOf(regionUnitsSession.getRegionDetails().get("cotton_seed_unit")) * ((100 - Double.valueOf(ed_outturn.getText().toString()) - Double.valueOf(ed_shortage.getText().toString())) / 100))) * 100) / (Double.valueOf(ed_outturn.getText().toString())) * Double.valueOf(regionUnitsSession.getRegionDetails().get("bales_unit")));
                    }

                    // Same region-based choice between cost and cost_maund for the displayed
                    // figure.
                    if (regionUnitsSession.getRegionDetails().get("name").equalsIgnoreCase("Rajasthan(Lower)")) {
                        txt_cost.setText(cost_maund + "");
                    } else {
                        txt_cost.setText(cost + "");
                    }
                } else {
                    txt_cost.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The returned view already has all six watchers attached, so typing works from the first
        // keystroke after the view is created.
        return view;
    }
}
