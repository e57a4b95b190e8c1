/*
 * Tells the player which gift was claimed and shows its code, with a button that passes the code
 * to QqUtil.copyText and shows a confirming toast. The gift layout is added through
 * createContentView, and the confirm button comes from BaseDialog and closes the dialog.
 */
package com.tallerel.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.QqUtil;
import com.tallerel.sdk.common.app.ResourceHelper;

public class GiftDialog extends BaseDialog {
    private TextView claimedText;
    private TextView codeText;
    private Button copyButton;

    private String giftName;
    private String giftCode;

    public GiftDialog(Context context, String giftName, String giftCode) {
        super(context);

        this.giftName = giftName;
        this.giftCode = giftCode;

        // Set before onCreate, where BaseDialog reads it, so the confirm button is shown.
        setFirstButtonText("确定");
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, ResourceHelper.LayoutRes.xwDialogGift, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These ids belong to the gift layout, which exists only after super.onCreate has added
        // it.
        claimedText = (TextView) findViewById(ResourceHelper.IdRes.xwTvGiftName);
        codeText = (TextView) findViewById(ResourceHelper.IdRes.xwTvGiftCode);
        copyButton = (Button) findViewById(ResourceHelper.IdRes.xwBtnCopy);

        // An empty name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(giftName)) {
            claimedText.setText("已领取" + giftName);
        }
        // Without a code, the copy button gets no listener, so tapping it does nothing.
        if (!TextUtils.isEmpty(giftCode)) {
            codeText.setText(giftCode);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QqUtil.copyText(giftCode);
                    ToastUtil.show("已复制");
                }
            });
        }
    }
}
