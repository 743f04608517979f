/*
 * Drives the main activity under Robolectric by simulating keypad taps, then checks visibility,
 * vibration, the list rows and the stored preferences. Helpers turn key characters into grid
 * positions, detect the unlocked state, read back the keypad cells and unlock the activity to
 * reach the list. Fake packages installed through the shadow package manager decide what the list
 * shows. Preferences written by one activity instance are read by the next within a test, and the
 * checkbox test relies on that.
 */
package com.mivaren.lockw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application whose package manager and default preferences the helpers and assertions
     * use.
     */
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake package with a label and the platform's default icon, so the package
     * manager reports it as installed.
     */
    void installWhatsApp() {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.whatsapp";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.whatsapp";
        packageInfo.applicationInfo.nonLocalizedLabel = "WhatsApp";
        packageInfo.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
    }

    // Taps the keys, '0' to '9', 'b' for the blank and 'd' for delete
    static void tap(MainActivity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // Example mappings: '5' gives position 4, '0' gives 10, 'b' gives 9 and 'd' gives 11.
            int position = key == 'b' ? 9 : key == '0' ? 10 : key == 'd' ? 11 : key - '1';
            shadowOf(activity.keypad).performItemClick(position);
        }
    }

    static boolean unlocked(MainActivity activity) {
        // Both conditions must hold, matching the two visibility changes the activity makes on a
        // correct code.
        return activity.keypad.getVisibility() == View.GONE && activity.lockList.getVisibility() == View.VISIBLE;
    }

    static String cells(GridView keypad) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < keypad.getChildCount(); i++) {
            View cell = keypad.getChildAt(i);
            // Each cell is written as its text, or as "img" for an image, or as "?" otherwise,
            // followed by a comma.
            shown.append(cell instanceof TextView ? ((TextView) cell).getText() : cell instanceof ImageView ? "img" : "?").append(',');
        }
        return shown.toString();
    }

    static RecyclerView unlockedList(MainActivity activity) {
        tap(activity, "1234");
        // Runs main-thread work queued within the next 100 ms so the list can fill its rows before
        // they are counted.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The tests expect the lock list view to be a RecyclerView.
        return (RecyclerView) activity.lockList;
    }

    @Test
    public void keypadShowsDigitsBlankZeroAndDeleteInOrderAfterRelayout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView keypad = activity.keypad;
        // Laid out at one size, then at another: the grid re-asks every cell through its recycled views
        for (int[] size : new int[][] {{320, 414}, {480, 800}}) {
            keypad.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.EXACTLY));
            keypad.layout(0, 0, size[0], size[1]);
            // The blank cell reads as a space and the delete key as an image, at both sizes.
            assertEquals("1,2,3,4,5,6,7,8,9, ,0,img,", cells(keypad));
        }
    }

    @Test
    public void unlocking() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertFalse(unlocked(activity));
        // A wrong four-digit code must start the vibrator and leave the pad showing.
        tap(activity, "1235");
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertFalse(unlocked(activity));
        // The wrong code was cleared, a blank tap adds nothing and delete takes off the last digit
        tap(activity, "12b3d34");
        // Trace: 1 and 2 are added, b is ignored, 3 makes "123", d leaves "12", then 3 and 4
        // complete "1234".
        assertTrue(unlocked(activity));

        // With "keyPassword" stored, the new activity must reject "1234" and accept "9051"
        // instead.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("keyPassword", "9051").apply();
        // A fresh activity is needed because the first one is already unlocked.
        activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity, "1234");
        assertFalse(unlocked(activity));
        tap(activity, "9051");
        assertTrue(unlocked(activity));
    }

    @Test
    public void lockListShowsWhatsAppOnlyWhenInstalled() throws Exception {
        // With no fake package installed, the list has no rows.
        assertEquals(0, unlockedList(Robolectric.setupActivity(MainActivity.class)).getChildCount());

        installWhatsApp();
        RecyclerView list = unlockedList(Robolectric.setupActivity(MainActivity.class));
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("WhatsApp", ((TextView) row.findViewById(R.id.label)).getText().toString());
        assertFalse(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        ImageView icon = row.findViewById(R.id.icon);
        // The icon arrives asynchronously, so this polls up to 50 rounds of a 50 ms sleep plus a
        // looper run, and stops early once a drawable appears.
        for (int round = 0; round < 50 && icon.getDrawable() == null; round++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(icon.getDrawable());

        // Added to a container by a transaction, the list goes into the container and is the fragment's view
        FragmentList fragment = new FragmentList();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // commitNow runs the transaction at once, so the fragment's view exists for the next
        // assertions.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getView() instanceof RecyclerView);
        assertEquals(activity.findViewById(android.R.id.content), fragment.getView().getParent());
    }

    @Test
    public void tickingTheBoxLocksTheAppAndIsKept() {
        installWhatsApp();
        // The only row belongs to the installed fake package.
        CheckBox checkBox = unlockedList(Robolectric.setupActivity(MainActivity.class)).getChildAt(0).findViewById(R.id.checkbox);
        checkBox.performClick();
        // The package name is the preference key, and it holds true while the box is ticked.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("com.whatsapp", false));
        checkBox.performClick();
        // The default of true means a false result proves that false was written, not just that
        // the key is missing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("com.whatsapp", true));

        // Ticked again before a new activity is created, which must read the stored value back
        // into its box.
        checkBox.performClick();
        checkBox = unlockedList(Robolectric.setupActivity(MainActivity.class)).getChildAt(0).findViewById(R.id.checkbox);
        assertTrue(checkBox.isChecked());
    }
}
