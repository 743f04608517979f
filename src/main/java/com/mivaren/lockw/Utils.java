package com.mivaren.lockw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static AppData createNewAppData(ResolveInfo resolveInfo, PackageManager pm, String thisPackageName, String launcherPackageName) {
        // Check if package is system app
        // If it's a non system app then create a new cell data object, otherwise return null
        // (we dont want system apps to show on the lock list)



        AppData appData = null;

        ActivityInfo activityInfo = resolveInfo.activityInfo;
        // Packages with FLAG_SYSTEM are skipped, so the method returns null for them.
        boolean isSystemPackage  = ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);

        if (!isSystemPackage) {
            String appDisplayName = resolveInfo.loadLabel(pm).toString();
            String apppackageName = activityInfo.packageName;

            // Ignore this app's own package and the launcher application package
            if (apppackageName.equals(thisPackageName) || apppackageName.equals(launcherPackageName)) {
                // Here, we don't want to add the app to the list
            }
            else {
                // All is well, lets create the new cellData object
                String activityName = activityInfo.name;

                int app_icon_resource = activityInfo.icon;
                // An icon id of 0 means the activity declares no icon of its own, so the
                // application icon is used instead.
                if (app_icon_resource == 0) {
                    app_icon_resource = activityInfo.applicationInfo.icon;
                }
                // Here we save information such as packaeg name,
                // activity name and display name for future use

                appData = new AppData(apppackageName,activityName,appDisplayName, app_icon_resource);

            }
        }

        return appData;
    }


    public static ArrayList<AppData> createCellsDataBase(PackageManager pm, List<ResolveInfo> packageList, String MyPackageName) {
        // Return a list of cell objects. Each cell represents a single application
        // (or an app package)

        // We search the home launcher package name to ignore that package
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits the match to activities that also carry CATEGORY_DEFAULT.
        ResolveInfo resolveInfolauncher = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String launcherPackageName = resolveInfolauncher.activityInfo.packageName;


        ArrayList<AppData> listOfCells = new ArrayList<>();

        // Entries keep the order of packageList. Skipped packages (system, this app, the launcher)
        // are dropped, not stored as null.
        for (ResolveInfo resolveInfo: packageList) {
            AppData newAppData = createNewAppData(resolveInfo, pm, MyPackageName, launcherPackageName);
            if (newAppData != null) {
                listOfCells.add(newAppData);
            }
        }

        return listOfCells;

    }

    // Returns null if the package is not installed
    public static AppData createNewAppData(PackageManager pm, String packageName) {

        AppData appData = null;

        try {
            // This throws NameNotFoundException when the package is not installed. The catch below
            // then leaves appData null.
            PackageInfo packageInfo =  pm.getPackageInfo(packageName, 0);


            String appDisplayName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();

            int app_icon_resource = packageInfo.applicationInfo.icon;
            // No activity name is known on this path, so activityName stays null.
            appData = new AppData(packageName,null ,appDisplayName, app_icon_resource);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appData;

    }


    public static int getDpInPixels(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates. For example, 48 dp at density 1.33 gives 63.84, which becomes 63 px.
        return (int)(dpValue * density);
    }


    // Password Related Utils
    public static boolean checkCode(SharedPreferences pref, StringBuilder sb) {

        // "1234" is used until a value is stored under "keyPassword".
        String savedPassword = pref.getString("keyPassword", "1234");
        String enteredPassword = sb.toString();
        // The comparison is an exact, case-sensitive match of the whole entered string.
        return enteredPassword.equals(savedPassword);

    }


    /**
     * milSec is the vibration length in milliseconds.
     */
    public static void vibrate(Context ctx, int milSec) {
        //Get instance of Vibrator from current Context
        Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for the given number of milliseconds
        v.vibrate(milSec);
    }
}
