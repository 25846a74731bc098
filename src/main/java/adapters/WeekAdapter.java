/*
 * Renders the calendar's week rows in a RecyclerView: each WeekInfo becomes one row of
 * DateUtil.DAYS_PER_WEEK cells that WeekHolder builds in code. onBindViewHolder passes each day,
 * or null past the array end, to bindDay. bindDay first resets the recycled cell, then fills in
 * the date, icon, high/low text and selected background. The selected date and the listener are
 * read at bind or tap time, which is why setStartDate rebinds every row. getFirstDay and
 * getLastDay let callers find the page's date range.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.DateUtil;
import app.model.DayInfo;
import app.model.WeekInfo;
import listener.SelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Week rows of the forty-day calendar: each row has seven day cells (date, weather icon, high/low).
 * Placeholder days are disabled; a tap on a day tells the SelectedListener; the day set through
 * setStartDate is shown selected.
 */
public class WeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#CFE3FF");

    private final Context context;
    private final List<WeekInfo> weeks = new ArrayList<>();
    private SelectedListener selectedListener;
    /**
     * Null means no cell is highlighted.
     */
    private Calendar startDate;

    /**
     * The list is copied, so later changes to the caller's list are not seen until setWeeks is
     * called.
     */
    public WeekAdapter(Context context, List<WeekInfo> weeks) {
        this.context = context;
        if (weeks != null) {
            this.weeks.addAll(weeks);
        }
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Replaces all rows and rebinds them; null gives an empty list.
     */
    public void setWeeks(List<WeekInfo> weeks) {
        this.weeks.clear();
        if (weeks != null) {
            this.weeks.addAll(weeks);
        }
        notifyDataSetChanged();
    }

    /** Marks the selected day. */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        notifyDataSetChanged();
    }

    /** The first cell of this page (placeholder or not), null when there is none. */
    public DayInfo getFirstDay() {
        // Returns null for an empty list or a null first week. The first array slot can itself be
        // null if it was never filled, so callers must handle null either way.
        if (weeks.isEmpty() || weeks.get(0) == null) return null;
        return weeks.get(0).getDays()[0];
    }

    /** The last day of this page that can be selected (not a placeholder), null when there is none. */
    public DayInfo getLastDay() {
        // Scans backward, from the last week to the first and from the last cell to the first,
        // skipping null weeks, null cells and placeholders. For example, a final week whose last
        // three cells are placeholders yields its fourth cell.
        for (int w = weeks.size() - 1; w >= 0; w--) {
            WeekInfo week = weeks.get(w);
            if (week == null) continue;
            DayInfo[] days = week.getDays();
            for (int d = days.length - 1; d >= 0; d--) {
                if (days[d] != null && !days[d].isPlaceholder()) return days[d];
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WeekHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeekHolder weekHolder = (WeekHolder) holder;
        // Cells beyond the days array are bound with null, so a shorter array leaves the trailing
        // cells blank and disabled.
        DayInfo[] days = weeks.get(position).getDays();
        for (int i = 0; i < weekHolder.cells.length; i++) {
            bindDay(weekHolder, i, i < days.length ? days[i] : null);
        }
    }

    /**
     * Holders are recycled, so every bind first clears the click listener, background, alpha, icon
     * and temperature left from the previous day. The early returns below rely on this reset.
     */
    private void bindDay(WeekHolder holder, int index, DayInfo day) {
        LinearLayout cell = holder.cells[index];
        cell.setTag(day);
        cell.setOnClickListener(null);
        cell.setClickable(false);
        cell.setBackgroundColor(Color.TRANSPARENT);
        cell.setAlpha(1f);
        holder.icons[index].setImageDrawable(null);
        holder.temps[index].setText("");
        if (day == null || day.getDate() == null) {
            holder.dates[index].setText("");
            cell.setEnabled(false);
            return;
        }
        holder.dates[index].setText(DateUtil.formatDate(day.getDate().getTimeInMillis(), "d"));
        // Placeholders show their day number at 35% opacity but no weather. No click listener is
        // set on them.
        if (day.isPlaceholder()) {
            cell.setEnabled(false);
            cell.setAlpha(0.35f);
            return;
        }
        cell.setEnabled(true);
        holder.icons[index].setImageDrawable(day.getWeatherIcon());
        // Joined as "high/low", e.g. "25/18"; a null value prints as "null".
        holder.temps[index].setText(day.getHighTemp() + "/" + day.getLowTemp());
        // Only a real day can be highlighted, because null days and placeholders returned above.
        if (startDate != null && DateUtil.isSameDay(day.getDate().getTimeInMillis(), startDate.getTimeInMillis())) {
            cell.setBackgroundColor(SELECTED_COLOR);
        }
        // The listener field is read at tap time, so a setSelectedListener call after binding
        // still takes effect. The day passed on is the one bound here.
        cell.setOnClickListener(v -> {
            if (selectedListener != null) {
                selectedListener.onDataSelected(day);
            }
        });
    }

    /**
     * Converts dp to pixels using the display density, truncated toward zero; e.g. 24 dp at
     * density 2.0 is 48 px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Builds the row in code: a horizontal LinearLayout of cells, each a vertical stack of date
     * text, a 24 dp icon and temperature text. The four arrays keep the children by column for
     * bindDay.
     */
    static class WeekHolder extends RecyclerView.ViewHolder {
        final LinearLayout[] cells = new LinearLayout[DateUtil.DAYS_PER_WEEK];
        final TextView[] dates = new TextView[DateUtil.DAYS_PER_WEEK];
        final ImageView[] icons = new ImageView[DateUtil.DAYS_PER_WEEK];
        final TextView[] temps = new TextView[DateUtil.DAYS_PER_WEEK];

        WeekHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = dp(context, 4);
            for (int i = 0; i < DateUtil.DAYS_PER_WEEK; i++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(0, padding, 0, padding);

                TextView date = new TextView(context);
                date.setTextColor(TEXT_COLOR);
                date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                date.setGravity(Gravity.CENTER);

                ImageView icon = new ImageView(context);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int iconSize = dp(context, 24);

                TextView temp = new TextView(context);
                temp.setTextColor(TEXT_COLOR);
                temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                temp.setGravity(Gravity.CENTER);

                cell.addView(date, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
                cell.addView(temp, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Width 0 with weight 1 gives each cell an equal share of the row width.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

                cells[i] = cell;
                dates[i] = date;
                icons[i] = icon;
                temps[i] = temp;
            }
        }
    }
}
