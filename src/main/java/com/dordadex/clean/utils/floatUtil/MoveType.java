/*
 * Integer constants 0 to 4 name movement modes, and the source-retained MOVE_TYPE annotation
 * leaves no trace in compiled classes.
 */
package com.dordadex.clean.utils.floatUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MoveType {

    static final int fixed = 0;
    public static final int free = 1;
    public static final int active = 2;
    public static final int slide = 3;
    public static final int back = 4;

    @Retention(value = RetentionPolicy.SOURCE)
    @interface MOVE_TYPE {
    }
}
