package app.model;

/** One week row of the forty-day calendar: seven day cells. */
public class WeekInfo {

    private final DayInfo[] days = new DayInfo[7];

    public DayInfo[] getDays() {
        return days;
    }
}
