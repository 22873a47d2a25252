/*
 * Fetches the list of regions from the server, shows them as a single-choice list, and saves the
 * chosen region's unit settings through RegionUnitsSession when the submit image is tapped.
 * onCreate reads the saved state_id into selected_id, prepares the list and starts
 * calculatorStatelist, whose callback builds RegionsData items, flags the one matching selected_id
 * and installs RegionsAdapter. The adapter tracks the checked button in lastChecked and
 * lastCheckedPos and writes the item the user checks into the activity field sregionsData, which
 * the submit handler reads. If no row was checked, submit passes the region already stored in the
 * session back to changeRegion.
 */
package com.fenbevia.cbltcottoncalculator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevia.cbltcottoncalculator.api.RetrofitAPI;
import com.fenbevia.cbltcottoncalculator.api.RetrofitInterface;
import com.fenbevia.cbltcottoncalculator.models.RegionsData;
import com.fenbevia.cbltcottoncalculator.models.RegionsResponse;
import com.fenbevia.cbltcottoncalculator.utils.RegionUnitsSession;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionSettingActivity extends AppCompatActivity {
    RecyclerView rc_regions;
    ProgressDialog progressDialog;
    RegionUnitsSession regionUnitsSession;
    ImageView submit;
    /**
     * Stays "0" when the session has no state_id. Items are preselected when their state id text
     * equals this value ignoring case, so "0" preselects nothing unless some item's id is "0".
     */
    String selected_id="0";
    /**
     * Set only by the adapter's checked-change listener, so it stays null until the user checks a
     * row. The preselected row is bound with its listener removed and does not set it. Unchecking
     * a row does not clear it.
     */
    RegionsData sregionsData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_setting);


        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        regionUnitsSession=new RegionUnitsSession(RegionSettingActivity.this);

        progressDialog=new ProgressDialog(RegionSettingActivity.this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The null check keeps the "0" default when the session has no saved state.
        if (regionUnitsSession.getRegionDetails().get("state_id")!=null) {
            selected_id = regionUnitsSession.getRegionDetails().get("state_id");
        }
        rc_regions=findViewById(R.id.rc_regions);
        submit=findViewById(R.id.submit);
        LinearLayoutManager layoutManager=new LinearLayoutManager(RegionSettingActivity.this,RecyclerView.VERTICAL, false);
        rc_regions.setLayoutManager(layoutManager);
        // The request is asynchronous, so the adapter is attached later. Submit can be tapped
        // before the list arrives, in which case sregionsData is null and the else branch runs.
        calculatorStatelist();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null value means no row was checked during this visit, so the values already
                // in the session are passed to changeRegion.
                if (sregionsData!=null){
                    regionUnitsSession.changeRegion(sregionsData.getStateId(),
                            sregionsData.getZone(),
                            sregionsData.getName(),
                            sregionsData.getKapasRateUnit(),
                            sregionsData.getCottonSeedUnit(),
                            sregionsData.getOilRateUnit(),
                            sregionsData.getExpanceInPer(),
                            sregionsData.getExpanceInKg(),
                            sregionsData.getBalesUnit());
                }else{
                    regionUnitsSession.changeRegion(regionUnitsSession.getRegionDetails().get("state_id"),
                            regionUnitsSession.getRegionDetails().get("zone"),
                            regionUnitsSession.getRegionDetails().get("name"),
                            regionUnitsSession.getRegionDetails().get("kapas_rate_unit"),
                            regionUnitsSession.getRegionDetails().get("cotton_seed_unit"),
                            regionUnitsSession.getRegionDetails().get("oil_rate_unit"),
                            regionUnitsSession.getRegionDetails().get("expance_in_per"),
                            regionUnitsSession.getRegionDetails().get("expance_in_kg"),
                            regionUnitsSession.getRegionDetails().get("bales_unit"));
                }
            }
        });
    }
    /**
     * Loads all regions, turns each into a RegionsData with every field as text, marks the one
     * matching selected_id, and sets a new RegionsAdapter on the list. Server or network errors
     * only show a toast.
     */
    private void calculatorStatelist() {
        // The dialog cannot be cancelled by the user, so both callbacks dismiss it.
        progressDialog.show();
        RetrofitInterface retrofitInterface= RetrofitAPI.getRetrofit().create(RetrofitInterface.class);
        Call<RegionsResponse> call=retrofitInterface.calculatorStatelist("");
        call.enqueue(new Callback<RegionsResponse>() {
            @Override
            public void onResponse(Call<RegionsResponse> call, Response<RegionsResponse> response) {
                progressDialog.dismiss();
                // A non-2xx HTTP code takes the else branch and shows the generic error toast.
                if(response.isSuccessful()){
                    ArrayList<RegionsData> arrayList=new ArrayList<>();
                    // The status is compared as text, so a numeric 1 and the string "1" both pass.
                    if(response.body().getStatus().toString().equalsIgnoreCase("1")){
                        if (response.body().getData()!=null) {
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                // String concatenation turns each field into text, so a null field
                                // becomes the text "null". Every item starts unselected, and only
                                // the match found below is flagged.
                                RegionsData regionsData=new RegionsData(""+response.body().getData().get(i).getStateId(),
                                        ""+response.body().getData().get(i).getZone(),
                                        ""+response.body().getData().get(i).getName(),
                                        ""+response.body().getData().get(i).getKapasRateUnit(),
                                        ""+response.body().getData().get(i).getCottonSeedUnit(),
                                        ""+response.body().getData().get(i).getOilRateUnit(),
                                        ""+response.body().getData().get(i).getExpanceInPer(),
                                        ""+response.body().getData().get(i).getExpanceInKg(),
                                        ""+response.body().getData().get(i).getBalesUnit(),
                                        false);
                                arrayList.add(regionsData);
                                // The saved id and the item id are both compared as text. For
                                // example, a saved "5" matches an item whose state id is 5.
                                if (selected_id.equalsIgnoreCase(""+response.body().getData().get(i).getStateId())) {
                                    regionsData.setSelected(true);
                                }
                            }
                            // The adapter is only set when data is present. A status of "1" with
                            // null data leaves the list empty and shows no message.
                            rc_regions.setAdapter(new RegionsAdapter(arrayList,RegionSettingActivity.this));
                        }
                    }else{
                        // Shows the server's message. A null message appears as the text "null".
                        Toast.makeText(RegionSettingActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(RegionSettingActivity.this, "Server or Internet Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegionsResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RegionSettingActivity.this, "Server or Internet Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Holds the region items and keeps at most one of them selected by unchecking the previous
     * button when another is checked. The selected flags in arrayList are the source of truth when
     * rows are rebound after scrolling.
     */
    public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.MyViewHolder> {

        ArrayList<RegionsData> arrayList;
        Context context;
        /**
         * The button currently checked, or null after it has been unchecked. It can point to a
         * view that has since been recycled into another row.
         */
        private RadioButton lastChecked = null;
        /**
         * The list position of the last checked item. It is used to clear that item's selected
         * flag even when its view is off screen.
         */
        private int lastCheckedPos = 0;

        public RegionsAdapter(ArrayList<RegionsData> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.regions_row_layout, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RegionsAdapter.MyViewHolder viewHolder, final int i) {
            RegionsData regionsData=arrayList.get(i);
            // The listener is removed before setChecked. Otherwise, binding a recycled view would
            // fire the previous row's listener and change the selection flags.
            viewHolder.radio_btn.setOnCheckedChangeListener(null);

            viewHolder.radio_btn.setChecked(arrayList.get(i).isSelected());
            // The position is stored as a tag because the listener reads the row index from the
            // button that fired it.
            viewHolder. radio_btn.setTag(Integer.valueOf(i));

            if(i==0 && arrayList.get(0).isSelected() && viewHolder. radio_btn.isChecked()) {
                lastChecked = viewHolder. radio_btn;
                lastCheckedPos = 0;
            }

            // The selected item's button becomes lastChecked, so that checking another row later
            // can uncheck it.
            if(arrayList.get(i).isSelected()) {
                lastChecked = viewHolder. radio_btn;
                lastCheckedPos = i;
            }

            viewHolder.txt_state.setText(""+regionsData.getName());

            // Names are matched ignoring case. Any name not listed here shows no units text.
            if(regionsData.getName().equalsIgnoreCase("Punjab")) {
                viewHolder .txt_units.setText("Kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Maund");
            }else if(regionsData.getName().equalsIgnoreCase("Haryana")) {
                viewHolder .txt_units.setText("Kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Maund");
            }else if(regionsData.getName().equalsIgnoreCase("Rajasthan(Upper)")) {
                viewHolder .txt_units.setText("Kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Maund");
            }else if(regionsData.getName().equalsIgnoreCase("Rajasthan(Lower)")) {
                viewHolder .txt_units.setText("Kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Gujarat")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed, Expance in Rs/20kg And\nCotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Maharastra")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Madhya Pradesh")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Karnataka")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Andhra Pradesh")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Telangana")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Tamilnadu")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Orissa")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
            }else if(regionsData.getName().equalsIgnoreCase("Other")){
                viewHolder .txt_units.setText("Kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
            }else{
                viewHolder .txt_units.setText("");
            }

            // Runs for both checking and unchecking. Unchecking comes from the code below, which
            // unchecks the previous button.
            viewHolder.radio_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //here, we are getting position that belongs to current checked radio button.
                    int clickedPos = ((Integer)buttonView.getTag()).intValue();

                    // The flag is read from the button itself, which matches isChecked when the
                    // listener fires.
                    if(buttonView.isChecked()){
                        if(lastChecked != null){
                            // Unchecking the old button fires its own listener. That listener
                            // clears its item's flag and sets lastChecked to null, so lastChecked
                            // must be reassigned after this call, as it is below. When the old
                            // row's view was recycled into this row, it is this very button and
                            // stays checked.
                            if(clickedPos!=lastCheckedPos) {
                                // The identity check keeps the listener from unchecking the very
                                // button that was just checked when a recycled view holds both
                                // positions.
                                if (lastChecked != buttonView) lastChecked.setChecked(false);               //uncheck previously checked
                                //below line we are setting false value for previously selected item in list on the basis of lastCheckedPos(position)
                                arrayList.get(lastCheckedPos).setSelected(false);

                                Log.d("wwwhhh", "unchecked last radio");
                            }
                            Log.d("wwwhhh", "clickedPos is equal to lastCheckedPos");
                        }
                        Log.d("wwwhhh", "lastChecked is null");

                        // These are reassigned after the old button was unchecked, because that
                        // uncheck sets lastChecked to null.
                        lastChecked = (RadioButton)buttonView;
                        lastCheckedPos = clickedPos;
                        // i is the position captured at bind time. It equals clickedPos because
                        // the tag was set to i in the same bind.
                        sregionsData = arrayList.get(i);
                    }else {
                        // Reached when another row's check unchecks this button. The outer call
                        // then sets lastChecked to the new button.
                        lastChecked = null;
                    }
                    //this line we are setting the item's selected state on the basis of clickedPos(position)
                    arrayList.get(clickedPos).setSelected(buttonView.isChecked());
                }
            });

            // Tapping anywhere in the row checks its radio button. Checking a button that is
            // already checked fires no listener, so selection stays as it is.
            viewHolder. rb_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder. radio_btn.setChecked(true);
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list shows no rows, and then sregionsData can never be set.
            return arrayList.size();
        }

        /**
         * Caches the row's views once, so that binding only updates text, check state and
         * listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_state,txt_units;
            RadioButton radio_btn;
            LinearLayout rb_main;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_state = itemView.findViewById(R.id.txt_state);
                txt_units = itemView.findViewById(R.id.txt_units);
                radio_btn = itemView.findViewById(R.id.radio_btn);
                rb_main=itemView.findViewById(R.id.rb_main);
            }
        }
    }

}
