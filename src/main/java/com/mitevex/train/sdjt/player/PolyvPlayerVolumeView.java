package com.mitevex.train.sdjt.player;

import android.content.Context;
import android.util.AttributeSet;

import com.mitevex.train.sdjt.R;

/** Volume overlay shown while the right side of the player is dragged. */
public class PolyvPlayerVolumeView extends PolyvPlayerTipView {
    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.polyv_ic_volume);
    }

    public void setViewVolumeValue(int volume, boolean end) {
        showValue(volume + "%", end);
    }
}
