/*
 * Integer Android resource ids grouped into nested holders for strings, a view id, a layout and
 * colors. The outer class and every holder have private constructors, so they act only as
 * namespaces of constants. Ids within one holder share a prefix, for example 0x7f11 for strings
 * and 0x7f06 for colors.
 */
package app.resources;

public final class AppResources {

    private AppResources() {
    }

    public static final class Strings {
        /**
         * Any new string id here must keep the 0x7f11 prefix that the other entries share.
         */
        public static final int app_name = 0x7f110055;

        public static final int just_now = 0x7f110162;

        public static final int minutes_ago = 0x7f110196;

        public static final int hours_ago = 0x7f110159;

        private Strings() {
        }
    }

    public static final class Id {
        public static final int text_tip = 0x7f090688;

        private Id() {
        }
    }

    public static final class Layout {
        public static final int activity_simulate = 0x7f0c0023;

        private Layout() {
        }
    }

    public static final class Colors {
        /**
         * Any new color id here must keep the 0x7f06 prefix that the other entries share.
         */
        public static final int background_light_dark = 0x7f060025;

        public static final int black = 0x7f060042;

        public static final int colorAccent = 0x7f06005f;

        public static final int colorControlActivated = 0x7f060060;

        public static final int colorPrimaryDark = 0x7f060064;

        public static final int colorSplashBackground = 0x7f060065;

        public static final int colorToolbarText = 0x7f060067;

        public static final int colorTransparent = 0x7f060068;

        public static final int defaultDivisionLine = 0x7f0600e1;

        public static final int defaultHintText = 0x7f0600e2;

        public static final int defaultLinkText = 0x7f0600e3;

        public static final int defaultMainText = 0x7f0600e4;

        public static final int switch_blue = 0x7f060260;

        /**
         * w1 to w5 are consecutive entries, 0x7f0602ba through 0x7f0602be; white comes after a
         * one-entry gap at 0x7f0602c0.
         */
        public static final int w1 = 0x7f0602ba;

        public static final int w2 = 0x7f0602bb;

        public static final int w3 = 0x7f0602bc;

        public static final int w4 = 0x7f0602bd;

        public static final int w5 = 0x7f0602be;

        public static final int white = 0x7f0602c0;

        private Colors() {
        }
    }
}
