package com.tallerel.sdk.api;

/**
 * SDK的登录回调，该接口为开发者需要实现的。
 */
public interface OnLoginListener {
    /**
     * 当登录成功后的回调。
     */
    void onLoginSuccess(String uid, String sessionToken, int serverTime, String username);

    /**
     * 当登录失败时的回调。
     *
     * @param message 失败的描述信息。
     */
    void onLoginFailed(String message);
}
