/*
 * Swaps one overlay between a question panel and a tips panel over the player. The owner must call
 * setPolyvVideoView before show or showAnswerTips, since every path pauses or starts that view;
 * setEvent is optional. show rebuilds one CheckBox per choice, and submit turns the checked boxes
 * into their indexes for the check. A wrong answer goes to showAnswerTips, which stores the
 * seek-back seconds that the close button later reads. Each button's exit goes through hide, which
 * tells the Event only when the view was visible.
 */
package com.mitevex.train.sdjt.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvQuestionChoicesVO;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.mitevex.train.sdjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A question over the paused video: its choices (several may be chosen) are checked on submit by
 * CheckAnswerRight. A right answer plays on; a wrong one shows the tip, and closing the tip seeks
 * back the question's wrong time, if any, and plays on.
 */
public class PolyvPlayerQuestionView extends FrameLayout {
    private final View llQuestion, llTips, btSkip;
    private final TextView tvQuestion, tvTips;
    private final LinearLayout llChoices;
    private PolyvVideoView videoView;
    private PolyvQuestionVO question;
    private Event event;
    /**
     * Seconds to rewind when the tips close; each showAnswerTips call overwrites it, and 0 means
     * no seek.
     */
    private int seekBackSeconds;

    public PolyvPlayerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls below find its children.
        inflate(context, R.layout.polyv_question_view, this);
        llQuestion = findViewById(R.id.ll_question);
        llTips = findViewById(R.id.ll_tips);
        btSkip = findViewById(R.id.bt_skip);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        llChoices = (LinearLayout) findViewById(R.id.ll_choices);
        // Skipping leaves the question unanswered and resumes play; show keeps this button visible
        // only for questions that allow skipping.
        btSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                videoView.start();
            }
        });
        findViewById(R.id.bt_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.bt_tips_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (seekBackSeconds > 0) {
                    // At 95000 ms with 10 seconds stored this seeks to 85000; at 5000 ms the
                    // result is clamped to 0.
                    videoView.seekTo(Math.max(0, videoView.getCurrentPosition() - seekBackSeconds * 1000));
                }
                videoView.start();
            }
        });
        // Hidden until show or showAnswerTips.
        setVisibility(GONE);
    }

    public void setPolyvVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void show(PolyvQuestionVO vo) {
        question = vo;
        videoView.pause();
        tvQuestion.setText(vo.getQuestion());
        // Clearing first keeps the boxes of an earlier question from staying. Box i stands for
        // choice i of getChoicesList2, which submit relies on.
        llChoices.removeAllViews();
        for (PolyvQuestionChoicesVO choice : vo.getChoicesList2()) {
            CheckBox box = new CheckBox(getContext());
            box.setText(choice.getAnswer());
            box.setTextColor(getResources().getColor(R.color.polyv_text_dark));
            llChoices.addView(box);
        }
        btSkip.setVisibility(vo.isSkip() ? VISIBLE : GONE);
        llQuestion.setVisibility(VISIBLE);
        llTips.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    private void submit() {
        // Indexes of checked boxes in list order; if nothing is checked, an empty list is passed
        // on as is.
        List<Integer> results = new ArrayList<>();
        for (int i = 0; i < llChoices.getChildCount(); i++) {
            if (((CheckBox) llChoices.getChildAt(i)).isChecked()) results.add(i);
        }
        CheckAnswerRight.getInstance().checked(question, results, new CheckAnswerRight.CheckedError() {
            @Override
            public void showTip(Boolean isError, List<Integer> results) {
                if (!isError) {
                    hide();
                    videoView.start();
                    return;
                }
                // TextUtils.isEmpty also covers a null answer, so the generic wrong-answer string
                // is used then.
                String tip = TextUtils.isEmpty(question.getAnswer())
                        ? getResources().getString(R.string.polyv_answer_wrong) : question.getAnswer();
                // With wrongShow 1 the right choices are appended, joined by a full-width
                // semicolon: choices A (right), B, C (right) give "A；C".
                if (question.getWrongShow() == 1) {
                    StringBuilder right = new StringBuilder();
                    List<PolyvQuestionChoicesVO> choices = question.getChoicesList2();
                    for (int i = 0; i < choices.size(); i++) {
                        if (choices.get(i).getRightAnswer() == 1) {
                            right.append(right.length() > 0 ? "；" : "").append(choices.get(i).getAnswer());
                        }
                    }
                    tip += "\n" + getResources().getString(R.string.polyv_right_answer) + right;
                }
                // The question's wrong time is the number of seconds the close button rewinds.
                showAnswerTips(tip, question.getWrongTime());
            }
        });
    }

    /**
     * Tips shown this way close without seeking back.
     */
    public void showAnswerTips(String tips) {
        showAnswerTips(tips, 0);
    }

    /** Shows tips over the paused video; closing them seeks back seconds (when > 0) and plays on. */
    public void showAnswerTips(String tips, int seconds) {
        // Stored before showing, so the close handler reads the value of this call.
        seekBackSeconds = seconds;
        videoView.pause();
        tvTips.setText(tips);
        llQuestion.setVisibility(GONE);
        llTips.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // The guard makes Event.hide fire once per visible-to-hidden change, not on repeated
        // calls.
        if (getVisibility() != VISIBLE) return;
        setVisibility(GONE);
        if (event != null) event.hide();
    }

    /**
     * Lets the owner react whenever the overlay is dismissed.
     */
    public interface Event {
        void hide();
    }
}
