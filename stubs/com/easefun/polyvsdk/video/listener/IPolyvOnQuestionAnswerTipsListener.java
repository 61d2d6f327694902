// Stand-in for the Polyv video cloud SDK (not served by any registry): listener for the cloud's answer tips.
package com.easefun.polyvsdk.video.listener;

import android.support.annotation.NonNull;

public interface IPolyvOnQuestionAnswerTipsListener {
    void onTips(@NonNull String tips);

    void onTips(@NonNull String tips, int seconds);
}
