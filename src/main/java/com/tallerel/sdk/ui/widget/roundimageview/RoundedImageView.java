/*
 * Clips all of the ImageView's drawing to an oval that fills the view, so a square view shows a
 * circle and a non-square one shows an ellipse.
 */
package com.tallerel.sdk.ui.widget.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（头像）
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //按控件大小裁成圆形
        clipPath.reset();
        clipPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Clipping before super.onDraw limits the image to the oval.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
