/*
 * Shows a single message with one dismissing button. The text is rendered either plain or through
 * Html.fromHtml, and its alignment comes from contentGravity.
 */
package com.tallerel.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tallerel.sdk.common.app.ResourceHelper;

public class NoticeDialog extends BaseDialog {
    private TextView contentText;
    private String content;
    private int contentGravity = Gravity.CENTER;
    private boolean html;

    public NoticeDialog(Context context, String content) {
        super(context);
        this.content = content;
        // The second button serves as the only button, and clicking it closes the dialog.
        setSecondButtonText("知道了");
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, ResourceHelper.LayoutRes.xwDialogMessage, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentText = (TextView) findViewById(ResourceHelper.IdRes.xwTvDialogMessage);

        // Empty or null content leaves the layout's default text, but gravity is still applied.
        if (!TextUtils.isEmpty(content)) {
            if (html) {
                contentText.setText(Html.fromHtml(content));
            } else {
                contentText.setText(content);
            }
        }
        contentText.setGravity(contentGravity);
    }

    /**
     * Read only in onCreate, so it must be called before the dialog is first shown.
     */
    public void setGravity(int gravity) {
        this.contentGravity = gravity;
    }
}
