// Stand-in for the Polyv video cloud SDK (not served by any registry): player play/pause/completion listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {
    void onPause();

    void onPlay();

    void onCompletion();
}
