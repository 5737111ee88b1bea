/*
 * Describes one cup choice as a volume plus a flag for a user-made size, and can be passed between
 * Android components as a Parcelable. The rounded volume picks a name key, an icon and an
 * add-button image from fixed sets for 100, 125, 150, 175, 200, 300 and 400. A customized cup gets
 * its own entries whatever its volume, and any other volume falls back to the 100 entries.
 */
package app.drink;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytenia.app.water.reminder.R;

import app.prefs.PreferenceHelper;

public class CupSize implements Parcelable {

    public float amount;
    public boolean customized;

    public CupSize(float amount, boolean customized) {
        this.amount = amount;
        this.customized = customized;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, float then byte; changing one side
     * without the other corrupts the parcel.
     */
    public CupSize(Parcel in) {
        amount = in.readFloat();
        customized = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(amount);
        // The boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (customized ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches only when the exact float volume and the customized flag both agree, so 200f and
        // 200.4f are different cups here even though both round to 200 below.
        return obj != null
                && obj instanceof CupSize
                && ((CupSize) obj).amount == this.amount
                && ((CupSize) obj).customized == this.customized;
    }

    public static final Parcelable.Creator<CupSize> CREATOR = new Parcelable.Creator<CupSize>() {
        @Override
        public CupSize createFromParcel(Parcel in) {
            return new CupSize(in);
        }

        @Override
        public CupSize[] newArray(int size) {
            return new CupSize[size];
        }
    };

    public final String getCupName() {
        if (customized)
            return "cup0";
        // Math.round maps 174.6 to 175, giving cup175, while 250 matches no case and gets cup100.
        // getIconRes and getImageRes switch on the same values, so the three methods must be kept
        // in step.
        switch (Math.round(amount)) {
            case 125:
                return "cup125";
            case 150:
                return "cup150";
            case 175:
                return "cup175";
            case 200:
                return "cup200";
            case 400:
                return "cup400";
            case 300:
                return "cup300";
            default:
                return "cup100";
        }
    }

    public final String getLabel() {
        return PreferenceHelper.formatVolume(amount, true);
    }

    public final int getIconRes() {
        if (customized)
            return R.drawable.ic_cup_customize_selected;
        switch (Math.round(amount)) {
            case 125:
                return R.drawable.ic_cup_125ml_selected;
            case 150:
                return R.drawable.ic_cup_150ml_selected;
            case 175:
                return R.drawable.ic_cup_175ml_selected;
            case 200:
                return R.drawable.ic_cup_200ml_selected;
            case 400:
                return R.drawable.ic_cup_400ml_selected;
            case 300:
                return R.drawable.ic_cup_300ml_selected;
            default:
                return R.drawable.ic_cup_100ml_selected;
        }
    }

    public final int getImageRes() {
        if (customized)
            return R.drawable.ic_cup_customize_add_2;
        switch (Math.round(amount)) {
            case 125:
                return R.drawable.ic_cup_125ml_add;
            case 150:
                return R.drawable.ic_cup_150ml_add;
            case 175:
                return R.drawable.ic_cup_175ml_add;
            case 200:
                return R.drawable.ic_cup_200ml_add;
            case 400:
                return R.drawable.ic_cup_400ml_add;
            case 300:
                return R.drawable.ic_cup_300ml_add;
            default:
                return R.drawable.ic_cup_100ml_add;
        }
    }
}
