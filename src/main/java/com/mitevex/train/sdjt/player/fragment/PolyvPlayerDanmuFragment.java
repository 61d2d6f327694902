package com.mitevex.train.sdjt.player.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The danmu (bullet comment) layer. The app loads no comments, so its view stays empty; the layer
 * only keeps its paused state in step with the video.
 */
public class PolyvPlayerDanmuFragment extends Fragment {
    private boolean paused;
    // Set by a pause the user asked for; a pause for buffering (fromUser false) does not set it, so
    // the buffering end does not resume a layer the user paused.
    private boolean userPaused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        pause(true);
    }

    public void pause(boolean fromUser) {
        if (fromUser) userPaused = true;
        paused = true;
    }

    public void resume() {
        resume(true);
    }

    public void resume(boolean fromUser) {
        if (fromUser) userPaused = false;
        if (!userPaused) paused = false;
    }

    /** After a seek the shown comments would be reloaded from the new position; there are none. */
    public void seekTo() {
    }
}
