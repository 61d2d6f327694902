// Stand-in for the Polyv video cloud SDK (not served by any registry): the base of a player's media controller.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {
    protected PolyvVideoView videoView;

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();
}
