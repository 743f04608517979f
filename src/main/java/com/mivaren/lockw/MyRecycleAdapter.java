/*
 * Shows one row per AppData with its icon, label and a checkbox, and stores each checkbox state in
 * the default shared preferences under the app's package name. Binding writes the package name
 * into the checkbox tag and reads the saved flag. A click on the checkbox reads that tag back and
 * saves the new state, so the tag must be set on bind before any click can be handled.
 */
package com.mivaren.lockw;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    ArrayList<AppData> appsList;

    /**
     * Icon edge in pixels, 48dp times screen density, for example 96 at density 2.0, used for both
     * width and height of each icon.
     */
    int dimen;
    Context context;
    SharedPreferences pref;

    // Holds references to the widgets of a single row
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView icon;
        public CheckBox checkBox;
        LinearLayout container;

        /**
         * The row's root view must be a LinearLayout or the cast fails; the click listener is
         * attached once per holder rather than on every bind.
         */
        public ViewHolder(View v, TextView label, ImageView image, CheckBox checkBox) {
            super(v);
            container = (LinearLayout)v;
            this.label = label;
            icon = image;
            this.checkBox = checkBox;
            checkBox.setOnClickListener(MyRecycleAdapter.this);
        }

    }

    public MyRecycleAdapter(ArrayList<AppData> myDataset, Context context) {
        appsList = myDataset;
        this.context = context;
        // Icon size in device pixels
        dimen = Utils.getDpInPixels(context,48);
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_row, parent, false);

        // And we create viewHolder object
        ViewHolder vh = new ViewHolder(viewGroup, viewGroup.findViewById(R.id.label), viewGroup.findViewById(R.id.icon), viewGroup.findViewById(R.id.checkbox));

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppData appData = appsList.get(position);
        holder.label.setText(appData.label);

        Picasso.with(context).load(Uri.parse(appData.iconUri)).resize(dimen, dimen).into(holder.icon);
        // A missing key reads as unchecked, and setting the state on every bind also clears
        // whatever a recycled holder showed for another app.
        holder.checkBox.setChecked(pref.getBoolean(appData.packageName, false));
        holder.checkBox.setTag(appData.packageName);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (appsList == null) {
            return 0;
        }
        else {
            return appsList.size();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton , boolean b) {
        // Performs the same write as onClick, keyed by the tag set in onBindViewHolder.
        pref.edit().putBoolean((String)compoundButton.getTag(), b).apply();
    }

    @Override
    public void onClick(View view) {

        CheckBox checkBox  = (CheckBox)view;
        // A CheckBox toggles itself before calling its click listener, so isChecked already gives
        // the new state; apply() saves it asynchronously.
        boolean newValue = checkBox.isChecked();
        pref.edit().putBoolean((String)checkBox.getTag(), newValue).apply();
    }
}
