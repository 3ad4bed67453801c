/*
 * Runs the plug-in as the game would, under Robolectric: it schedules one notification from system
 * properties, optionally cancels it, fires every alarm left and prints what the notification
 * manager then holds.
 */
package com.pelrara.localnotification;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;

import com.appsflyer.AppsFlyerOverrideActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// The start: plays the Unity game's part; not one of the tests. README.md gives its command.
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test public void run() {
		Activity game = UnityPlayer.currentActivity = Robolectric.setupActivity(AppsFlyerOverrideActivity.class);
		// The delay defaults to 5 seconds when the seconds property is missing or not a number,
		// and an unset title or text passes null.
		Main.create(Integer.getInteger("seconds", 5), System.getProperty("title"), System.getProperty("text"));
		if (Boolean.getBoolean("cancel")) {
			Main.cancelAll();
		}
		ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
		// Android fires each alarm still set when it is due.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			alarms.fireAlarm(alarm);
		}
		// Drains the work that the fired alarms queued on the main looper, so the notifications
		// are posted before they are listed.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowNotificationManager shown = shadowOf(game.getSystemService(NotificationManager.class));
		for (Notification notif : shown.getAllNotifications()) {
			System.out.println("shown: " + shadowOf(notif).getContentTitle() + " / " + shadowOf(notif).getContentText()
				+ "; a tap opens " + shadowOf(notif.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		System.out.println(shown.size() + " notification(s) shown");
	}
}
