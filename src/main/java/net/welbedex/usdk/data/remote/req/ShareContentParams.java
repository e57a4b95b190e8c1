/*
 * Share request parameters for one order id; Java runs the CommonParams constructor implicitly
 * before order_id and game_key are set.
 */
package net.welbedex.usdk.data.remote.req;

import net.welbedex.usdk.WelbeDexUSDK;

public class ShareContentParams extends CommonParams {
    private String game_key;
    private String order_id;
    public ShareContentParams(String orderId){
        order_id=orderId;
        game_key= WelbeDexUSDK.getInstance().getAppKey();
    }
}
