/*
 * Immutable value holding a base date-time and a solar-or-lunar flag, both set once in the
 * constructor; solar false means lunar.
 */
package calendar;

/** A yearly date to match (e.g. a birthday): its base date and whether it is kept on the solar or the lunar calendar. */
public class CalendarConfig {

    private final long baseDateTime;
    private final boolean solar;

    public CalendarConfig(long baseDateTime, boolean solar) {
        this.baseDateTime = baseDateTime;
        this.solar = solar;
    }

    public long getBaseDateTime() {
        return baseDateTime;
    }

    public boolean isSolar() {
        return solar;
    }
}
