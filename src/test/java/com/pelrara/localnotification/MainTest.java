/*
 * Checks under Robolectric that Main.create schedules a wake-up alarm which, once fired, shows the
 * given notification that opens the launcher activity. It also checks that later calls replace
 * earlier alarms and notifications, and that cancelAll drops the alarm. Each test gets a fresh
 * activity and shadows from startGame, and fire delivers the next alarm and then drains the main
 * looper.
 */
package com.pelrara.localnotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.AppsFlyerOverrideActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager shown;

	@Before public void startGame() {
		Activity game = UnityPlayer.currentActivity = Robolectric.setupActivity(AppsFlyerOverrideActivity.class);
		alarms = shadowOf(game.getSystemService(AlarmManager.class));
		shown = shadowOf(game.getSystemService(NotificationManager.class));
	}

	private void fire() {
		// Expects an alarm to be scheduled, since peekNextScheduledAlarm gives null when there is
		// none.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test public void alarmShowsNotificationThatOpensGame() {
		long now = System.currentTimeMillis();
		Main.create(60, "Reward", "Come back");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// 60 seconds become 60000 ms after now, and the 5000 ms margin absorbs the time that
		// passes before scheduling.
		assertEquals(now + 60000, alarm.triggerAtTime, 5000);
		fire();
		Notification notif = shown.getNotification(0);
		assertEquals("Reward", shadowOf(notif).getContentTitle());
		assertEquals("Come back", shadowOf(notif).getContentText());
		assertEquals("Come back", notif.tickerText);
		assertEquals(R.drawable.ic_stat_small, notif.getSmallIcon().getResId());
		// With this flag set, tapping the notification dismisses it.
		assertNotEquals(0, notif.flags & Notification.FLAG_AUTO_CANCEL);
		Intent tap = shadowOf(notif.contentIntent).getSavedIntent();
		assertEquals(AppsFlyerOverrideActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, tap.getAction());
		assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test public void newerAlarmAndNotificationReplaceOlder() {
		Main.create(60, "First", "one");
		fire();
		Main.create(60, "Second", "two");
		Main.create(120, "Third", "three");
		assertEquals(1, alarms.getScheduledAlarms().size());
		fire();
		// Two fires left only one notification, so the later one replaced the first instead of
		// being added beside it.
		assertEquals(1, shown.size());
		assertEquals("Third", shadowOf(shown.getNotification(0)).getContentTitle());
	}

	@Test public void cancelAllLeavesNoAlarm() {
		Main.create(60, "A", "a");
		Main.cancelAll();
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
