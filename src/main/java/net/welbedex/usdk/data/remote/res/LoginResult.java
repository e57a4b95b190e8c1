/*
 * Login response whose getters read uid, account, password, token and the show-bind flag from the
 * nested data object. Every getter dereferences data, so it throws a NullPointerException if data
 * was never assigned; isShowBind returns false when show_bind was never assigned.
 */
package net.welbedex.usdk.data.remote.res;

public class LoginResult extends CommonResult {
    private Data data;

    private class Data{
        private String uid;
        private String game_account;
        private String game_pw;
        private String token;
        private boolean show_bind;
        private String bind_phone;
        private boolean age;
    }

    /*get方法*/
    public String getUid() {
        return data.uid;
    }

    public String getAccount() {
        return data.game_account;
    }

    public String getPassword() {
        return data.game_pw;
    }

    public String getToken() {
        return data.token;
    }

    public boolean isShowBind(){
        return data.show_bind;
    }

}
