/*
 * Shows a portrait payment screen for a PayInfo passed in the intent under "payParams", paid with
 * the current user's platform coins in a debug mode. Tapping pay sets the paying flag, disables
 * the button and starts a background thread. That thread waits one second, posts a command-203
 * request through DebugPlugin.httpRequest and parses the JSON array reply. The outcome is reported
 * through DebugPlugin's notify methods, and the screen closes via showMessageAndFinish. While
 * paying is true, the back image and the hardware back key only show a wait toast; otherwise each
 * reports a cancel before leaving.
 */
package com.lorvetor.sdk.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.bridge.DebugPlugin;
import com.lorvetor.sdk.core.SdkGlobals;
import com.lorvetor.sdk.device.ResourceIds;
import com.lorvetor.sdk.device.ToastHelper;
import com.tallerel.framework.utils.RSAUtil;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerPayActivity extends Activity {
    private PayInfo payInfo;

    private ImageView backButton;
    private TextView titleView;
    private ImageView arrowIcon;
    private TextView priceView;
    private TextView tipView;
    private Button payButton;
    /**
     * Set on the UI thread when pay is pressed and never reset; every outcome of the request
     * finishes the activity, so at most one request runs per screen.
     */
    private boolean paying;  // 是否正在支付中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        
        setContentView(ResourceIds.Layout.activityDebugPay);

        // Precondition: the launching intent must carry a PayInfo under this key, since payInfo is
        // dereferenced without a check below.
        this.payInfo = (PayInfo) getIntent().getSerializableExtra("payParams");

        backButton = (ImageView) this.findViewById(ResourceIds.Id.layerBackImage);
        titleView = (TextView) this.findViewById(ResourceIds.Id.layerTitleText);
        arrowIcon = (ImageView) this.findViewById(ResourceIds.Id.layerRightImage);
        priceView = (TextView) this.findViewById(ResourceIds.Id.tvPayMoney);
        tipView = (TextView) this.findViewById(ResourceIds.Id.tvPayIntro);
        payButton = (Button) this.findViewById(ResourceIds.Id.btnPay);

        titleView.setText("游戏充值");
        payButton.setText("使用平台币支付");
        // The header's right-hand arrow is not used on this screen; INVISIBLE keeps its space in
        // the header layout.
        arrowIcon.setVisibility(View.INVISIBLE);
        priceView.setText("充值" + payInfo.getPrice() + "元");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paying) {
                    Toast.makeText(getBaseContext(), "正在支付中，请稍候..", Toast.LENGTH_SHORT).show();
                } else {
                    DebugPlugin.notifyPayCancel();
                    InnerPayActivity.this.finish();
                }
            }
        });

        // The coin balance is read once when the screen opens. The tip shows the price both as
        // money and as the number of coins needed, the same value, just as coin equals the price
        // in the request.
        String s = "3、平台币余额：<font color='red'>" + SdkGlobals.getCurrentUser().getCoinNum() + "</font> 个<br /><br />";
        String s1 = "你将支付" + payInfo.getPrice() + "元(需" + payInfo.getPrice() + "平台币)，确定支付吗？";
        tipView.setText(Html.fromHtml("温馨提示<br />1、调式模式将使用平台币支付<br />2、平台币不足时，请联系运营发放<br />" + s + s1));

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the flag and disabling the button keep repeated taps from starting a
                // second request thread.
                if (!paying) {
                    paying = true;
                    payButton.setText("正在支付，请稍候..");
                    payButton.setEnabled(false);
                    startPayRequest();
                }
            }
        });
    }

    void startPayRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);  // 等1秒

                    String username = SdkGlobals.getUserName();
                    // The session token goes through RSAUtil.getRSAEncrypt before sending, while
                    // the username is sent as it is.
                    String token = RSAUtil.getRSAEncrypt(SdkGlobals.getToken());
                    long appid = DebugPlugin.getAppId();
                    int coinNum = payInfo.getPrice();
                    // target is always 1 and coin equals the price, so a price of 6 asks for 6
                    // coins.
                    int target = 1;
                    String apporderid = payInfo.getServerPayData();
                    String serverId = payInfo.getServerId();
                    String role = payInfo.getRoleId();
                    String roleName = payInfo.getRoleName();
                    String ext = payInfo.getExt();

                    Hashtable<String, Object> params = new Hashtable<String, Object>();
                    params.put("cmd", 203);
                    params.put("username", username);
                    params.put("token", token);
                    params.put("appid", appid);
                    params.put("target", target);
                    params.put("coin", coinNum);
                    params.put("apporderid", apporderid);
                    params.put("serverid", serverId);
                    params.put("role", role);
                    params.put("rolename", roleName);

                    // Hashtable.put throws NullPointerException on a null value, so a null field
                    // above ends in the catch block and is reported as a failure; this check keeps
                    // an empty or absent ext out of the table.
                    if (!TextUtils.isEmpty(ext)) {
                        params.put("ext", ext);
                    }

                    String respJsonStr = DebugPlugin.httpRequest(params);
                    // The reply is a JSON array of per-command results; only the first entry whose
                    // cmd is 203 is used, and the loop returns right after handling it.
                    JSONArray jsonArray = new JSONArray(respJsonStr);
                    int size = jsonArray.length();

                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        int cmd = jsonObj.getInt("cmd");
                        int code = jsonObj.getInt("code");
                        String msg = jsonObj.getString("message");

                        if (cmd == 203) {
                            if (code == 1) {
                                int newCoinNum;
                                JSONObject data = jsonObj.getJSONObject("data");
                                newCoinNum = data.getInt("coin");
                                // A coin value of -1 leaves the cached balance untouched and any
                                // other value replaces it: coin=94 sets the user's count to 94.
                                if (newCoinNum != -1 && SdkGlobals.getCurrentUser() != null) {
                                    SdkGlobals.getCurrentUser().setCoinNum(newCoinNum);
                                }

                                DebugPlugin.notifyPaySuccess();
                                showMessageAndFinish("支付成功.", InnerPayActivity.this);
                            } else {
                                DebugPlugin.notifyPayFailed(msg);
                                showMessageAndFinish(msg, InnerPayActivity.this);
                            }

                            return;  // 找到有用数据之后就直接退出
                        }
                    }
                    // Reached when no entry has cmd 203, an empty array included, so such replies
                    // take the same failure path as network or parse errors.
                    throw new Exception("支付结果异常");

                } catch (Exception e) {
                    e.printStackTrace();
                    // getMessage can be null for some exceptions; the user sees a fixed failure
                    // text either way.
                    DebugPlugin.notifyPayFailed(e.getMessage());
                    showMessageAndFinish("支付失败.", InnerPayActivity.this);
                }
            }
        }).start();
    }

    /**
     * Called from the worker thread. Only finish is posted to the UI thread through
     * DebugPlugin.runOnUiThread, and the toast call is made on the calling thread.
     */
    void showMessageAndFinish(String msg, final Activity activity) {
        ToastHelper.showShortToast(msg);
        DebugPlugin.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While paying, back is consumed so the screen cannot be left mid-request; otherwise a
        // cancel is reported and the default key handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (paying) {
                Toast.makeText(getBaseContext(), "正在支付中，请稍候..", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                DebugPlugin.notifyPayCancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
