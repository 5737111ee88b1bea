/*
 * Handles two broadcasts: the reminder alarm and the drink button of the reminder notification. On
 * the alarm path the notification is shown only when the reminder policy allows it, but
 * ReminderAlarmManager is always asked for the next alarm, so the chain continues even when a
 * reminder is skipped. The drink path cancels the notification, sets the unlock-drink flag, opens
 * MainActivity and schedules nothing.
 */
package com.sytenia.app.water.reminder.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;

import app.drink.ReminderAlarmManager;
import app.notification.NotificationIds;
import app.prefs.PreferenceHelper;

/**
 * Fires at the reminder time: shows the reminder the mode allows (sound and vibration, vibration
 * only, display only, none; auto follows the phone's ringer mode), then sets the next alarm. The
 * notification's drink action asks the home screen for a drink (PREF_KEY_UNLOCK_DRINK).
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The action set on the notification's drink button; any intent without it is handled as the
     * alarm.
     */
    public static final String ACTION_DRINK = "com.sytenia.app.water.reminder.ACTION_DRINK";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (ACTION_DRINK.equals(intent.getAction())) {
            manager.cancel(NotificationIds.reminderNotificationId);
            PreferenceHelper.setUnlockDrink(true);
            // A receiver has no task to join, so the activity is started with
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // With a null policy no reminder is shown, but the next alarm is still set below.
        if (ReminderAlarmManager.reminderPolicy != null && ReminderAlarmManager.reminderPolicy.shouldNotify()) {
            showReminder(context, manager);
        }
        ReminderAlarmManager.getInstance().scheduleAlarm();
    }

    public static void showReminder(Context context, NotificationManager manager) {
        int mode = PreferenceHelper.getReminderMode();
        // Any value outside these three modes is resolved from the ringer mode.
        if (mode != PreferenceHelper.REMINDER_MODE_SOUND_VIBRATE && mode != PreferenceHelper.REMINDER_MODE_VIBRATE
                && mode != PreferenceHelper.REMINDER_MODE_DISPLAY) {
            // Auto: ring in normal mode, vibrate in vibrate mode, only show when silent.
            int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            mode = ringerMode == AudioManager.RINGER_MODE_NORMAL ? PreferenceHelper.REMINDER_MODE_SOUND_VIBRATE
                    : ringerMode == AudioManager.RINGER_MODE_VIBRATE ? PreferenceHelper.REMINDER_MODE_VIBRATE
                    : PreferenceHelper.REMINDER_MODE_DISPLAY;
        }
        // The channel itself is silent; sound and vibration are played here as the mode says.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created again on every reminder; for an id that already exists,
            // Android keeps the channel's existing sound and vibration settings.
            NotificationChannel channel = new NotificationChannel(NotificationIds.reminderChannelId,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);
        }
        PendingIntent openIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The two PendingIntents differ in kind and request code (an activity with 0, a broadcast
        // with 1), so neither replaces the other; FLAG_UPDATE_CURRENT refreshes a matching one.
        PendingIntent drinkIntent = PendingIntent.getBroadcast(context, 1,
                new Intent(context, AlarmReceiver.class).setAction(ACTION_DRINK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A key that was never stored counts as true, so the reminder is public on the lock screen
        // unless the user turned it off.
        boolean unlockAlert = PreferenceHelper.getPreferences().getBoolean("PREF_UNLOCK_ALERT_REMINDER_ENABLE", true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationIds.reminderChannelId)
                .setSmallIcon(R.drawable.ic_notification_drink)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openIntent)
                .addAction(0, context.getString(R.string.reminder_drink), drinkIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                // The unlock alert shows the reminder on the lock screen too.
                .setVisibility(unlockAlert ? NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_PRIVATE);
        // One fixed id means a new reminder replaces an earlier one instead of stacking; the drink
        // action cancels this same id.
        manager.notify(NotificationIds.reminderNotificationId, builder.build());
        if (mode == PreferenceHelper.REMINDER_MODE_SOUND_VIBRATE) {
            // When no ringtone can be made for the stored URI the result is null and nothing
            // plays; the notification is already shown.
            Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(PreferenceHelper.getReminderSoundUri()));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // The vibration pattern is wait 0 ms, buzz 300 ms, pause 200 ms, buzz 300 ms; a repeat
        // index of -1 plays it once.
        if (mode == PreferenceHelper.REMINDER_MODE_SOUND_VIBRATE || mode == PreferenceHelper.REMINDER_MODE_VIBRATE) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 300, 200, 300}, -1);
        }
    }
}
