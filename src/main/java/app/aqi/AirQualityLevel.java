package app.aqi;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmStatic;

@Metadata(bv = {}, d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\u0007\n\u0002\b\t\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0015\u0010\u0016J\u001a\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\b\u0002\u0010\u0005\u001a\u00020\u0004H\u0007J\u0010\u0010\b\u001a\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0002H\u0007J\u0010\u0010\n\u001a\u00020\u00022\u0006\u0010\t\u001a\u00020\u0002H\u0007J\u0010\u0010\u000b\u001a\u00020\u00022\u0006\u0010\t\u001a\u00020\u0002H\u0007J\u0010\u0010\r\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u0002H\u0007J\u0010\u0010\u000f\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u000eH\u0007J\u0010\u0010\u0010\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u000eH\u0007J\u0010\u0010\u0011\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u000eH\u0007J\u0010\u0010\u0012\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u000eH\u0007J\u0010\u0010\u0013\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u000eH\u0007J\u0010\u0010\u0014\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u000eH\u0007\u00a8\u0006\u0017"}, d2 = {"Lx4/a;", "", "", "aqi", "", "simple", "", "b", "a", "level", "d", "g", "value", "e", "", "l", "h", "j", "k", "f", "i", "<init>", "()V", "customizedUI_release"}, k = 1, mv = {1, 4, 1})
public final class AirQualityLevel {
    private static final int LEVEL_EXPLOSION = 7;
    private static final int LEVEL_GOOD = 1;
    private static final int LEVEL_GOOD_LIGHT = 2;
    private static final int LEVEL_HEAVIEST = 6;
    private static final int LEVEL_HEAVY = 5;
    private static final int LEVEL_LIGHT = 3;
    private static final int LEVEL_MIDDLE = 4;
    @NotNull
    public static final AirQualityLevel INSTANCE = new AirQualityLevel();

    private AirQualityLevel() {
    }

    @JvmStatic
    public static final int getAqiColor(int aqi) {
        return getAqiColorForLevel(getAqiLevel(aqi));
    }

    @JvmStatic
    public static final int getAqiShapeRes(int level) {
        switch (level) {
            case LEVEL_GOOD:
                return resources.R.drawable.shape_aqi_good;
            case LEVEL_GOOD_LIGHT:
                return resources.R.drawable.shape_aqi_liang;
            case LEVEL_LIGHT:
                return resources.R.drawable.shape_aqi_light;
            case LEVEL_MIDDLE:
                return resources.R.drawable.shape_aqi_middle;
            case LEVEL_HEAVY:
                return resources.R.drawable.shape_aqi_heavy;
            case LEVEL_HEAVIEST:
                return resources.R.drawable.shape_aqi_heavyest;
            default:
                return resources.R.drawable.shape_aqi_explosion;
        }
    }

    @JvmStatic
    public static final int getPm25Level(float value) {
        if (value <= 35.0f) {
            return LEVEL_GOOD;
        }
        if (value <= 75.0f) {
            return LEVEL_GOOD_LIGHT;
        }
        if (value <= 115.0f) {
            return LEVEL_LIGHT;
        }
        if (value <= 150.0f) {
            return LEVEL_MIDDLE;
        }
        return value <= 250.0f ? LEVEL_HEAVY : LEVEL_HEAVIEST;
    }

    @JvmStatic
    public static final int getPm10Level(float value) {
        if (value <= 50.0f) {
            return LEVEL_GOOD;
        }
        if (value <= 150.0f) {
            return LEVEL_GOOD_LIGHT;
        }
        if (value <= 250.0f) {
            return LEVEL_LIGHT;
        }
        if (value <= 350.0f) {
            return LEVEL_MIDDLE;
        }
        return value <= 420.0f ? LEVEL_HEAVY : LEVEL_HEAVIEST;
    }

    @JvmStatic
    public static final int getNo2Level(float value) {
        if (value <= 100.0f) {
            return LEVEL_GOOD;
        }
        if (value <= 200.0f) {
            return LEVEL_GOOD_LIGHT;
        }
        if (value <= 700.0f) {
            return LEVEL_LIGHT;
        }
        if (value <= 1200.0f) {
            return LEVEL_MIDDLE;
        }
        return value <= 2340.0f ? LEVEL_HEAVY : LEVEL_HEAVIEST;
    }

    @JvmStatic
    public static final int getO3Level(float value) {
        if (value <= 160.0f) {
            return LEVEL_GOOD;
        }
        if (value <= 200.0f) {
            return LEVEL_GOOD_LIGHT;
        }
        if (value <= 300.0f) {
            return LEVEL_LIGHT;
        }
        if (value <= 400.0f) {
            return LEVEL_MIDDLE;
        }
        return value <= 800.0f ? LEVEL_HEAVY : LEVEL_HEAVIEST;
    }

    @JvmStatic
    public static final int getCoLevel(float value) {
        if (value <= 5.0f) {
            return LEVEL_GOOD;
        }
        if (value <= 10.0f) {
            return LEVEL_GOOD_LIGHT;
        }
        if (value <= 35.0f) {
            return LEVEL_LIGHT;
        }
        if (value <= 60.0f) {
            return LEVEL_MIDDLE;
        }
        return value <= 90.0f ? LEVEL_HEAVY : LEVEL_HEAVIEST;
    }

    @JvmStatic
    public static final int getSo2Level(float value) {
        if (value <= 150.0f) {
            return LEVEL_GOOD;
        }
        if (value <= 500.0f) {
            return LEVEL_GOOD_LIGHT;
        }
        if (value <= 650.0f) {
            return LEVEL_LIGHT;
        }
        if (value <= 800.0f) {
            return LEVEL_MIDDLE;
        }
        return value <= 1600.0f ? LEVEL_HEAVY : LEVEL_HEAVIEST;
    }

    @JvmStatic
    public static final int getAqiLevel(int aqi) {
        if (aqi <= 50) {
            return LEVEL_GOOD;
        }
        if (aqi <= 100) {
            return LEVEL_GOOD_LIGHT;
        }
        if (aqi <= 150) {
            return LEVEL_LIGHT;
        }
        if (aqi <= 200) {
            return LEVEL_MIDDLE;
        }
        if (aqi <= 300) {
            return LEVEL_HEAVY;
        }
        return aqi <= 500 ? LEVEL_HEAVIEST : LEVEL_EXPLOSION;
    }

    @JvmStatic
    @NotNull
    public static final String getAqiLevelText(int aqi, boolean simple) {
        switch (getAqiLevel(aqi)) {
            case LEVEL_GOOD:
                return simple ? "优" : "空气优";
            case LEVEL_GOOD_LIGHT:
                return simple ? "良" : "空气良";
            case LEVEL_LIGHT:
                return simple ? "轻度" : "轻度污染";
            case LEVEL_MIDDLE:
                return simple ? "中度" : "中度污染";
            case LEVEL_HEAVY:
                return simple ? "重度" : "重度污染";
            case LEVEL_HEAVIEST:
                return simple ? "严重" : "严重污染";
            default:
                return simple ? "爆表" : "污染爆表";
        }
    }

    // Default-argument bridge: bit 2 of the mask means "simple" was omitted and defaults to false
    public static String getAqiLevelText$default(int aqi, boolean simple, int mask, Object marker) {
        return getAqiLevelText(aqi, (mask & 2) != 0 ? false : simple);
    }

    @JvmStatic
    @ColorInt
    public static final int getAqiColorForLevel(int level) {
        switch (level) {
            case LEVEL_GOOD:
                return Color.parseColor("#7ACC7A");
            case LEVEL_GOOD_LIGHT:
                return Color.parseColor("#F5DC62");
            case LEVEL_LIGHT:
                return Color.parseColor("#FFA64D");
            case LEVEL_MIDDLE:
                return Color.parseColor("#E66045");
            case LEVEL_HEAVY:
                return Color.parseColor("#E64545");
            case LEVEL_HEAVIEST:
                return Color.parseColor("#992E52");
            default:
                return Color.parseColor("#661466");
        }
    }
}
