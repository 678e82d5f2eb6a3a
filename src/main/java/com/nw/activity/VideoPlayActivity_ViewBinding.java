/*
 * Binds playerView of VideoPlayActivity from the layout and clears it on unbind. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType fails if
 * R.id.player_view is missing or has another type.
 */
package com.nw.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nw.R;
import com.nw.widget.PlayerView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
  }
}
