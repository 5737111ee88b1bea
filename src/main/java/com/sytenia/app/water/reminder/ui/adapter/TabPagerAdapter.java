package com.sytenia.app.water.reminder.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.history.HistoryFragment;
import app.history.HomeFragment;
import app.history.SettingsFragment;

/**
 * The main screen's three tabs in order: home, history, settings (MainActivity gives each tab
 * its own view).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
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
}
