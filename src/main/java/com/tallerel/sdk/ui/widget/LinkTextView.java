/*
 * Fires the ClickableSpan under the finger when a touch is released, and passes every other touch
 * to TextView.
 */
package com.tallerel.sdk.ui.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可点击文本中链接的TextView（不影响自身的点击事件）
 */
public class LinkTextView extends TextView {

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getText() instanceof Spanned && getLayout() != null) {
            //找到手指下的链接
            int line = getLayout().getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
            int offset = getLayout().getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft() + getScrollX());
            ClickableSpan[] links = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
            if (links.length > 0) {
                // Only the first span at that offset is clicked, and returning true keeps the
                // view's own click from firing for this release.
                links[0].onClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
