package com.solvinix.analytix.trial;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
