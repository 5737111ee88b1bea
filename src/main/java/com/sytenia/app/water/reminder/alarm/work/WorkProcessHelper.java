package com.sytenia.app.water.reminder.alarm.work;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The background thread the reminder work (reading alarms, scheduling) runs on.
 */
public class WorkProcessHelper {

    public static volatile WorkProcessHelper instance = null;
    public HandlerThread thread;
    public Handler handler;

    public static WorkProcessHelper getInstance() {
        if (instance == null) {
            synchronized (WorkProcessHelper.class) {
                if (instance == null) {
                    instance = new WorkProcessHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the thread once; later calls keep the running one.
     */
    public synchronized void start(String name) {
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }
}
