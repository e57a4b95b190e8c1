/*
 * Third-party login request parameters: the common snapshot, the app key and the SDK's current
 * channel number captured at construction, plus the channel user id and token, which stay null
 * until their setters are called.
 */
package net.welbedex.usdk.data.remote.req;

import net.welbedex.usdk.WelbeDexUSDK;

public class ThirdLoginParams extends CommonParams {
    private String game_key;
    private int channel;
    private String channel_uid;
    private String channel_token;

    public ThirdLoginParams(){
        super();
        game_key=WelbeDexUSDK.getInstance().getAppKey();
        channel=WelbeDexUSDK.getInstance().getCurrChannel();
    }

    public void setChannelUid(String channelUid) {
        this.channel_uid = channelUid;
    }

    public void setChannelToken(String channelToken) {
        this.channel_token = channelToken;
    }

}
