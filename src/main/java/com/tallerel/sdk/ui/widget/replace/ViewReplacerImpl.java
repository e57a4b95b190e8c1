/*
 * Swaps whatever fills one slot of a parent layout, leaving the rest of the layout in place. On
 * the first replaceView it records the original view's parent (or the window's content frame if it
 * has none), its child index and its layout params; every later swap removes the child at that
 * index and inserts the new view there with the saved params. restoreView swaps the original view
 * back in, and inflateView builds candidate views with no parent.
 */
package com.tallerel.sdk.ui.widget.replace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 某控件的显示切换
 */
public class ViewReplacerImpl implements ViewReplacer {

    private View currentView;
    private ViewGroup parentGroup;
    /**
     * Stays 0 if the original view is not found among the parent's children, so the first child is
     * replaced in that case.
     */
    private int childIndex;
    private View originalView;
    private ViewGroup.LayoutParams originalLayoutParams;

    /**
     * @param originalView 被替换的原View
     */
    public ViewReplacerImpl(View originalView) {
        this.originalView = originalView;
    }

    private void saveOriginalState() {
        originalLayoutParams = originalView.getLayoutParams();
        if (originalView.getParent() != null) {
            //获取originalView的父控件
            parentGroup = (ViewGroup) originalView.getParent();
        } else {
            parentGroup = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);
        }
        if (parentGroup != null) {
            int count = parentGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                if (originalView == parentGroup.getChildAt(i)) {
                    childIndex = i;
                    break;
                }
            }
        }
        currentView = originalView;
    }

    @Override
    public void restoreView() {
        replaceView(originalView);
    }

    @Override
    public void replaceView(View newView) {
        if (parentGroup == null) {
            // State is captured lazily on the first swap, while the original view is still
            // attached at its slot.
            saveOriginalState();
        }
        currentView = newView;
        //重复设置相同的View，不处理
        if (parentGroup.getChildAt(childIndex) == newView) {
            return;
        }
        // A view may have only one parent, so it is detached first; addView would otherwise throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) newView.getParent();
        if (parent != null) {
            parent.removeView(newView);
        }
        //使用新的View替换掉原来显示的View
        parentGroup.removeViewAt(childIndex);
        //新设置View
        parentGroup.addView(newView, childIndex, originalLayoutParams);
        //新View的最小高度与父控件一致
        newView.setMinimumHeight(parentGroup.getMeasuredHeight());
    }

    @Override
    public View inflateView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(originalView.getContext());
        // Inflating with a null root drops the layout's own root params; replaceView supplies the
        // original view's params instead.
        return inflater.inflate(layoutId, null);
    }
}
