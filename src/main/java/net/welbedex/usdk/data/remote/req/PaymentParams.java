/*
 * Payment request parameters: the common snapshot plus the app key and current user id read at
 * construction, with product, order, role and server details filled in afterwards through setters.
 * Any setter that is not called leaves its field null, so the caller decides which details go with
 * the payment.
 */
package net.welbedex.usdk.data.remote.req;

import net.welbedex.usdk.WelbeDexUSDK;

public class PaymentParams extends CommonParams {
    private String game_key;
    private String game_account;

    private String product_id;
    private String product_name;
    private String product_price;
    private String cp_order_id;
    private String extends_param1;
    private String extends_param2;
    private String role_id;
    private String role_name;
    private String role_level;
    private String server_id;
    private String server_name;
    private String role_vip;
    private boolean is_sandbox;

    /**
     * getUToken() must return a token here or construction throws a NullPointerException; the user
     * id is captured once, so build the object after login.
     */
    public PaymentParams(){
        super();
        game_key= WelbeDexUSDK.getInstance().getAppKey();
        game_account= WelbeDexUSDK.getInstance().getUToken().getUserId();
    }

    public void setProductName(String productName) {
        this.product_name = productName;
    }

    public void setProductId(String productId) {
        this.product_id = productId;
    }

    /**
     * The price is kept as a string exactly as given, with no format or range check here.
     */
    public void setPrice(String price) {
        this.product_price = price;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cp_order_id = cpOrderId;
    }

    public void setExtendsParam1(String extendParam1) {
        this.extends_param1 = extendParam1;
    }

    public void setExtendsParam2(String extendParam2) {
        this.extends_param2 = extendParam2;
    }

    public void setRoleId(String roleId) {
        this.role_id = roleId;
    }

    public void setRoleName(String roleName) {
        this.role_name = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.role_level = roleLevel;
    }

    public void setServerId(String serverId) {
        this.server_id = serverId;
    }

    public void setServerName(String serverName) {
        this.server_name = serverName;
    }

    public void setRoleVip(String roleVip) {
        this.role_vip = roleVip;
    }
}
