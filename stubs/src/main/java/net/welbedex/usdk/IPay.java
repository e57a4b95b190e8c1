/* Stand-in for the USDK host's pay plug-in contract. */
package net.welbedex.usdk;

import net.welbedex.usdk.data.remote.res.WebPreOrderResult;

public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams data);

    void webPay(WebPreOrderResult result);
}
