/*
 * Checks how Utils.createCellsDataBase turns launcher entries into AppData rows and which entries
 * it drops. A helper builds ResolveInfo records with separate activity and application icons and
 * flags. The test registers one entry as the home screen through the shadow package manager, then
 * passes five entries along with the app's own package name. It expects only the two ordinary
 * apps, in input order, with their label, package, activity name and icon URI.
 */
package com.mivaren.lockw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * activityIcon and appIcon differ so the test can tell which icon ends up in the URI; an
     * activityIcon of 0 is used for one entry.
     */
    static ResolveInfo launchable(String packageName, String label, int activityIcon, int appIcon, int appFlags) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        // For example, "com.example.notes" gets "com.example.notes.Main".
        resolveInfo.activityInfo.name = packageName + ".Main";
        resolveInfo.activityInfo.nonLocalizedLabel = label;
        resolveInfo.activityInfo.icon = activityIcon;
        resolveInfo.activityInfo.applicationInfo = new ApplicationInfo();
        resolveInfo.activityInfo.applicationInfo.packageName = packageName;
        resolveInfo.activityInfo.applicationInfo.icon = appIcon;
        resolveInfo.activityInfo.applicationInfo.flags = appFlags;
        return resolveInfo;
    }

    @Test
    public void createCellsDataBaseKeepsOnlyUserAppsInOrder() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo launcher = launchable("com.example.launcher", "Launcher", 5, 6, 0);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Makes this entry the handler of the home intent, so it can be recognised as the
        // launcher.
        shadowOf(pm).addResolveInfoForIntent(home, launcher);

        ArrayList<AppData> cells = Utils.createCellsDataBase(pm, Arrays.asList(
                launchable("com.example.notes", "Notes", 11, 12, 0),
                launchable("com.android.settings", "Settings", 21, 22, ApplicationInfo.FLAG_SYSTEM),
                launchable("com.mivaren.lockw", "lockw", 31, 32, 0),
                launcher,
                launchable("com.example.chat", "Chat", 0, 42, 0)), "com.mivaren.lockw");

        // Of the five entries, the system-flagged one, the one matching the passed own package,
        // and the home launcher are dropped, which leaves Notes and Chat.
        assertEquals(2, cells.size());
        assertEquals("Notes", cells.get(0).label);
        assertEquals("com.example.notes", cells.get(0).packageName);
        assertEquals("com.example.notes.Main", cells.get(0).activityName);
        // Notes has a nonzero activity icon, 11, so that is the id placed after the package in the
        // resource URI.
        assertEquals("android.resource://com.example.notes/11", cells.get(0).iconUri);
        assertEquals("Chat", cells.get(1).label);
        // Chat's activity icon is 0, so the expected URI carries the application icon, 42.
        assertEquals("android.resource://com.example.chat/42", cells.get(1).iconUri);
    }
}
