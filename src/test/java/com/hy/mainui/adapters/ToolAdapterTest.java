/*
 * Checks ToolAdapter inside a real RecyclerView with a LinearLayoutManager. setData supplies
 * ToolItem rows, and layout forces a 480x800 measure and layout pass so the children exist. Taps
 * on a row's name or image are expected to start WebActivity with that item's URL in the url
 * extra. showList must run first, because it creates the host activity and the list that layout
 * and the asserts use. The second test checks that a null or an empty list clears rows already
 * shown.
 */
package com.hy.mainui.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.WebActivity;
import com.elvedex.data.responses.ToolItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import mainui.R;

@RunWith(RobolectricTestRunner.class)
public class ToolAdapterTest {

    private Activity host;
    private RecyclerView list;

    private ToolAdapter showList() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        ToolAdapter adapter = new ToolAdapter(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        return adapter;
    }

    private void layout() {
        // EXACTLY specs give a fixed box, so the layout manager creates children without waiting
        // for a frame, and the two rows fit in it, so the child count equals the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void showsBothToolsAndATapOpensThatToolsPage() {
        ToolAdapter adapter = showList();
        adapter.setData(Arrays.asList(
                new ToolItem("空气质量", null, "http://localhost/tools/aqi"),
                new ToolItem("台风路径", null, "http://localhost/tools/typhoon")));
        layout();
        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_name);
        TextView second = list.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("空气质量", first.getText().toString());
        assertEquals("台风路径", second.getText().toString());

        // getNextStartedActivity takes this intent off the shadow's queue, so the next check sees
        // only the second tap's intent.
        first.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost/tools/aqi", opened.getStringExtra("url"));

        // A tap on the image is expected to open the page too, here with the second row's URL.
        list.getChildAt(1).findViewById(R.id.iv_img).performClick();
        assertEquals("http://localhost/tools/typhoon", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void nullOrEmptyDataShowsNoRows() {
        ToolAdapter adapter = showList();
        adapter.setData(Arrays.asList(new ToolItem("空气质量", null, "http://localhost/tools/aqi")));
        layout();
        // After a row was shown, setData(null) must leave zero children after the next layout pass
        // rather than keep the old row.
        adapter.setData(null);
        layout();
        assertEquals(0, list.getChildCount());

        adapter.setData(Arrays.asList(new ToolItem("空气质量", null, "http://localhost/tools/aqi")));
        layout();
        // Same for an empty list; a row is shown again first so that clearing it is what gets
        // tested.
        adapter.setData(new ArrayList<ToolItem>());
        layout();
        assertEquals(0, list.getChildCount());
    }
}
