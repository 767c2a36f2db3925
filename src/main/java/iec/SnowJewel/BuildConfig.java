package iec.SnowJewel;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
