/*
 * Holds one order as listed in a response: order number, shop, contact name and phone, address,
 * cost, status, remark, content and uploaded files. Getters are read-only; string getters turn
 * null into "", and getFile turns a null list into a new empty one. The outer class and FileBean
 * are both Serializable, so an order and its files can be written out together; FileBean must stay
 * Serializable, or Java serialization of an order whose list has elements throws
 * NotSerializableException.
 */
package com.brilevik.zng.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PutadvertOrderListBean implements Serializable {


    /**
     * content :
     * create_time : 1565930576456
     * file : [{"file_path":"/upload/b9bccdca1c894c0e8e875fc7d5a7c1e5.jpg","apply_id":95,"create_time":0,"id":63,"type":0},{"file_path":"/upload/2073331a2eb846ab8c6223344bf0d0f0.jpg","apply_id":95,"create_time":0,"id":64,"type":0},{"file_path":"/upload/846b47f6198f478fa5d3668c08c0b5bf.jpg","apply_id":95,"create_time":0,"id":65,"type":0}]
     * shop_id : 5
     * order_no : 15659304260256205
     * user_id : 3
     * remark : 3665766
     * id : 95
     * status : 3
     * cost : 10
     */

    private long create_time;
    private int shop_id;
    private String order_no;
    private int user_id;
    private String remark;
    private int id;
    private String shopName;
    private int status;
    private String name;
    private String phone;
    private int cost;
    private String content;
    private String address;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public int getCost() {
        return cost;
    }

    /**
     * In the sample, all three files point back to this order, since apply_id 95 equals id 95.
     */
    private List<FileBean> file;
    private String createTime;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getShopName() {
        return shopName == null ? "" : shopName;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_id() {
        return user_id;
    }


    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Returns the stored list when present; otherwise it returns a new empty list that is not
     * kept, so changes to it are lost.
     */
    public List<FileBean> getFile() {
        if (file != null)
            return file;
        return new ArrayList<>();
    }

    /**
     * One uploaded file of an order, linked to it by apply_id.
     */
    public static class FileBean implements Serializable {
        /**
         * file_path : /upload/b9bccdca1c894c0e8e875fc7d5a7c1e5.jpg
         * apply_id : 95
         * create_time : 0
         * id : 63
         * type : 0
         */

        private String file_path;
        private int apply_id;
        /**
         * Reads 0 in the sample, so do not rely on it as a real time.
         */
        private long create_time;
        private int id;
        private int type;

        public int getApply_id() {
            return apply_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        /**
         * The sample path is relative and begins with /upload/.
         */
        public String getFile_path() {
            return file_path == null ? "" : file_path;
        }

        public int getId() {
            return id;
        }


        public int getType() {
            return type;
        }

    }
}
