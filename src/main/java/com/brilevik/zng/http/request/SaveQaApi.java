/*
 * Builds a request to post question and answer content with a title, a reward amount, a type flag
 * and an optional answer id.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 发表问答
 */
public class SaveQaApi implements IRequestApi {

    //类型 0是 1 否
    private int type;
    //问题内容
    private String questions;
    //回答内容
    private String answers;
    //悬赏积分
    private String rewardPoints;
    private String title;

    /**
     * answerId is an Integer and stays null when not set, while type is an int and reads 0.
     */
    private Integer answerId;

    public SaveQaApi setType(int type) {
        this.type = type;
        return this;
    }

    public SaveQaApi setQuestions(String questions) {
        this.questions = questions;
        return this;
    }

    public SaveQaApi setAnswers(String answers) {
        this.answers = answers;
        return this;
    }

    /**
     * The reward is a String, so no number check happens here.
     */
    public SaveQaApi setRewardPoints(String rewardPoints) {
        this.rewardPoints = rewardPoints;
        return this;
    }

    public SaveQaApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public SaveQaApi setAnswerId(Integer answerId) {
        this.answerId = answerId;
        return this;
    }

    @Override
    public String getApi() {
        return "userQaController/saveQa";
    }
}
