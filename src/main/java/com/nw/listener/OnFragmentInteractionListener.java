/*
 * Passes a Bundle from a fragment to its host.
 */
package com.nw.listener;

import android.os.Bundle;

public interface OnFragmentInteractionListener {
    /**
     * fragment交互消息传递时的接口
     */
        void onFragmentInteraction(Bundle bundle);
    }
