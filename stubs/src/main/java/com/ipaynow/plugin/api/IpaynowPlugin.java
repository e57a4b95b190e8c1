/*
 * Stand-in for the ipaynow pay plugin. No pay app here: pay() answers the receiver on the main thread with
 * respCode "02" (user cancelled) unless a test set another respCode for the next payment first.
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private static String nextRespCode = "02";
    /** The preSign the last payment was given. */
    public static String lastPreSign;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    /** Sets the respCode the next pay answers (e.g. "00"); later ones answer "02" again. */
    public static void setNextRespCode(String respCode) {
        nextRespCode = respCode;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String preSign) {
        lastPreSign = preSign;
        final ResponseParams resp = new ResponseParams();
        resp.respCode = nextRespCode;
        resp.errorCode = "";
        resp.respMsg = "02".equals(resp.respCode) ? "用户取消" : "";
        nextRespCode = "02";
        final ReceivePayResult r = receiver;
        // No pay screen opens here; the real plugin calls back only after its own pay page closes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                r.onIpaynowTransResult(resp);
            }
        });
    }
}
