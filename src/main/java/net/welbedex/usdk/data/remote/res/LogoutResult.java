/*
 * Logout response carrying only the inherited code and message; its Data type is empty.
 */
package net.welbedex.usdk.data.remote.res;

public class LogoutResult extends CommonResult {
    private Data data;

    private class Data{

    }
}
