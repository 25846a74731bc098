/*
 * Drives SearchCityActivity through its search box. Typing filters the bundled city list into the
 * result ListView, and the no-result view and the clear and cancel buttons react to it. The search
 * key on blank text shows a toast, and tapping a result opens HomeActivity. The last test then
 * builds a second HyApplication over the same base context, to show that the chosen city was
 * persisted and reloaded by CaiyunData.
 */
package com.beltero.mainstream.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.City;
import com.teldalin.hyweather.HyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;

import resources.R;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own freshly set-up
     * activity and views.
     */
    private final SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
    private final EditText input = activity.findViewById(R.id.ed_search);
    private final ListView list = activity.findViewById(R.id.lst_result);
    private final View noResult = activity.findViewById(R.id.llSearchNoResult);

    /**
     * Types the text, idles the main looper so any posted filtering runs, then reads the adapter's
     * City names in display order.
     */
    private List<String> type(String text) {
        input.setText(text);
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((City) list.getAdapter().getItem(i)).getName());
        return names;
    }

    @Test
    public void typingFiltersTheCityDatabase() {
        assertEquals(Arrays.asList("北京", "南京"), type("京"));
        assertEquals(View.GONE, noResult.getVisibility());
        // No match leaves an empty list and shows the no-result view.
        assertEquals(Arrays.asList(), type("火星"));
        assertEquals(View.VISIBLE, noResult.getVisibility());
        // A match is loaded first, so the next assertion shows that whitespace-only text clears
        // earlier results rather than keeping them.
        type("广");
        assertEquals(Arrays.asList(), type("   "));
        type("广");
        // The clear button empties both the input and the adapter.
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(0, list.getAdapter().getCount());
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchKeyOnEmptyTextToasts() {
        input.setText("  ");
        // Passes the IME search action directly, as the keyboard would, with text that is blank
        // after trimming.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals("搜索关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingUnsavedCityShowsItOnHomeSavedAcrossRestart() {
        type("广州");
        // Clicks the first row, using a row view obtained from the adapter.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Building HomeActivity from the captured intent checks that the city name reaches the
        // home header.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("广州", ((TextView) home.findViewById(R.id.tv_current_city)).getText().toString());

        // restart: a new Application over the same prefs reloads the store
        HyApplication restarted = new HyApplication();
        // attach is hidden framework API, so reflection hands the new Application the old base
        // context and with it the same shared preferences.
        ReflectionHelpers.callInstanceMethod(restarted, "attach", ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        // The restarted store reports the id and name of the city chosen before the restart.
        assertEquals("101280101", CaiyunData.getInstance().getCityId());
        assertEquals("广州", CaiyunData.getInstance().getCurrentCity().getName());
    }
}
