/*
 * Extends the shared tip overlay with a progress bar: the owner sets the bar's maximum once, then
 * reports each seek step, and the end flag hides it.
 */
package com.mitevex.train.sdjt.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mitevex.train.sdjt.R;

/** Seek overlay shown while the player is swiped sideways: direction, target and total time. */
public class PolyvPlayerProgressView extends PolyvPlayerTipView {
    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.polyv_ic_seek);
        bar.setVisibility(View.VISIBLE);
    }

    public void setViewMaxValue(int max) {
        bar.setMax(max);
    }

    /**
     * For position 65000 and total 3725000 ms the text reads "01:05 / 1:02:05", and the selected
     * icon state marks the direction.
     */
    public void setViewProgressValue(int position, int total, boolean end, boolean forward) {
        icon.setSelected(forward);
        bar.setProgress(Math.max(position, 0));
        showValue(getResources().getString(forward ? R.string.polyv_forward : R.string.polyv_rewind)
                + " " + formatTime(position) + " / " + formatTime(total), end);
    }
}
