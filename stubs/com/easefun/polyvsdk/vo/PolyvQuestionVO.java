// Stand-in for the Polyv video cloud SDK (not served by any registry): a question shown during a video.
package com.easefun.polyvsdk.vo;

import java.util.List;

public class PolyvQuestionVO {
    private int type;
    private String question;
    private List<PolyvQuestionChoicesVO> choicesList2;
    private int wrongShow;
    private int wrongTime;
    private boolean skip;
    private String answer;

    public PolyvQuestionVO() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<PolyvQuestionChoicesVO> getChoicesList2() {
        return choicesList2;
    }

    public void setChoicesList2(List<PolyvQuestionChoicesVO> choicesList2) {
        this.choicesList2 = choicesList2;
    }

    /** 1: a wrong answer shows the right one. */
    public int getWrongShow() {
        return wrongShow;
    }

    public void setWrongShow(int wrongShow) {
        this.wrongShow = wrongShow;
    }

    /** Seconds to go back after a wrong answer. */
    public int getWrongTime() {
        return wrongTime;
    }

    public void setWrongTime(int wrongTime) {
        this.wrongTime = wrongTime;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    /** The tip text shown after answering. */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
