/*
 * Updates a question record, identified by id, with an answer id, that answer's user id and a
 * points value.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class UpdateQaApi implements IRequestApi {

    /**
     * All four fields are ints, so any left unset reads 0. points is an int here, while SaveQaApi
     * holds its reward as a String.
     */
    private int id;
    private int answerUserId;
    private int answerId;
    private int points;

    public UpdateQaApi setId(int id) {
        this.id = id;
        return this;
    }

    public UpdateQaApi setAnswerUserId(int answerUserId) {
        this.answerUserId = answerUserId;
        return this;
    }

    public UpdateQaApi setAnswerId(int answerId) {
        this.answerId = answerId;
        return this;
    }

    public UpdateQaApi setPoints(int points) {
        this.points = points;
        return this;
    }

    @Override
    public String getApi() {
        return "userQaController/updateQa";
    }
}
