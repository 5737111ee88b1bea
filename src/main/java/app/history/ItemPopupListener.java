/*
 * Shows a small edit and delete popup next to a tapped list row. The popup lives in the fragment,
 * so at most one is open at a time. Each button listener keeps the row position it was made for.
 * Edit closes the popup and opens the edit dialog. Delete closes it, removes the record from the
 * list and the store, and redraws the views and the reminder.
 */
package app.history;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.sytenia.app.water.reminder.R;

import androidx.core.widget.PopupWindowCompat;
import app.drink.DrinkRecord;
import app.drink.DrinkRecordStore;
import app.reminder.util.DensityUtils;

public class ItemPopupListener implements HomeFragment.OnItemClickListener {

    public final HomeFragment fragment;

    public ItemPopupListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Any position outside 0 to size-1 is ignored. With an empty list the upper bound is -1,
        // so every tap is rejected.
        if (position < 0 || position > HomeFragment.getRecords(this.fragment).size() - 1) {
            return;
        }

        // Any popup that is still open is closed and cleared before a new one is made, so two
        // never stack.
        if (HomeFragment.getPopup(this.fragment) != null) {
            HomeFragment.getPopup(this.fragment).dismiss();
            HomeFragment.setPopup(this.fragment, null);
        }

        View contentView = LayoutInflater.from(HomeFragment.getMainActivity(this.fragment)).inflate(R.layout.popup_edit, null);

        // The popup is 130 by 110 dp, converted to pixels for the current screen density.
        HomeFragment.setPopup(this.fragment, new PopupWindow(contentView, DensityUtils.dpToPx(130), DensityUtils.dpToPx(110)));

        HomeFragment.getPopup(this.fragment).setFocusable(true);
        HomeFragment.getPopup(this.fragment).setTouchable(true);
        // With outside touch on and a transparent background set, a tap outside the popup closes
        // it.
        HomeFragment.getPopup(this.fragment).setOutsideTouchable(true);
        HomeFragment.getPopup(this.fragment).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Both listeners keep the position from this tap, not the row's current place in the list.
        contentView.findViewById(R.id.h0).setOnClickListener(new PopupEditListener(this, position));
        contentView.findViewById(R.id.ff).setOnClickListener(new PopupDeleteListener(this, position));

        // The popup is anchored to the tapped row, aligned to its right edge, and raised 12 dp so
        // it overlaps the row.
        PopupWindowCompat.showAsDropDown(HomeFragment.getPopup(this.fragment), view, 0, -DensityUtils.dpToPx(12), Gravity.RIGHT);
    }

    /**
     * Opens the edit dialog for the tapped record.
     */
    static class PopupEditListener implements View.OnClickListener {
        public final ItemPopupListener listener;
        public final int position;

        public PopupEditListener(ItemPopupListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            HomeFragment.getPopup(listener.fragment).dismiss();
            HomeFragment.setPopup(listener.fragment, null);
            // The popup is closed and cleared before the dialog opens, so the fragment never holds
            // a popup that has already been closed.
            listener.fragment.new EditDrinkDialog(listener.fragment, HomeFragment.getMainActivity(listener.fragment), position).show();
        }
    }

    /**
     * Deletes the tapped record from the list and the store, then redraws the total and progress.
     */
    static class PopupDeleteListener implements View.OnClickListener {
        public final ItemPopupListener listener;
        public final int position;

        public PopupDeleteListener(ItemPopupListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            HomeFragment fragment = listener.fragment;
            HomeFragment.getPopup(fragment).dismiss();
            HomeFragment.setPopup(fragment, null);
            HomeFragment.setTodayTotal(fragment, fragment.calculateTotal());
            // The removed record's time is the key passed to the store's delete.
            DrinkRecord record = HomeFragment.getRecords(fragment).remove(position);
            // Only the removed row is reported to the adapter, so the other rows are not rebound.
            HomeFragment.getRecyclerView(fragment).getAdapter().notifyItemRemoved(position);
            DrinkRecordStore.getInstance().deleteRecord(record.time);
            HomeFragment.refreshViews(fragment, true);
            HomeFragment.refreshReminder(fragment);
        }
    }
}
