/* Stand-in for the USDK host's login token; an empty one means not logged in / login failed. */
package net.welbedex.usdk.data;

public class UToken {

    private final String userId;
    private final String token;

    public UToken() {
        this("", "");
    }

    public UToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
