/*
 * An icon ImageView that can draw a filled red dot near its top right corner over its normal
 * image. setShowRedPoint toggles the dot and forces a redraw, the offset shifts it inward from the
 * right and top edges, and the version string is only stored and returned.
 */
package com.tallerel.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可显示小红点的图标
 */
public class RedPointImageView extends ImageView {

    //是否显示小红点
    private boolean showRedPoint;
    //红点icon版本号
    private String redPointVersion;
    //红点右边及上边的偏移
    private int redPointOffset;

    public RedPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //在原有的结果上绘小红点
        if (showRedPoint) {
            // Dot size scales with width using integer division: width 130 gives radius 10, and
            // widths under 13 give radius 0 and no visible dot.
            int radius = getWidth() / 13;
            int padding = redPointOffset + getPaddingRight();
            int topPadding = redPointOffset + getPaddingTop();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // Only half of each combined inset is applied: width 130, radius 10, offset 4 and
            // paddingRight 6 put the centre at x 130-10-5=115, and with paddingTop 0 at y 10+2=12.
            canvas.drawCircle(getWidth() - radius - padding / 2,  radius + topPadding / 2, radius, paint);
        }
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
        // Triggers onDraw so the dot appears or disappears at once.
        invalidate();
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public String getRedPointVersion() {
        return redPointVersion;
    }

    public void setRedPointVersion(String redPointVersion) {
        this.redPointVersion = redPointVersion;
    }

    public void setRedPointOffset(int redPointOffset) {
        // Unlike setShowRedPoint this does not redraw, so the new offset shows on the next draw.
        this.redPointOffset = redPointOffset;
    }
}
