/*
 * Read-only model of the lunar answer: a list of days, each with its lunar year, month, day and
 * leap flag, reached only through getters.
 */
package model;

import java.util.List;

/** The data of the lunar service's answer: the lunar date of each asked day. */
public class LunarResponse {

    /**
     * Has no setter and no initializer, so it stays null unless it is filled from the answer.
     */
    private List<LunarDayInfo> dayInfoList;

    public List<LunarDayInfo> getDayInfoList() {
        return dayInfoList;
    }

    public static class LunarDayInfo {
        /** Noon UTC of the day, epoch milliseconds (the same calendar day in zones -11 to +11). */
        private long time;
        private int lunarYear;
        /** 1-12. */
        private int lunarMonth;
        private int lunarDay;
        /** Whether the lunar month is a leap month. */
        private boolean leap;

        /**
         * Noon UTC of a day is 20:00 of that day at UTC+8 and 01:00 at UTC-11, so converting to
         * local time keeps the same date.
         */
        public long getTime() {
            return time;
        }

        public int getLunarYear() {
            return lunarYear;
        }

        public int getLunarMonth() {
            return lunarMonth;
        }

        public int getLunarDay() {
            return lunarDay;
        }

        public boolean isLeap() {
            return leap;
        }
    }
}
