/* Stand-in for the bytedance (Toutiao) AppLog SDK's init config: keeps what it is given. */
package com.bytedance.applog;

public class InitConfig {

    public final String aid;
    public final String channel;
    public int uriConfig;
    public boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }
}
