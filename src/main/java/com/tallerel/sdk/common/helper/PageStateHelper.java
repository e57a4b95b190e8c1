/*
 * Swaps a page's content for a loading or error placeholder through a ViewReplacer, and restores
 * the original content on hide.
 */
package com.tallerel.sdk.common.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tallerel.sdk.common.app.ResourceHelper.IdRes;
import com.tallerel.sdk.common.app.ResourceHelper.LayoutRes;
import com.tallerel.sdk.ui.widget.replace.ViewReplacer;
import com.tallerel.sdk.ui.widget.replace.ViewReplacerImpl;

public class PageStateHelper {
	/**
	 * When this is null, every method does nothing.
	 */
	private ViewReplacer viewHelper;
	
	public PageStateHelper(View rootView) {
        this(new ViewReplacerImpl(rootView));
    }

	public PageStateHelper(ViewReplacer viewHelper) {
		this.viewHelper = viewHelper;
	}
	
	/**
	 * 显示加载中
	 */
	public void showLoading(){
		showLoadingWithText(null);
	}
	
	/**
	 * 显示加载错误
	 * @param listener 重新加载点击监听
	 */
	public void showError(OnClickListener listener){
		showErrorWithText(null, listener);
	}
	
	/**
	 * 显示加载错误
	 * @param text 错误提示内容
	 * @param listener 重新加载点击监听
	 */
	public void showErrorWithText(String text, OnClickListener listener){
		if(viewHelper != null){
			View view = viewHelper.inflateView(LayoutRes.xwViewLoadError);
			TextView tvTips = (TextView) view.findViewById(IdRes.tvTips);
			// A null or empty text keeps the tip text that the layout defines.
			if(!TextUtils.isEmpty(text)){
				tvTips.setText(text);
			}
			// The whole error view is the retry target, not just the tip text.
			view.setOnClickListener(listener);
			viewHelper.replaceView(view);
		}
	}
	
	/**
	 * 显示加载中
	 * @param text 加载提示内容
	 */
	public void showLoadingWithText(String text){
		if(viewHelper != null){
			View view = viewHelper.inflateView(LayoutRes.xwViewLoading);
			TextView tvTips = (TextView) view.findViewById(IdRes.tvTips);
			if(!TextUtils.isEmpty(text)){
				tvTips.setText(text);
			}
			viewHelper.replaceView(view);
		}
	}
	
	/**
	 * 显示原页面
	 */
	public void hide(){
		if(viewHelper != null){
			viewHelper.restoreView();
		}
	}

	/**
	 * Same as hide(), which restores the original page whether a loading or an error view was
	 * showing.
	 */
	public void hideLoading(){
		hide();
	}
}
