package app.sound;

import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import app.prefs.PreferenceHelper;

/**
 * A tap on one of the phone's notification sounds plays it and stores it as the reminder sound;
 * the fragment's preference listener then moves the check mark.
 */
public class RingtoneItemClickListener implements View.OnClickListener {
    public final RingtoneSoundFragment.RingtoneAdapter adapter;
    public final SoundItem soundItem;

    public RingtoneItemClickListener(RingtoneSoundFragment.RingtoneAdapter adapter, SoundItem soundItem) {
        this.adapter = adapter;
        this.soundItem = soundItem;
    }

    @Override
    public void onClick(View view) {
        // Only one sound plays at a time: the one started by the previous tap is stopped.
        if (adapter.ringtone != null) {
            adapter.ringtone.stop();
        }
        adapter.ringtone = RingtoneManager.getRingtone(adapter.activity, Uri.parse(soundItem.uri));
        if (adapter.ringtone != null) {
            adapter.ringtone.play();
        }
        PreferenceHelper.setReminderSoundUri(soundItem.uri);
    }
}
