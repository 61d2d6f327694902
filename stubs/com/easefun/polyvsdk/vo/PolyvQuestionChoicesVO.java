// Stand-in for the Polyv video cloud SDK (not served by any registry): one choice of a question.
package com.easefun.polyvsdk.vo;

public class PolyvQuestionChoicesVO {
    private String answer;
    private int rightAnswer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /** 1 for a right choice. */
    public int getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(int rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
