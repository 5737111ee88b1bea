package com.sytenia.app.water.reminder.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sytenia.app.water.reminder.R;

import app.history.HistoryFragment;
import app.history.HomeFragment;
import app.history.SettingsFragment;

/**
 * The main screen's three tabs in order: home, history, settings.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public static final int[] titles = new int[]{
            R.string.tab_home,
            R.string.tab_history,
            R.string.tab_settings};

    public final Context context;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new HomeFragment();
        } else if (position == 1) {
            return new HistoryFragment();
        }
        return new SettingsFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(titles[position]);
    }
}
