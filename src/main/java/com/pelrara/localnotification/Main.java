/*
 * Schedules and cancels a single one-shot alarm that delivers to AlarmReceiver, using Unity's
 * current activity as the context. create and cancelAll build matching PendingIntents, with the
 * same target class and request code 0. Extras are ignored when matching, so cancelAll removes
 * whatever create set. A second create replaces the earlier alarm instead of adding another.
 */
package com.pelrara.localnotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class Main {
	public static Activity getUnityActivity() {
	    return com.unity3d.player.UnityPlayer.currentActivity;
	}    
	
	public static void cancelAll(){
		Activity currActivity = getUnityActivity();
		
		Intent intent = new Intent(currActivity, AlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(currActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) currActivity.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
	
	public static void create(int secondsFromNow, String title, String text){
		Calendar calendar = Calendar.getInstance();
		// For example, secondsFromNow = 60 gives a trigger time one minute after now on the wall
		// clock.
		calendar.add(Calendar.SECOND, secondsFromNow);
		
		Activity currActivity = getUnityActivity();
		
		Intent intent = new Intent(currActivity, AlarmReceiver.class);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		PendingIntent sender = PendingIntent.getBroadcast(currActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) currActivity.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device, so the notification is posted even
		// while the screen is asleep.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		
		Log.d("localnotif", "Initiated alarm. Triggered after " + Integer.toString(secondsFromNow) + " seconds");
	}
}
