/*
 * Exposes the maps-receive permission name as a compile-time string constant.
 */
package solteren.android;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "solteren.android.permission.MAPS_RECEIVE";
    }
}
