/*
 * Generic callback passing any data object with an integer code.
 */
package com.nw.interfaces;

public interface ItemListener {
    void onListener(Object data, int code);

}
