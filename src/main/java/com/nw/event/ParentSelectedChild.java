/*
 * Carries one isSelectedAll flag; the private constructor leaves getInstance as the only way to
 * build it.
 */
package com.nw.event;

public class ParentSelectedChild {
    public boolean isSelectedAll;

    private ParentSelectedChild(boolean isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
    }

    public static ParentSelectedChild getInstance(boolean isSelectedAll) {
        return new ParentSelectedChild(isSelectedAll);
    }
}
