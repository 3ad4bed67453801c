// Stand-in for the launcher activity of AppsFlyer's Unity plug-in (ad attribution): an empty activity.
package com.appsflyer;

public class AppsFlyerOverrideActivity extends android.app.Activity {
}
