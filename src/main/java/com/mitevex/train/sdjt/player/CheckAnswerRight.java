/*
 * Grades a choice question. The selected choice indexes are checked against the choices flagged
 * with right answer 1, and the verdict is passed to the CheckedError callback together with the
 * selections as given. An answer counts as correct only when each selected index is in range, each
 * selected choice is a right one, and the number of selections equals the number of right choices.
 * One shared instance is reached through getInstance.
 */
package com.mitevex.train.sdjt.player;

import com.mitevex.train.sdjt.http.Choice;
import com.easefun.polyvsdk.vo.PolyvQuestionChoicesVO;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;

import java.util.List;

public class CheckAnswerRight {

    private static final CheckAnswerRight mCheckAnswerRight = new CheckAnswerRight();

    public static CheckAnswerRight getInstance() {
        return mCheckAnswerRight;
    }

    //多选 错误（正确答案没有全选） 多选 正确 单选 正确
    //检查答案
    public void checked(PolyvQuestionVO polyvQuestionVO, List<Integer> results, CheckedError mCheckedError) {
        List<PolyvQuestionChoicesVO> chs = polyvQuestionVO.getChoicesList2();

        // true means the answer is wrong.
        boolean isError = isErrorAnswer2(chs, results);
        if (isError) {
            mCheckedError.showTip(true, results);
        } else {
            mCheckedError.showTip(false, results);
        }
    }

    public void checked(String polyvQuestionVO, String choices, List<Integer> results) {
    }

    public interface CheckedError {
        void showTip(Boolean isError, List<Integer> results);
    }


    /**
     * For example, with choices flagged [1,0,1], results [0,2] give rightCount 2, both picks are
     * right and the sizes match, so the method returns false. Results [0] pass the loop, but 1 !=
     * 2 returns true. Results [3] are out of range and return true at once.
     */
    private boolean isErrorAnswer2(List<PolyvQuestionChoicesVO> choices, List<Integer> results) {
        int rightCount = 0;
        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).getRightAnswer() == 1) {
                rightCount++;
            }
        }
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i) >= choices.size()) return true;
            if (choices.get(results.get(i)).getRightAnswer() != 1) return true;
        }
        return rightCount != results.size();
    }

    /**
     * Applies the same rule as isErrorAnswer2, but reads getRight_answer from the Choice type.
     */
    private boolean isErrorAnswer(List<Choice> choices, List<Integer> results) {
        int rightCount = 0;
        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).getRight_answer() == 1) {
                rightCount++;
            }
        }
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i) >= choices.size()) return true;
            if (choices.get(results.get(i)).getRight_answer() != 1) return true;
        }
        return rightCount != results.size();
    }

}
