/*
 * Shows a list of four sounds bundled with the app and marks the one stored as the reminder sound.
 * The sound list is built in onCreateView, and the adapter reads from that list instead of
 * ArrayAdapter's own storage. While the fragment is resumed it listens to the app preferences, and
 * a change to the reminder sound key redraws the rows so the mark moves to the new choice. Tapping
 * a row hands that sound to SoundItemClickListener.
 */
package app.sound;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.media.Ringtone;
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

public class PresetSoundFragment extends androidx.fragment.app.Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public PresetSoundAdapter adapter;
    public List<SoundItem> sounds;

    public static PresetSoundFragment instance;

    /**
     * Detaches the preference listener attached in onResume(). Both calls go through the same preferences
     * object, so they must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceHelper.getPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound, container, false);
        final ListView listView = view.findViewById(R.id.lv_fragment);

        // Sounds bundled with the app as raw resources
        sounds = new ArrayList<>();
        sounds.add(new SoundItem("Water flow",
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + getContext().getPackageName()
                        + "/raw/water_flow"));
        sounds.add(new SoundItem("Classic",
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + getContext().getPackageName()
                        + "/raw/classic"));
        sounds.add(new SoundItem("Water drop",
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + getContext().getPackageName()
                        + "/raw/water_drop"));
        sounds.add(new SoundItem("Drop echo",
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + getContext().getPackageName()
                        + "/raw/drop_echo"));

        // The adapter is created after the list is filled because getCount and getItem read sounds
        // directly.
        adapter = new PresetSoundAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other preference keys are ignored. notifyDataSetChanged makes the list call getView
        // again, which rereads the stored uri.
        if (key.equals("PREF_REMINDER_SOUND_URI")) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    class PresetSoundAdapter extends ArrayAdapter {
        public Activity activity;
        public ViewHolder holder = null;
        public Ringtone ringtone;

        public PresetSoundAdapter(Activity activity) {
            // No items are passed to ArrayAdapter, so its own storage stays empty; the getCount
            // and getItem overrides below are what make rows appear.
            super(activity, R.layout.item_sound);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return sounds.size();
        }

        @Override
        public Object getItem(int position) {
            return sounds.get(position);
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            SoundItem soundItem = sounds.get(position);

            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated. holder is a shared field that points at whichever row
            // was bound last.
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

            // A new listener is attached on every bind, so a recycled row acts on the sound it now
            // shows.
            row.setOnClickListener(new SoundItemClickListener(this, soundItem));
            return row;
        }

        private class ViewHolder {
            public TextView title;
            public ImageView icon;
        }
    }
}
