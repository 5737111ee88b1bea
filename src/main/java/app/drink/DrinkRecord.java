/*
 * Holds one drink and carries it between Android components as a Parcelable: writeToParcel writes
 * the time, the amount and then the cup, and CREATOR rebuilds the record through the Parcel
 * constructor, which reads in that same order.
 */
package app.drink;

import android.os.Parcel;
import android.os.Parcelable;

import app.prefs.PreferenceHelper;

/**
 * One drink: when it was drunk, how much, and the cup it was drunk from.
 */
public class DrinkRecord implements Parcelable {

    public long time;
    public float amount;
    public CupSize cup;

    public DrinkRecord(long time, float amount, float cupAmount, boolean cupCustomized) {
        this.time = time;
        this.amount = amount;
        this.cup = new CupSize(cupAmount, cupCustomized);
    }

    /**
     * Must read the fields in the order writeToParcel writes them, or every later value is
     * shifted.
     */
    public DrinkRecord(Parcel in) {
        time = in.readLong();
        amount = in.readFloat();
        cup = new CupSize(in);
    }

    /**
     * The stored amount is in ml and is shown rounded in the capacity unit, with its label.
     */
    public final String getAmountText() {
        return PreferenceHelper.formatVolume(amount, true);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeFloat(amount);
        cup.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DrinkRecord> CREATOR = new Parcelable.Creator<DrinkRecord>() {
        @Override
        public DrinkRecord createFromParcel(Parcel in) {
            return new DrinkRecord(in);
        }

        @Override
        public DrinkRecord[] newArray(int size) {
            return new DrinkRecord[size];
        }
    };
}
