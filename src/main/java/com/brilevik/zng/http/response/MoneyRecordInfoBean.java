/*
 * Holds one money record: amount, balance after it, charge way, purpose, order number, comment and
 * status, read through getters only. Gson's @SerializedName maps the JSON key status onto the
 * field statusX, so the field can be renamed freely but changing the annotation's key breaks the
 * mapping.
 */
package com.brilevik.zng.http.response;

import com.google.gson.annotations.SerializedName;

public class MoneyRecordInfoBean {


    /**
     * id : 3
     * used_to : 1
     * charge_way : 0
     * order_no :
     * money : 10
     * money_after : 10
     * comment :
     * user_id : 1
     * type : 1
     * status : 0
     */

    private int id;
    private long create_time;
    private int used_to;
    private int charge_way;
    private String order_no;
    /**
     * Both money and money_after are ints, so they hold whole numbers only; the sample shows 10
     * for each.
     */
    private int money;
    private int money_after;
    private String comment;
    private int user_id;
    private int type;

    public int getCharge_way() {
        return charge_way;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public int getMoney_after() {
        return money_after;
    }

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }


    /**
     * Returns the value read from the JSON key status through the annotation on the field below.
     */
    public int getStatusX() {
        return statusX;
    }

    public int getType() {
        return type;
    }

    public int getUsed_to() {
        return used_to;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    /**
     * The field's position after the getters has no effect; only the annotation's key decides what
     * fills it.
     */
    @SerializedName("status")
    private int statusX;
}
