package com.mivaren.lockw;

public class AppData {
    public String activityName;
    public String packageName;
    public String label;

    // Design Decisions
    // Rows in Lock List page will display as <icon application> <application display name> + <checkbox>
    // Icon will be fetched from app resources. A resource URI built from the icon resource id is saved here
    public String iconUri;


    public AppData(String packageName, String activityName, String label, int icon_resource_id) {
        this.activityName = activityName;
        this.packageName = packageName;
        this.label = label;
        iconUri = "android.resource://" + packageName + "/" + icon_resource_id;

    }
}
