package com.nw.widget;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The player's media engine. ExoPlayer is not in the build, so it plays through the library's
 * MediaPlayer engine; Jzvd builds it from this class with the (Jzvd) constructor.
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
