/*
 * Base response shape holding a numeric code and a message, read-only here; unassigned fields stay
 * 0 and null.
 */
package net.welbedex.usdk.data.remote.res;

public class CommonResult {
    private int code;
    private String message;

    public CommonResult(){

    }

    /*get方法*/
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
