package com.mitevex.train.sdjt.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitevex.train.sdjt.R;

/** Base of the gesture overlays (light, volume, progress): an icon and a value, hidden at rest. */
public abstract class PolyvPlayerTipView extends FrameLayout {
    protected final ImageView icon;
    protected final TextView text;
    protected final ProgressBar bar;

    public PolyvPlayerTipView(Context context, AttributeSet attrs, int iconRes) {
        super(context, attrs);
        inflate(context, R.layout.polyv_player_tip_view, this);
        icon = (ImageView) findViewById(R.id.iv_tip);
        text = (TextView) findViewById(R.id.tv_tip);
        bar = (ProgressBar) findViewById(R.id.pb_tip);
        icon.setImageResource(iconRes);
        setVisibility(GONE);
    }

    /** Shows value while a gesture moves; hides once it ends. */
    protected void showValue(String value, boolean end) {
        text.setText(value);
        setVisibility(end ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Time as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format("%02d:%02d", s / 60, s % 60);
    }
}
