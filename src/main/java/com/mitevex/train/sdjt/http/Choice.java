package com.mitevex.train.sdjt.http;

/** One choice of a question in list form: right_answer is 1 for a right choice. */
public class Choice {
    private int right_answer;

    public int getRight_answer() {
        return right_answer;
    }
}
