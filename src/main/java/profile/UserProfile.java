/*
 * Extends CalendarConfig with a nickname, a sex and a menstrual flag. All of them are fixed at
 * construction and read through getters.
 */
package profile;

import calendar.CalendarConfig;

/** The user's profile; its calendar config is the birthday, on the solar calendar. */
public class UserProfile extends CalendarConfig {

    private final String nick;
    private final boolean male;
    private final boolean menstrual;

    public UserProfile(String nick, long birthDate, boolean male, boolean menstrual) {
        // true is passed as CalendarConfig's solar flag, so every profile birthday is on the solar
        // calendar.
        super(birthDate, true);
        this.nick = nick;
        this.male = male;
        this.menstrual = menstrual;
    }

    public String getNick() {
        return nick;
    }

    public boolean isMale() {
        return male;
    }

    public boolean isMenstrual() {
        return menstrual;
    }
}
