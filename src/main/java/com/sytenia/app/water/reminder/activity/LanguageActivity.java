/*
 * Shows a vertical list of language names and marks the one currently in use. onCreate loads
 * parallel name and code lists from CupAnimations, where the same index is used in both. It then
 * works out selectedIndex and selectedLanguage from the app helper's current language before
 * building the RecyclerView. The adapter highlights any row whose name equals selectedLanguage,
 * and each row gets a LanguageSelectClickListener built from its holder, the adapter and the row
 * view. Static getters return the fields of a given activity.
 */
package com.sytenia.app.water.reminder.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import app.reminder.animation.LanguageBackClickListener;
import app.reminder.animation.LanguageScrollRunnable;
import app.reminder.animation.LanguageSelectClickListener;

import com.sytenia.app.water.reminder.util.CupAnimations;

import java.util.List;

/**
 * 语言选择页面
 */
public class LanguageActivity extends AppCompatActivity {
    public int selectedIndex = 0;
    public List<String> languageNames;
    public List<String> languageCodes;
    public String selectedLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        languageNames = CupAnimations.getLanguageNames();
        languageCodes = CupAnimations.getLanguageCodes();

        // Starts from the localized default label, which is kept whenever the app uses its default
        // language or the stored code is not in the list.
        selectedLanguage = WaterApp.appHelper.getString(this, R.string.str_default);
        if(!WaterApp.appHelper.isDefaultLanguage()) {
            // indexOf returns -1 for an unknown code, so selectedIndex can end up -1. For example,
            // with codes ["en","de"] and stored "de", the index is 1 and the name at index 1
            // becomes selectedLanguage.
            selectedIndex = languageCodes.indexOf(WaterApp.appHelper.getLanguage());
            if(selectedIndex >= 0) {
                selectedLanguage = languageNames.get(selectedIndex);
            }
        }

        setContentView(R.layout.activity_language);
        findViewById(R.id.btn_back).setOnClickListener(new LanguageBackClickListener(LanguageActivity.this));

        RecyclerView recyclerLanguage = findViewById(R.id.recycler_language);
        recyclerLanguage.setHasFixedSize(true);
        recyclerLanguage.setLayoutManager(new LinearLayoutManager(LanguageActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerLanguage.setAdapter(new LanguageAdapter());
        // post queues the runnable on the view's message queue, so it runs after onCreate returns
        // and the list has been attached, not during setup.
        recyclerLanguage.post(new LanguageScrollRunnable(LanguageActivity.this, recyclerLanguage));
    }

    public static int getSelectedIndex(LanguageActivity activity) {
        return activity.selectedIndex;
    }

    public static List getLanguageCodes(LanguageActivity activity) {
        return activity.languageCodes;
    }

    public static List getLanguageNames(LanguageActivity activity) {
        return activity.languageNames;
    }

    public static String getSelectedLanguage(LanguageActivity activity) {
        return activity.selectedLanguage;
    }

    @Override
    public void attachBaseContext(Context base) {
        // The context is wrapped before any resources are read, so every string and layout in this
        // screen uses the app's chosen locale.
        super.attachBaseContext(WaterApp.appHelper.wrap(base));
    }

    public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final LanguageActivity activity = LanguageActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout item_sound is reused here; the holder looks up image_sound and
            // text_sound inside it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound, parent, false);
            return new LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LanguageViewHolder holderItem = (LanguageViewHolder)holder;

            String title = languageNames.get(position);
            holderItem.title.setText(title);
            // Rows are matched by display name, not by code, so two entries with the same name
            // would both be highlighted.
            if(title.equals(selectedLanguage)) {
                holderItem.title.setTextColor(getResources().getColor(R.color.colorPrimary));
                holderItem.icon.setVisibility(View.VISIBLE);
            }else {
                holderItem.title.setTextColor(getResources().getColor(android.R.color.black));
                // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned
                // whether or not it is selected.
                holderItem.icon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty adapter instead of a NullPointerException.
            return languageNames == null ? 0 : languageNames.size();
        }

        public class LanguageViewHolder extends RecyclerView.ViewHolder {
            public final LanguageAdapter adapter = LanguageAdapter.this;
            public ImageView icon;
            public TextView title;

            public LanguageViewHolder(View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.image_sound);
                title = itemView.findViewById(R.id.text_sound);

                // The listener is attached once per holder at creation, not on each bind, so
                // recycling a row does not create a new listener.
                itemView.setOnClickListener(new LanguageSelectClickListener(LanguageViewHolder.this, LanguageAdapter.this, itemView));
            }
        }
    }
}
