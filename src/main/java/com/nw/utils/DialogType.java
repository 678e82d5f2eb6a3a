/*
 * Integer dialog-kind constants, plus a source-retained Type annotation to mark values that use
 * them.
 */
package com.nw.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogType {
    int DEFAULT = 0;
    int INPUT = 1;
    int COUNT = 2;
    int NO_TITLE = 3;
    int BOTTOM_IN = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
