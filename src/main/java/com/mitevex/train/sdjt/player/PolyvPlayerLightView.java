package com.mitevex.train.sdjt.player;

import android.content.Context;
import android.util.AttributeSet;

import com.mitevex.train.sdjt.R;

/** Brightness overlay shown while the left side of the player is dragged. */
public class PolyvPlayerLightView extends PolyvPlayerTipView {
    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.polyv_ic_light);
    }

    public void setViewLightValue(int brightness, boolean end) {
        showValue(brightness + "%", end);
    }
}
