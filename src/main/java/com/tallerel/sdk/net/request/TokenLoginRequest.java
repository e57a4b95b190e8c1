/*
 * Logs in with a stored token under command 103, batched with 802 and 208 through SessionTask, and
 * on failure clears the token saved for that user. loginByToken records userName and userId before
 * sending, because onError needs them to find the stored record.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.framework.utils.RSAUtil;
import com.tallerel.sdk.common.user.UserFileStore;
import com.tallerel.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.Hashtable;

public class TokenLoginRequest extends SessionRequest {
    /**
     * Set to true by onError and never reset in this class, so an instance keeps reporting it
     * after any error.
     */
    private boolean tokenInvalid;
    private String userName;
    private String userId;
    
    public boolean isTokenInvalid() {
        return tokenInvalid;
    }
    
    public TokenLoginRequest loginByToken(String userName, String token, String userId) {
        this.userName = userName;
        this.userId = userId;
        
        ArrayList<Hashtable<String, Object>> paramsList = new ArrayList<>();
        Hashtable<String, Object> paramsHashtable;

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 103);
        paramsHashtable.put("username", userName);
        paramsHashtable.put("token", RSAUtil.getRSAEncrypt(token));
        paramsList.add(paramsHashtable);

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 802);
        paramsList.add(paramsHashtable);

        paramsHashtable = new Hashtable<>();
        paramsHashtable.put("cmd", 208);
        paramsList.add(paramsHashtable);
        
        sendRequest(new SessionTask(), paramsList);
        return this;
    }
    
    @Override
    protected void onError(int cmd, String errMsg) {
        setMessage(errMsg);
            
        tokenInvalid = true;
        
        UserInfo info = null;
        // Looks up the record by id when one was given, otherwise loads the current user.
        if (!TextUtils.isEmpty(userId)) {
            info = UserFileStore.loadUserById(userId);
        } else {
            info = UserFileStore.loadCurrentUser();
        }
        // The token is cleared only when the loaded record's user name matches the one used for
        // login, so a different stored user keeps its token; a null userName skips the clear.
        if (info != null && userName != null && userName.equals(info.getUserName())) {
            info.setToken("");
            UserFileStore.saveUser(info);
        }
    }
}
