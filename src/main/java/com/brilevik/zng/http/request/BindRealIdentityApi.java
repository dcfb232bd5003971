/*
 * Submits real-name data: name, ID card number, phone and native place, for binding to the user.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class BindRealIdentityApi implements IRequestApi {

    private String realName;
    private String idCard;
    private String phone;
    private String native_place;

    @Override
    public String getApi() {
        return "userController/bindRealIdentity";
    }

    /**
     * The setters chain and store values as given, with no format check on the ID card or phone.
     */
    public BindRealIdentityApi setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public BindRealIdentityApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public BindRealIdentityApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public BindRealIdentityApi setNative_place(String native_place) {
        this.native_place = native_place;
        return this;
    }
}
