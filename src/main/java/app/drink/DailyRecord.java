package app.drink;

/**
 * One day of drinking: the day's start, the total drunk that day and that day's target.
 */
public class DailyRecord {

    public final long timestamp;
    public final float amount;
    public final float goal;

    public DailyRecord(long timestamp, float amount, float goal) {
        this.timestamp = timestamp;
        this.amount = amount;
        this.goal = goal;
    }
}
