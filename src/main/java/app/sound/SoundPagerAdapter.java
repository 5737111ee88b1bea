package app.sound;

import android.content.Context;

import b.k.a.m;
import b.k.a.x;

import com.sytenia.app.water.reminder.R;

public class SoundPagerAdapter extends x {
    /**
     * Tab titles in page order: 0 is the bundled sounds and 1 the phone's notification sounds.
     * a(int) indexes this array directly.
     */
    public static final int[] titles = new int[]{
            R.string.app,
            R.string.phone};

    public final Context context;

    @Override
    public int a() {
        return 2;
    }

    @Override
    public b.k.a.g c(int position) {
        // Reuses the static instance when one is set, otherwise makes a new fragment. Positions
        // other than 0 and 1 return null.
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
    public CharSequence a(int position) {
        return context.getResources().getString(titles[position]);
    }

    public SoundPagerAdapter(Context context, m fm) {
        super(fm);
        this.context = context;
    }
}
