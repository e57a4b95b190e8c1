/*
 * Initialization request parameters: the common device snapshot plus the app key, repeated under
 * the field name game_key.
 */
package net.welbedex.usdk.data.remote.req;

import net.welbedex.usdk.WelbeDexUSDK;

public class InitParams extends CommonParams {
    private String game_key;

    public InitParams(){
        super();
        game_key=WelbeDexUSDK.getInstance().getAppKey();
    }
}
