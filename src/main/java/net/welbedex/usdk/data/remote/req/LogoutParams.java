/*
 * Logout request parameters: the common snapshot plus the current user token, read once at
 * construction; getUToken() must be non-null.
 */
package net.welbedex.usdk.data.remote.req;

import net.welbedex.usdk.WelbeDexUSDK;

public class LogoutParams extends CommonParams {
    private String token;

    public LogoutParams(){
        super();
        token= WelbeDexUSDK.getInstance().getUToken().getToken();
    }
}
