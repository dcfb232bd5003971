/*
 * Holds sign-in state from a response: days signed, the maximum number of days, points, a signed
 * flag and a list of per-day reward rules. getSignRulesVoList returns a new empty list when the
 * rules are absent, so callers can iterate without a null check; the returned empty list is not
 * stored.
 */
package com.brilevik.zng.http.response;

import java.util.ArrayList;
import java.util.List;

public class SignControllerBean {

    /**
     * userSignDays : 6
     * maxDays : 7
     * point : 1
     * signRulesVoList : [{"days":1,"integral":1,"ruleContent":"","id":1,"roundDays":0}]
     * isSign : 1
     */

    private int userSignDays;
    private int maxDays;
    private int point;
    private int isSign;
    private List<SignRulesVoListBean> signRulesVoList;

    public int getIsSign() {
        return isSign;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public int getPoint() {
        return point;
    }

    public int getUserSignDays() {
        return userSignDays;
    }

    public List<SignRulesVoListBean> getSignRulesVoList() {
        if (signRulesVoList != null)
            return signRulesVoList;
        return new ArrayList<>();
    }

    /**
     * One sign-in reward rule; in the sample, days 1 is paired with integral 1 and roundDays 0.
     */
    public static class SignRulesVoListBean {
        /**
         * days : 1
         * integral : 1
         * ruleContent :
         * id : 1
         * roundDays : 0
         */

        private int days;
        private int integral;
        private int id;
        private int roundDays;

        public int getDays() {
            return days;
        }

        public int getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public int getRoundDays() {
            return roundDays;
        }

        /**
         * 签到规则描述
         */
        private String ruleContent;

        /**
         * Returns "" when the rule has no description.
         */
        public String getRuleContent() {
            return ruleContent == null ? "" : ruleContent;
        }

    }
}
