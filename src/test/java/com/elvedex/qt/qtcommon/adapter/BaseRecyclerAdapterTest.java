/*
 * Checks that BaseRecyclerAdapter passes item clicks and long clicks to its listeners with the
 * bound position, and drops a repeated click made while the looper clock has not moved.
 * NamesAdapter gives the base class bare 480x60 rows. bind calls the adapter's createViewHolder
 * and bindViewHolder directly and attaches the row to a plain FrameLayout, so no RecyclerView
 * layout is involved.
 */
package com.elvedex.qt.qtcommon.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    static class NamesAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        NamesAdapter(Context context, List<String> names) {
            super(context, names);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // The row has a fixed size and no content, because only the listeners the base class
            // sets on it are tested.
            row.setLayoutParams(new RecyclerView.LayoutParams(480, 60));
            return new RecyclerView.ViewHolder(row) { };
        }
    }

    @Test
    public void tapPassesItsPositionOncePerInstant() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NamesAdapter adapter = new NamesAdapter(activity, Arrays.asList("北京", "上海", "广州"));
        List<String> events = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> events.add("click " + position));
        adapter.setOnItemLongClickListener((view, position) -> events.add("long " + position));
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        View third = bind(adapter, list, 2);
        third.performClick();
        third.performClick(); // same instant: ignored
        bind(adapter, list, 1).performLongClick();
        // Advancing the main looper clock by 600 ms is what lets the later click through again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        third.performClick();
        // The ignored click leaves no entry, and the long click on row 1 reports position 1, not
        // the 2 of the clicked row.
        assertEquals(Arrays.asList("click 2", "long 1", "click 2"), events);
    }

    /** A row as RecyclerView makes, binds and shows it. */
    private static View bind(NamesAdapter adapter, FrameLayout list, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        list.addView(holder.itemView);
        return holder.itemView;
    }
}
