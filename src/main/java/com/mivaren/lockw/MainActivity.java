/*
 * Shows a twelve-key PIN pad and, once four entered digits pass the code check, hides the pad and
 * reveals the lock list. Taps build the entry in a shared buffer, and every fourth digit triggers
 * the check.
 */
package com.mivaren.lockw;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

// The launcher activity: the PIN keypad, and behind it the lock list
public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Digits entered so far. It never goes past four, because it is emptied as soon as it reaches
     * four.
     */
    StringBuilder sb = new StringBuilder();
    GridView keypad;
    View lockList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lockList = findViewById(R.id.lock_list);
        // Stays hidden until a correct code is entered.
        lockList.setVisibility(View.GONE);

        keypad = findViewById(R.id.keypad);
        // Each keypad cell is given a height of 72 dp.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getDpInPixels(this, 72));
        keypad.setAdapter(new numberAdapter(this, params));
        keypad.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 8 are the digits 1 to 9, 9 is the blank, 10 is 0 and 11 deletes
        if (position == 11) {
            // Delete on an empty entry does nothing.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        else if (position != 9) {
            // append(int) adds the decimal text, so position 4 appends "5" and position 10 appends
            // "0".
            sb.append(position == 10 ? 0 : position + 1);
            if (sb.length() == 4) {
                if (Utils.checkCode(PreferenceManager.getDefaultSharedPreferences(this), sb)) {
                    keypad.setVisibility(View.GONE);
                    lockList.setVisibility(View.VISIBLE);
                }
                else {
                    Utils.vibrate(this, 300);
                }
                // Cleared whether or not the code matched. Without it, a wrong entry would stay at
                // four, the next digit would make five, and the length check would never fire
                // again.
                sb.setLength(0);
            }
        }
    }
}
