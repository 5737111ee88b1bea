/*
 * Lists the device's notification sounds, read through RingtoneManager, and marks the one stored
 * as the reminder sound. The list is filled once in onCreateView and read directly by the adapter.
 * While resumed, the fragment listens to the app preferences and redraws rows when the reminder
 * sound key changes. Tapping a row passes that sound to RingtoneItemClickListener.
 */
package app.sound;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.app.water.reminder.R;

import app.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class RingtoneSoundFragment extends androidx.fragment.app.Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public RingtoneAdapter adapter;
    public List<SoundItem> ringtones;

    public static RingtoneSoundFragment instance;

    /**
     * Detaches the preference listener attached in onResume(). The two calls must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceHelper.getPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        // Registration is undone in onPause, so preference changes reach the fragment only between
        // onResume and onPause.
        super.onResume();
        PreferenceHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound, container, false);

        final ListView listView = view.findViewById(R.id.lv_fragment);
        RingtoneManager ringtoneManager = new RingtoneManager(getActivity());
        // The type is set before the cursor is fetched, so only notification sounds are listed.
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();

        ringtones = new ArrayList<>();

        // The sound uri is the ringtone's base uri followed by its id
        while (cursor.moveToNext()) {
            String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
            String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            String baseUri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
            // For a base uri B and id 12, the stored uri is B/12; the selected mark in getView
            // compares against this string exactly.
            ringtones.add(new SoundItem(title, baseUri + "/" + id));
        }

        adapter = new RingtoneAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the reminder sound key triggers a redraw; getView then rereads the stored uri and
        // moves the mark.
        if (key.equals("PREF_REMINDER_SOUND_URI")) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    class RingtoneAdapter extends ArrayAdapter {
        public Activity activity;
        public ViewHolder holder = null;
        public Ringtone ringtone;

        public RingtoneAdapter(Activity activity) {
            // ArrayAdapter gets no items; rows come from the getCount and getItem overrides, which
            // read ringtones.
            super(activity, R.layout.item_sound);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return ringtones.size();
        }

        @Override
        public Object getItem(int position) {
            return ringtones.get(position);
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            final SoundItem soundItem = ringtones.get(position);
            // Inflates and caches the ViewHolder only for new rows, and recycled rows reuse the
            // holder kept in their tag. The holder field just points at the row bound last.
            if (row == null) {
                row = activity.getLayoutInflater().inflate(R.layout.item_sound, null);

                holder = new ViewHolder();

                holder.title = row.findViewById(R.id.text_sound);
                holder.icon = row.findViewById(R.id.image_sound);

                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.title.setText(soundItem.title);
            // Mark the sound that is currently chosen for reminders
            String currentAlarmSoundUri = PreferenceHelper.getReminderSoundUri();
            holder.icon.setVisibility(currentAlarmSoundUri.equals(soundItem.uri) ? View.VISIBLE : View.INVISIBLE);

            // Rebound on every call, so a recycled row acts on the ringtone it now shows.
            row.setOnClickListener(new RingtoneItemClickListener(this, soundItem));
            return row;
        }

        private class ViewHolder {
            public TextView title;
            public ImageView icon;
        }
    }
}
