/*
 * Turns a fired alarm into a status-bar notification. The title and text come from the "title" and
 * "text" extras that Main.create puts on the alarm's intent. Tapping the notification launches the
 * app's launcher activity.
 */
package com.pelrara.localnotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.appsflyer.AppsFlyerOverrideActivity;

public class AlarmReceiver extends BroadcastReceiver {
	public static Activity getUnityActivity() {
	    return com.unity3d.player.UnityPlayer.currentActivity;
	}    

	@Override public void onReceive(Context context, Intent intent) {
		Log.d("localnotif", "Received Alarm");
		
		Bundle b = intent.getExtras();
		
		// The ticker reuses the body text, so the scrolling status-bar text matches the
		// notification text.
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setContentTitle(b.getString("title"))
		        .setContentText(b.getString("text"))
		        .setTicker(b.getString("text"), null)
		        .setSmallIcon(R.drawable.ic_stat_small);

		// Sets the MAIN action and LAUNCHER category so the tap opens the app the same way its
		// home-screen icon does.
		Intent resultIntent = new Intent(context, AppsFlyerOverrideActivity.class);
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(resultIntent);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for every
		// notification and updates it in place.
		PendingIntent resultPendingIntent =
		        stackBuilder.getPendingIntent(
		            0,
		            PendingIntent.FLAG_UPDATE_CURRENT
		        );
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager =
		    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notif = mBuilder.build();
		// Auto-cancel removes the notification once the user taps it.
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id 0 means each new notification replaces the one still showing.
		mNotificationManager.notify(0, notif);
    }
}
