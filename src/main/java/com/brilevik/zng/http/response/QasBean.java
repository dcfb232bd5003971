/*
 * Holds one question-and-answer entry from a response: question and answer texts, asker and
 * answerer ids, reward points, times and a totalrow text. Only status has a setter, so an entry's
 * status can be changed in place while the other fields stay as received. Because it is
 * Serializable, the whole entry can be written out.
 */
package com.brilevik.zng.http.response;

import java.io.Serializable;

public class QasBean implements Serializable {

    private int id;
    private int status;
    /**
     * createTime and createTimeStr are separate strings with no link between them in this class.
     */
    private String createTime;
    private String createTimeStr;
    private int type;
    private int rewardPoints;
    private String questions;
    private String answers;
    private String title;
    private int userId;
    private int answerId;
    private String userName;
    private String head;
    /**
     * Kept as a String, not a number; it reads "" when absent, so check for empty before parsing.
     */
    private String totalrow;
    /**
     * Also a String, so the same empty check applies before any numeric use.
     */
    private String answerNo;

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswers() {
        return answers == null ? "" : answers;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr == null ? "" : createTimeStr;
    }

    public int getId() {
        return id;
    }

    public String getQuestions() {
        return questions == null ? "" : questions;
    }

    public int getRewardPoints() {
        return rewardPoints;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    public String getTotalrow() {
        return totalrow == null ? "" : totalrow;
    }

    public String getAnswerNo() {
        return answerNo == null ? "" : answerNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
