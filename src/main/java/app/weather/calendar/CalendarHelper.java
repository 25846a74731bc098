/*
 * Static helpers for the calendar and profile screens. getIndexOfDate maps the first day of a
 * daily forecast list to a position in a calendar month view. saveUserProfile validates the
 * profile input, stores a UserProfile in DataCache and then notifies the fragment.
 */
package app.weather.calendar;

import android.text.TextUtils;

import com.haibin.calendarview.c_2;
import com.hy.mainui.cache.DataCache;
import com.hy.mainui.fragments.ProfileFragment;
import com.hy.mainui.utils.CalendarUtils;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.utils.DateUtils;
import com.elvedex.common.utils.ListUtils;

import java.util.Calendar;
import java.util.List;

import profile.UserProfile;

public class CalendarHelper {


    /**
     * 获取dateList中的第一天在日历中的index
     */
    public static int getIndexOfDate(c_2 monthView,List<WeatherResponse.DailyForecast> dateList) {
        // Returns -1 when the month view is null, the list is empty, or the first date does not
        // parse. Only the first forecast day is looked up.
        if (monthView != null&& ListUtils.isNotEmpty(dateList)) {
            WeatherResponse.DailyForecast dayForecast = dateList.get(0);
            // The forecast date string is parsed by DateUtils, and a null result means it did not
            // parse.
            Calendar calendar = DateUtils.parseCalendar(dayForecast.getDate());
            if (calendar == null) {
                return -1;
            }
            // The parsed day is converted with CalendarUtils before being passed to monthView.l,
            // whose result is returned unchanged.
            return monthView.l(CalendarUtils.toCalendarDay(calendar));
        }
        return -1;
    }

    /**
     * 保存用户基本信息
     *
     * @param nick       昵称
     * @param date       生日
     */
    public static void saveUserProfile(ProfileFragment profileFragment, String nick,Object date,
                                       boolean male, boolean menstrual) {

        // A null fragment returns silently, with no toast and nothing stored.
        if (profileFragment == null) return;
        // A null or empty nickname shows the nickname prompt and stops before the birthday is
        // checked.
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.show("请输入昵称");
            return;
        }

        // The birthday must arrive as a boxed Long; an Integer or any other type shows the
        // birthday prompt and saves nothing.
        if (date == null || !(date instanceof Long)) {
            ToastUtils.show("选择生日");
            return;
        }

        // This cast unboxes the Long confirmed above.
        long birthDate = (long) date;

        UserProfile userProfile = new UserProfile(nick, birthDate, male, menstrual);
        DataCache.getInstance().setData(userProfile);

        // Reached only when every check passed and after setData, so the fragment is notified only
        // of a stored profile.
        profileFragment.onProfileSaved();
    }

}
