/*
 * Holds the vip_expire and vip_status JSON values under camel-case names; vipExpire is a boxed
 * Long and can be null, while vipStatus is an int and defaults to 0.
 */
package com.elbezo.keyvpnbase.entitymodel;

import com.google.gson.annotations.SerializedName;

public class BugVipMasterModel {
    @SerializedName("vip_expire")
    private Long vipExpire;

    @SerializedName("vip_status")
    private int vipStatus;

    public Long getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(Long vipExpire) {
        this.vipExpire = vipExpire;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
