/*
 * Holds the fully qualified name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.ixvavex.CamouflageSkins;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixvavex.CamouflageSkins.permission.C2D_MESSAGE";
    }
}
