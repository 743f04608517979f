/*
 * Builds the lock-list screen. It inflates the fragment layout and sets up a vertically scrolling
 * RecyclerView with a divider. It turns one hard-coded package into an AppData row through
 * Utils.createNewAppData. It hands the resulting list to MyRecycleAdapter, which draws the rows
 * and saves each checkbox state in shared preferences.
 */
package com.mivaren.lockw;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentList extends Fragment {
    MyRecycleAdapter mAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Context context = getActivity();
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        RecyclerView mRecyclerView = view.findViewById(R.id.my_recycler_view);
        // Changes to the adapter's contents do not change the RecyclerView's own size, so it can
        // skip re-measuring itself when rows change.
        mRecyclerView.setHasFixedSize(true);


        // Using a linear layout manager. This managers contents for vertical scrolling
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Divider added
        mRecyclerView.addItemDecoration(new DividerDecoration(context.getResources()) );

        ArrayList<AppData> listOfCells = null;


        // The list starts as null, so it is always built here from the package manager.
        if (listOfCells == null) {
            final PackageManager pm = context.getPackageManager();

            listOfCells = new ArrayList<>();

            String thePackageWewantToLock = "com.whatsapp";
            AppData appData = Utils.createNewAppData(pm, thePackageWewantToLock);
            // The package may not be installed
            if (appData != null) {
                listOfCells.add(appData);
            }

        }

        // The adapter is kept in a field; if the package was not found, the list is empty and the
        // adapter reports zero rows.
        mAdapter = new MyRecycleAdapter(listOfCells, context); // specify an adapter

        mRecyclerView.setAdapter(mAdapter); // Set the adapter

        return view;
    }


}
