/*
 * Exposes one Android permission name as a string constant, grouped under a nested permission
 * class.
 */
package com.zalrorix.portals_package1332;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
