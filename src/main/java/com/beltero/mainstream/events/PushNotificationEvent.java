/*
 * An immutable carrier of five strings, set once in the constructor and read back through getters.
 * Nothing is parsed or checked, so each field may be null exactly as the poster passed it.
 */
package com.beltero.mainstream.events;

/**
 * A push (weather alert) notification the user opened: its city and alert.
 */
public class PushNotificationEvent {
    private final String cityId;
    /**
     * Kept as text rather than a boolean, exactly as the poster passed it.
     */
    private final String isAlert;
    private final String alertColor;
    private final String alertTitle;
    private final String alertMessage;

    public PushNotificationEvent(String cityId, String isAlert, String alertColor, String alertTitle, String alertMessage) {
        this.cityId = cityId;
        this.isAlert = isAlert;
        this.alertColor = alertColor;
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
    }

    public String getCityId() {
        return cityId;
    }

    public String getIsAlert() {
        return isAlert;
    }

    public String getAlertColor() {
        return alertColor;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }
}
