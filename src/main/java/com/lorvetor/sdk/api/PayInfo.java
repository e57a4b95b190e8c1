/*
 * Serializable record of one payment, which PayHelper passes on to the plug-in, with plain getters
 * and setters and no checks, so any field may be null. No serialVersionUID is declared, so adding
 * or removing fields changes the computed one and objects serialized earlier no longer read back.
 */
package com.lorvetor.sdk.api;

import java.io.Serializable;

/**
 * 支付信息
 */
public class PayInfo implements Serializable {

    /**
     * 价格，单位：元
     */
    private int price;

    /**
     * 购买数量
     */
    private int buyNum = 1;

    /**
     * 游戏的订单号
     */
    private String orderId;

    private String serverId;

    private String serverName;

    private String roleId;

    private String roleName;

    private String roleLevel;

    private String ext;

    /**
     * 服务器返回的支付数据
     */
    private String serverPayData;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * No setter exists, so buyNum stays 1 for every object built in code.
     */
    public int getBuyNum() {
        return buyNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getServerPayData() {
        return serverPayData;
    }

    /**
     * PayHelper.pay overwrites this with the order id just before handing the object to the
     * plug-in.
     */
    public void setServerPayData(String serverPayData) {
        this.serverPayData = serverPayData;
    }
}
