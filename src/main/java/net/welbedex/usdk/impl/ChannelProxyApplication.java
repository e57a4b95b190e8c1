/*
 * Application class that, after the parent's startup, registers a logout listener with XwSDK; when
 * the SDK signals logout, it reports the event, returns a result to the game and runs the logout
 * callback.
 */
package net.welbedex.usdk.impl;

import android.os.Bundle;

import com.lorvetor.sdk.api.OnLogoutListener;
import com.lorvetor.sdk.api.XwApplication;
import com.lorvetor.sdk.api.XwSDK;

import net.welbedex.usdk.WelbeDexUSDK;
import net.welbedex.usdk.data.remote.ActionCenter;
import net.welbedex.usdk.data.remote.req.LogoutParams;

public class ChannelProxyApplication extends XwApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        XwSDK.setOnSdkLogoutListener(new OnLogoutListener() {
            @Override
            public void onLogout(Bundle data) {
                // LogoutParams is built before onResult and onLogout run, so it captures the token
                // held at that moment.
                ActionCenter.toLogout(new LogoutParams(),null);//上报渠道logout事件到服务器
                WelbeDexUSDK.getInstance().onResult(8, "");//通知游戏方退出成功
                WelbeDexUSDK.getInstance().onLogout();//执行logout回调
            }
        });
    }
}
