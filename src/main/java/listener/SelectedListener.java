/*
 * Callback interface with a single method that receives the selected DayInfo.
 */
package listener;

import app.model.DayInfo;

/** Told when a day of the forty-day calendar is selected. */
public interface SelectedListener {
    void onDataSelected(DayInfo data);
}
