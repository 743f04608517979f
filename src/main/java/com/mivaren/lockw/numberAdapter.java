/*
 * Supplies the twelve cells of a keypad grid: digits one to nine, a blank spacer, zero, and a
 * delete icon, in that order. Cells are built on demand in getView, either from the number_cell
 * layout or as an ImageView. Every cell receives the layout params passed to the constructor, so
 * the caller controls cell size.
 */
package com.mivaren.lockw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// Adapter for the digits grid
public class numberAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context ctx;
    AbsListView.LayoutParams params;

    /**
     * The params object is kept, not copied, and is shared by every cell.
     */
    public numberAdapter(Context ctx, AbsListView.LayoutParams params){
        inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.params = params;
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // Cells carry no data object and all report id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = null;

        if (convertView == null) {
            try {
                // Shifts to one-based so the index matches the label: index 0 shows 1 and index 8
                // shows 9, index 9 becomes 10 (blank), index 10 becomes 11 (zero), and index 11
                // becomes 12 (delete).
                position++;
                TextView textView = null;
                if (position < 10) {
                    textView = (TextView) inflater.inflate(R.layout.number_cell, null);
                    textView.setText(Integer.toString(position));
                    rowView  = textView;
                }
                else if (position == 10) {
                    textView = (TextView) inflater.inflate(R.layout.number_cell, null);
                    textView.setText(" ");  // Wont be clickable, it just a
                                            // place holder in our grid
                    rowView = textView;
                }
                else if( position == 11){
                    textView = (TextView) inflater.inflate(R.layout.number_cell, null);
                    textView.setText("0");
                    rowView = textView;
                }
                else {
                    // The 12 position
                    ImageView imView = new ImageView(ctx);
                    // Uses the platform's delete icon, scaled to fit and centred in the cell.
                    imView.setImageDrawable(ctx.getResources().getDrawable(android.R.drawable.ic_input_delete));
                    imView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imView.setPadding(1, 1, 1, 1);
                    rowView = imView;
                }

                // Applied to both TextView and ImageView cells, giving all twelve cells the same
                // size.
                rowView.setLayoutParams(params);

            }
            catch (Exception ex) {
                ex.printStackTrace();
                rowView = null;
            }

        } else {
            // A recycled view may hold another position's cell, so this position's own cell is made anew.
            rowView = getView(position, null, parent);

        }



        return rowView;
    }
}
