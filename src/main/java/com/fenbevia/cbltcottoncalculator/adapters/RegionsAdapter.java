/*
 * Feeds a RecyclerView with one row per region, each showing the region name, a units line picked
 * by name and a radio button. The button's checked state and each RegionsData selected flag are
 * kept in step in both directions: binding reads the flag into the button, and a click writes the
 * button's state back into the flag. The fields lastChecked and lastCheckedPos are shared by
 * binding and the click listener, so that checking one row unchecks the row checked before it, in
 * both its view and its model.
 */
package com.fenbevia.cbltcottoncalculator.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevia.cbltcottoncalculator.R;
import com.fenbevia.cbltcottoncalculator.models.RegionsData;

import java.util.ArrayList;

public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.MyViewHolder>  {

    Context context;
    /**
     * Held as passed, not copied, so the click handler's setSelected calls change the caller's
     * list objects.
     */
    ArrayList<RegionsData> arrayList ;
    /**
     * lastChecked holds the row button checked last so a click on another row can clear it.
     */
    private RadioButton lastChecked = null;
    /**
     * Row whose flag is cleared when a different row is checked; starts at 0 to match binding,
     * which adopts only row 0's button as lastChecked.
     */
    private int lastCheckedPos = 0;

    public  RegionsAdapter(ArrayList<RegionsData> arrayList, Context context)
    {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself; the parent is
        // still passed so layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.regions_row_layout, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position){
        RegionsData data = arrayList.get(position);
        // Set from the model on each bind, because a recycled button may still carry the checked
        // state of the row it showed before.
        holder.radio_btn.setChecked(arrayList.get(position).isSelected());
        // The tag carries the row index to the listener, which reads it at click time from the
        // clicked view.
        holder.radio_btn.setTag(new Integer(position));
        // Only row 0 can seed lastChecked while binding; a selected row at another position is not
        // tracked until it is clicked.
        if(position==0 && arrayList.get(0).isSelected() && holder.radio_btn.isChecked()){
            lastChecked = holder.radio_btn;
            lastCheckedPos = 0;
        }
        holder.txt_state.setText(""+data.getName());
        // Unit text is picked by a case-insensitive match on the name; a name not listed here
        // shows none.
        if(data.getName().equalsIgnoreCase("Punjab")){
            holder.txt_units.setText("kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Maund");
        }else if(data.getName().equalsIgnoreCase("Haryana")){
            holder.txt_units.setText("kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Maund");
        }else if(data.getName().equalsIgnoreCase("Rajasthan(Upper)")){
            holder.txt_units.setText("kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Maund");
        }else if(data.getName().equalsIgnoreCase("Rajasthan(Lower)")){
            holder.txt_units.setText("kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Gujarat")){
            holder.txt_units.setText("kapas, Cotton Seed, Expance in Rs/20kg And\nCotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Maharastra")){
            holder.txt_units.setText("kapas, Cotton Seed, Expance in Rs/100kg And\nCotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Madhya Pradesh")){
            holder.txt_units.setText("kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Karnataka")){
            holder.txt_units.setText("kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Andhra Pradesh")){
            holder.txt_units.setText("kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Telangana")){
            holder.txt_units.setText("kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Tamilnadu")){
            holder.txt_units.setText("kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Orissa")){
            holder.txt_units.setText("kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
        }else if(data.getName().equalsIgnoreCase("Other")){
            holder.txt_units.setText("kapas, Cotton Seed in Rs/100kg And\nExpance, Cotton Bales Rs/Candy");
        }else{
            holder.txt_units.setText("");
        }


        holder.radio_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton cb = (RadioButton) view;
                int clickedPos = ((Integer) cb.getTag()).intValue();
                Log.d("asdasd",""+clickedPos);
                if (cb.isChecked()) {
                    Log.d("asdasd","checked at pos "+clickedPos);
                    if (lastChecked != null ) {
                        Log.d("asdasd","lastChecked !null at pos"+clickedPos);
                        // Example: row 0 checked, then row 3 clicked: clickedPos 3 differs from 0,
                        // so row 0 is unchecked and its flag cleared, then row 3 becomes
                        // lastChecked with lastCheckedPos 3.
                        if(clickedPos!= lastCheckedPos){
                            // Clears both the old view and its model flag, so a later rebind does
                            // not restore the old selection. A view recycled from the old row into
                            // this one is the clicked button itself, and stays checked.
                            if (lastChecked != cb) lastChecked.setChecked(false);
                            arrayList.get(lastCheckedPos).setSelected(false);
                        }
                    }
                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                } else
                    lastChecked = null;

                // Written after the clearing above, so if both indexes match, the clicked row's
                // flag ends up matching its button.
                arrayList.get(clickedPos).setSelected(cb.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counted from the shared list, so the adapter must be notified when that list changes
        // size.
        return arrayList.size();
    }

    /**
     * Holds the name, units and button views, looked up once per inflated row so binding does not
     * search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView txt_state, txt_units;
        RadioButton radio_btn;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_state = itemView.findViewById(R.id.txt_state);
            txt_units = itemView.findViewById(R.id.txt_units);
            radio_btn = itemView.findViewById(R.id.radio_btn);
        }
    }
}
