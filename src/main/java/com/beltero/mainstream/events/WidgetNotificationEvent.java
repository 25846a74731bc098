/*
 * An event with no fields; its only meaning is that an instance was posted.
 */
package com.beltero.mainstream.events;

/** The app was opened from its widget or its notification while already running. */
public class WidgetNotificationEvent {
    public WidgetNotificationEvent() {
    }
}
