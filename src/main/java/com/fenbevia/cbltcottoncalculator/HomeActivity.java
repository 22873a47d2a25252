/*
 * Decides on start whether a calculator can be shown, then swaps calculators in and out of one
 * container. onCreate checks the stored region first. With a region stored, it builds the layout
 * and wires every direct child of the menu to onClick. It then calls onClick itself so a
 * calculator appears at once. onClick turns the clicked view's id into a fresh fragment, copies
 * that button's label into the title and replaces whatever the container held.
 */
package com.fenbevia.cbltcottoncalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenbevia.cbltcottoncalculator.fragments.ConversionFragment;
import com.fenbevia.cbltcottoncalculator.subfragments.ExportForwardFragment;
import com.fenbevia.cbltcottoncalculator.subfragments.ExportReverseFragment;
import com.fenbevia.cbltcottoncalculator.subfragments.GinningForwardFragment;
import com.fenbevia.cbltcottoncalculator.subfragments.GinningReverseFragment;
import com.fenbevia.cbltcottoncalculator.subfragments.MCXFragment;
import com.fenbevia.cbltcottoncalculator.subfragments.OilMillForwardFragment;
import com.fenbevia.cbltcottoncalculator.subfragments.OilMillReverseFragment;
import com.fenbevia.cbltcottoncalculator.subfragments.PhysicalCottonFragment;
import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

/**
 * The launcher. Each menu button puts its calculator into the container and its own text into
 * txt_title; the last one opens the region screen. Every calculator reads the stored region, so
 * with none stored the region screen opens instead.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it can be read without a reference to the activity, as the tests do. It holds the
     * title view of the last HomeActivity whose onCreate got past setContentView, and it is null
     * before any has.
     */
    public static TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRegionDetails maps a key with nothing stored to null, so a null state_id means no
        // region has been chosen yet. Only state_id is checked, because changeRegion always writes
        // all nine keys together.
        if (new RegionUnitsSession(this).getRegionDetails().get("state_id") == null) {
            startActivity(new Intent(this, RegionSettingActivity.class));
            finish();
            // Without this return the layout and the first calculator would still be built for an
            // activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_home);
        txt_title = findViewById(R.id.txt_title);

        ViewGroup menu = findViewById(R.id.menu);
        // Each direct child gets this listener, and onClick casts it to Button before setting the
        // title, so any child other than btn_region must be a Button.
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setOnClickListener(this);
        }
        // Has the same effect as a tap on Ginning Forward: that id falls to the default case, and
        // its label becomes the title.
        onClick(findViewById(R.id.btn_ginning_forward));
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.btn_region:
                // The region screen opens on top of this one, which stays alive. Returning before
                // the title and transaction steps leaves the current calculator and title as they
                // were.
                startActivity(new Intent(this, RegionSettingActivity.class));
                return;
            case R.id.btn_ginning_reverse:
                fragment = new GinningReverseFragment();
                break;
            case R.id.btn_oil_mill_forward:
                fragment = new OilMillForwardFragment();
                break;
            case R.id.btn_oil_mill_reverse:
                fragment = new OilMillReverseFragment();
                break;
            case R.id.btn_export_forward:
                fragment = new ExportForwardFragment();
                break;
            case R.id.btn_export_reverse:
                fragment = new ExportReverseFragment();
                break;
            case R.id.btn_mcx:
                fragment = new MCXFragment();
                break;
            case R.id.btn_physical_cotton:
                fragment = new PhysicalCottonFragment();
                break;
            case R.id.btn_conversion:
                fragment = new ConversionFragment();
                break;
            // Catches btn_ginning_forward and also any menu child with an id not listed, so an
            // unknown button shows Ginning Forward instead of failing.
            default:
                fragment = new GinningForwardFragment();
        }
        txt_title.setText(((Button) v).getText());
        // replace drops the previous calculator. Every click builds a new instance, so values
        // typed into the old one are not carried over.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
