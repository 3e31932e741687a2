package com.zalrorix.portals_package1332;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
