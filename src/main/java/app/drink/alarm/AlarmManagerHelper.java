package app.drink.alarm;

import android.os.Bundle;

import b.q.AppFlags;

import com.sytenia.app.water.reminder.database.Alarm;
import com.sytenia.app.water.reminder.database.alarm.dur;

import java.util.ArrayList;

import app.prefs.PreferenceHelper;

/**
 * Rebuilds the reminder alarms from the wake-up and bed times: one at wake-up, then one every 90
 * minutes up to bed time (the guide's plan of one drink per 90 minutes).
 */
public class AlarmManagerHelper {

    public static final long INTERVAL = 90 * 60 * 1000L;
    public static volatile AlarmManagerHelper instance = null;

    public static AlarmManagerHelper getInstance() {
        if (instance == null) {
            synchronized (AlarmManagerHelper.class) {
                if (instance == null) {
                    instance = new AlarmManagerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Alarms on every day from the wake-up time to the bed time; a bed time before the wake-up
     * time means bed time is after midnight.
     */
    public static ArrayList<Alarm> buildDefaultAlarms() {
        long wakeUp = PreferenceHelper.getWakeUpTime();
        long bed = PreferenceHelper.getBedTime();
        if (bed <= wakeUp) {
            bed += 24 * 60 * 60 * 1000L;
        }
        ArrayList<Alarm> alarms = new ArrayList<>();
        for (long time = wakeUp; time <= bed; time += INTERVAL) {
            long minutes = (time / 60000L) % (24 * 60);
            alarms.add(new Alarm((int) (minutes / 60), (int) (minutes % 60)));
        }
        return alarms;
    }

    /**
     * Replaces the Alarms table with the default alarms; the provider tells the observers.
     */
    public void resetAlarms() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_ALARM_LIST", buildDefaultAlarms());
        AppFlags.call(dur.CONTENT_URI, "METHOD_REFRESH_ALARMS_TABLE", bundle);
    }
}
