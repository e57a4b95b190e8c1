/*
 * Loads paged lists in the background and reports them to a ListViewCallback view. refresh and
 * loadPage post background messages. handleBackgroundMessage fetches the page through requestPage,
 * then posts a UI message that handleUiMessage turns into a view callback. The last page that
 * loaded successfully is kept in listInfo, and its lastId is sent with the next page request.
 * Subclasses supply the request code, response class and page size, or replace requestPage
 * entirely.
 */
package com.tallerel.sdk.common.base;

import android.os.Message;
import android.text.TextUtils;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.entity.PageResult;
import com.tallerel.sdk.net.request.PagedListRequest;

import java.util.List;

/**
 * 带分页的presenter
 * v 用户实现的view需要继承自ListViewCallback
 * m 当前页面的业务对象
 */
public abstract class BaseListPresenter<V extends BaseListPresenter.ListViewCallback, M> extends BaseWorkerPresenter<V> {

    /**
     * Codes for messages handled by handleUiMessage.
     */
    private static final int MSG_REFRESH = 0x10001;
    private static final int MSG_REFRESH_FAIL = 0x10002;

    private static final int MSG_MORE = 4099;
    private static final int MSG_MORE_FAIL = 4100;
    private static final int MSG_LOADING = 4101;

    /**
     * Codes for messages handled by handleBackgroundMessage.
     */
    private static final int MSG_PAGE_LOAD = 8193;
    private static final int MSG_DO_REFRESH = 8194;

    /**
     * The most recent page returned by requestPage. It is replaced only on success, so a failed
     * load keeps the earlier lastId.
     */
    private PageResult<M> listInfo;

    public BaseListPresenter() {
        this(null);
    }

    public BaseListPresenter(V view) {
        super(view);
    }

    @Override
    public void handleUiMessage(Message msg) {
        // Every case checks mView, so a result that arrives after the view is gone is dropped.
        switch (msg.what) {
            case MSG_REFRESH:
                if (mView != null && msg.obj instanceof PageResult) {
                    PageResult<M> commonListInfo = (PageResult<M>) msg.obj;
                    // The list counts as complete when the page reports hasNext equal to 0; any
                    // other value allows more pages to load.
                    mView.showRefreshData(commonListInfo.getList(), commonListInfo.getHasNext() == 0);
                }
                break;
            case MSG_REFRESH_FAIL:
                if (mView != null) {
                    mView.onRefreshFailed();
                }
                break;
            case MSG_MORE:
                if (mView != null && msg.obj instanceof PageResult) {
                    PageResult<M> commonListInfo = (PageResult<M>) msg.obj;
                    mView.showMoreData(commonListInfo.getList(), commonListInfo.getHasNext() == 0);
                }
                break;
            case MSG_MORE_FAIL:
                if (mView != null) {
                    // arg1 carries the number of the page that failed, so the view knows which
                    // page to retry.
                    mView.onPageLoadFailed(msg.arg1);
                }
                break;
            case MSG_LOADING:
                if (mView != null) {
                    mView.showLoading();
                }
                break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case MSG_DO_REFRESH: {
                // A refresh always requests page 1 with lastId "0", and the result replaces the
                // view's data.
                PageResult<M> listInfo = fetchList(true, 1);
                if (listInfo != null) {
                    Message refreshMsg = obtainUiMessage();
                    refreshMsg.what = MSG_REFRESH;
                    refreshMsg.obj = transformListInfo(listInfo);
                    refreshMsg.sendToTarget();
                } else {
                    sendEmptyUiMessage(MSG_REFRESH_FAIL);
                }
            }
            break;

            case MSG_PAGE_LOAD: {
                int pageIndex = msg.arg1;
                // Only the first page shows the loading indicator, and it is posted before the
                // request blocks.
                if (pageIndex == 1) {
                    // 显示loading
                    sendEmptyUiMessage(MSG_LOADING);
                }
                PageResult<M> listInfo = fetchList(false, pageIndex);
                if (listInfo != null) {
                    Message moreMsg = obtainUiMessage();
                    moreMsg.what = MSG_MORE;
                    moreMsg.obj = transformListInfo(listInfo);
                    moreMsg.sendToTarget();
                } else {
                    Message moreMsg = obtainUiMessage();
                    moreMsg.what = MSG_MORE_FAIL;
                    moreMsg.arg1 = pageIndex;
                    sendUiMessage(moreMsg);
                }
            }
            break;
        }
    }

    /**
     * Chooses the lastId to send: "0" for a refresh or for page 1, otherwise the stored page's
     * lastId if it is non-empty. For example, after a page whose lastId is "57", loadPage(3)
     * requests page 3 with "57"; with no stored page, or an empty lastId, it sends "0".
     */
    private PageResult<M> fetchList(boolean isRefresh, int index) {
        String lastId = "0";
        if (!isRefresh && index != 1) {
            if (listInfo != null && !TextUtils.isEmpty(listInfo.getLastId())) {
                lastId = listInfo.getLastId();
            }
        }
        PageResult<M> pageInfo = requestPage(index, lastId);
        if (pageInfo != null) {
            this.listInfo = pageInfo;
        }
        return pageInfo;
    }

    /**
     * 执行刷新请求
     */
    public void refresh() {
        sendEmptyBackgroundMessage(MSG_DO_REFRESH);
    }

    /**
     * 执行加载
     * 第一页也通过此方法加载
     */
    public void loadPage(int pageIndex) {
        Message message = this.obtainBackgroundMessage();
        message.what = MSG_PAGE_LOAD;
        message.arg1 = pageIndex;
        this.sendBackgroundMessage(message);
    }

    /**
     * 对业务列表进行格式化转换
     * 可以用于去重等操作
     */
    protected PageResult<M> transformListInfo(PageResult<M> info) {
        return info;
    }

    /**
     * 获取每页数据条数
     * 默认为10
     * @return 返回每页数量
     */
    public int getPageSize() {
        return 10;
    }

    /**
     * 返回对应页面数据
     * 子类最好重写
     * @param pageIndex 页号
     * @param lastId 第一页时为"0"
     * @return 结果列表
     */
    protected PageResult<M> requestPage(int pageIndex, String lastId) {
        // A failed request yields null, which the callers turn into a refresh-failure or
        // page-failure message.
        PagedListRequest pagedListRequest = new PagedListRequest<M>().requestPage(getRequestCode(), pageIndex, lastId, getPageSize(), getResponseClass());
        if (pagedListRequest.isSuccess()) {
            return pagedListRequest.getListInfo();
        } else {
            return null;
        }
    }

    /**
     * 返回业务请求code
     * 默认为0
     */
    protected int getRequestCode() {
        return 0;
    }

    /**
     * 返回分页请求的class
     */
    protected Class getResponseClass() {
        return null;
    }

    /**
     * The methods the presenter calls from handleUiMessage; this presenter never calls
     * onItemClicked itself.
     */
    public interface ListViewCallback<M> {
        // 展示加载动画
        void showLoading();

        // 刷新展示数据
        void showRefreshData(List<M> data, boolean isAllDataLoaded);

        // 展示增量分页数据
        void showMoreData(List<M> data, boolean isAllDataLoaded);

        // 某一页加载失败后触发
        void onPageLoadFailed(int pageIndex);

        // 刷新失败后触发
        void onRefreshFailed();

        // 点击列表项后
        void onItemClicked(int position, M itemInfo);
    }
}
