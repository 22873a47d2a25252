package com.fenbevia.cbltcottoncalculator.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenbevia.cbltcottoncalculator.HomeActivity;

import java.util.HashMap;

/**
 * Keeps the chosen region's units in SharedPreferences. Every calculator reads them on each
 * recalculation.
 */
public class RegionUnitsSession {

    private static final String[] KEYS = {"state_id", "zone", "name", "kapas_rate_unit",
            "cotton_seed_unit", "oil_rate_unit", "expance_in_per", "expance_in_kg", "bales_unit"};

    Context context;
    SharedPreferences pref;

    public RegionUnitsSession(Context context) {
        this.context = context;
        pref = context.getSharedPreferences("RegionUnits", Context.MODE_PRIVATE);
    }

    /**
     * Stores the region's nine values, then brings the user back to HomeActivity with the activity
     * stack cleared, so the calculators are built afresh with the new units.
     */
    public void changeRegion(String state_id, String zone, String name, String kapas_rate_unit,
                             String cotton_seed_unit, String oil_rate_unit, String expance_in_per,
                             String expance_in_kg, String bales_unit) {
        String[] values = {state_id, zone, name, kapas_rate_unit, cotton_seed_unit, oil_rate_unit,
                expance_in_per, expance_in_kg, bales_unit};
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], values[i]);
        }
        editor.commit();

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The stored values by key; a key with nothing stored maps to null.
     */
    public HashMap<String, String> getRegionDetails() {
        HashMap<String, String> details = new HashMap<>();
        for (String key : KEYS) {
            details.put(key, pref.getString(key, null));
        }
        return details;
    }
}
