/*
 * Carries one purchase request: the amount in fen plus order, role and server fields. It can be
 * passed between components as a Parcelable. Setters fill it, and getMoneyYuan and getCoinOfMoney
 * derive their values from the fen amount. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.tallerel.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

/**
 * 支付信息，金额单位为分。
 */
public class PayInfo implements Parcelable {
    /**
     * Amount in fen; every derived value divides it by 100.
     */
    private int money;
    private int buyNum;
    private String orderId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String ext;
    private int channelType;
    private String serverPayData;

    public PayInfo() {
    }

    public int getMoney() {
        return money;
    }

    /**
     * @param money 金额，单位为分
     */
    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * @return 以元为单位的金额
     */
    public String getMoneyYuan() {
        // Example: 1999 gives 19.99 and "19.99", 1000 gives "10", and 150 gives "1.5". The pattern
        // drops trailing zeros and keeps at most two decimals, which is all a whole fen amount
        // needs.
        return new DecimalFormat("0.##").format(money / 100.0);
    }

    /**
     * @return 金额对应的平台币数量
     */
    public float getCoinOfMoney() {
        // Same division as getMoneyYuan but returned as a float, so 1999 becomes roughly 19.99
        // with float rounding rather than formatted text.
        return money / 100f;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * @return 1:不显示账号信息
     */
    public int getChannelType() {
        return channelType;
    }

    public void setServerPayData(String serverPayData) {
        this.serverPayData = serverPayData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. The Parcel constructor reads in exactly
        // this sequence, so adding or moving a field means changing both places together.
        dest.writeInt(this.money);
        dest.writeInt(this.buyNum);
        dest.writeString(this.orderId);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleLevel);
        dest.writeString(this.serverId);
        dest.writeString(this.serverName);
        dest.writeString(this.ext);
        dest.writeInt(this.channelType);
        dest.writeString(this.serverPayData);
    }

    /**
     * Reads fields back in writeToParcel's order; any mismatch would shift every later value into
     * the wrong field.
     */
    protected PayInfo(Parcel in) {
        this.money = in.readInt();
        this.buyNum = in.readInt();
        this.orderId = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.serverId = in.readString();
        this.serverName = in.readString();
        this.ext = in.readString();
        this.channelType = in.readInt();
        this.serverPayData = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild PayInfo objects, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
