// Stand-in for the Polyv video cloud SDK (not served by any registry): listener for a question the cloud pops up.
package com.easefun.polyvsdk.video.listener;

import android.support.annotation.NonNull;

import com.easefun.polyvsdk.vo.PolyvQuestionVO;

public interface IPolyvOnQuestionOutListener2 {
    void onOut(@NonNull PolyvQuestionVO question);
}
