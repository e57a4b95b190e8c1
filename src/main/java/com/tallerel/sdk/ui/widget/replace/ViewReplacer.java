package com.tallerel.sdk.ui.widget.replace;

import android.view.View;

/**
 * 某控件的显示切换
 */
public interface ViewReplacer {

    /**
     * 恢复原布局显示（恢复原显示某一子布局）
     */
    void restoreView();

    /**
     * 设置显示某一子布局
     * @param newView 要显示的布局
     */
    void replaceView(View newView);

    /**
     * 渲染布局文件
     * @param layoutId 资源获取id
     * @return 渲染后的布局View
     */
    View inflateView(int layoutId);
}
