package com.brilevik.zng.http.response;

/**
 * The logged-in user's profile (personController/getProfile), cached by ShareManager. Money values are in fen.
 * likes, cares, fans and point are shown as they come, so they are Strings.
 */
public class UserProfileBean {

    /**
     * uid : 1
     * name : 小明
     * phone : 13800000000
     * head : http://xxx/head.png
     * likes : 0
     * cares : 0
     * fans : 0
     * point : 10
     * hasRealIdent : 0
     * memberType : 91
     * memberDeadline : 2021-12-31
     * invitationCode : A1B2C3
     * guideMoney : 0
     * totalWithdrawal : 0
     */

    private int uid;
    private String name;
    private String phone;
    private String head;
    private String likes;
    private String cares;
    private String fans;
    private String point;
    /**
     * 0：未实名认证 1：已实名认证
     */
    private int hasRealIdent;
    /**
     * 91：普通会员，其他：钻石会员
     */
    private int memberType;
    private String memberDeadline;
    private String invitationCode;
    /**
     * 导游可提现收益（分）
     */
    private int guideMoney;
    /**
     * 累计提现（分）
     */
    private int totalWithdrawal;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    public String getLikes() {
        return likes == null ? "" : likes;
    }

    public String getCares() {
        return cares == null ? "" : cares;
    }

    public String getFans() {
        return fans == null ? "" : fans;
    }

    public String getPoint() {
        return point == null ? "" : point;
    }

    /**
     * Also 0 when the field is absent, which reads as not verified.
     */
    public int getHasRealIdent() {
        return hasRealIdent;
    }

    /**
     * Any value other than 91 counts as diamond, so the 0 of an absent field also reads as
     * diamond.
     */
    public int getMemberType() {
        return memberType;
    }

    /**
     * Kept as the server's text; it is not parsed into a date here.
     */
    public String getMemberDeadline() {
        return memberDeadline == null ? "" : memberDeadline;
    }

    public String getInvitationCode() {
        return invitationCode == null ? "" : invitationCode;
    }

    /**
     * In fen: 1000 is 10.00 yuan. Divide by 100 only for display.
     */
    public int getGuideMoney() {
        return guideMoney;
    }

    public int getTotalWithdrawal() {
        return totalWithdrawal;
    }
}
