/*
 * Holds one selectable place as an id and a name, with getName turning null into "".
 */
package com.brilevik.zng.http.response;

public class NativePlaceSelectBean {

    /**
     * id : 37
     * name : 北京市
     */

    private int id;
    private String name;

    public int getId() {
        return id;
    }


    public String getName() {
        return name == null ? "" : name;
    }

}
