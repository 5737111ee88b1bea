/*
 * Supplies the two pages of the sound picker, bundled sounds first and phone notification sounds
 * second, with titles taken from string resources.
 */
package app.sound;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sytenia.app.water.reminder.R;

public class SoundPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles in page order: 0 is the bundled sounds and 1 the phone's notification sounds.
     * getPageTitle indexes this array directly.
     */
    public static final int[] titles = new int[]{
            R.string.app,
            R.string.phone};

    public final Context context;

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Reuses the static instance held by each fragment class when it is set, and otherwise
        // builds a new one. A position outside 0 and 1 returns null, and a getCount of 2 keeps the
        // pager from asking for one.
        if (position == 0) {
            PresetSoundFragment presetSoundFragment = PresetSoundFragment.instance;
            if (presetSoundFragment == null) {
                return new PresetSoundFragment();
            }
            return presetSoundFragment;
        } else if (position == 1) {
            RingtoneSoundFragment ringtoneSoundFragment = RingtoneSoundFragment.instance;
            if (ringtoneSoundFragment == null) {
                return new RingtoneSoundFragment();
            }
            return ringtoneSoundFragment;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexing titles directly means a position outside 0 and 1 throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getString(titles[position]);
    }

    public SoundPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }
}
