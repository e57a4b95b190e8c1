/*
 * Requests one page of a list for a caller-chosen cmd and parses the reply into a PageResult of
 * the given entity class. Subclasses can add keys with putParam and handle replies for other cmds
 * in onOtherResponse.
 */
package com.tallerel.sdk.net.request;

import android.text.TextUtils;

import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.common.entity.PageResult;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 请求一个分页列表信息
 */
public class PagedListRequest<M> extends BaseRequest {
	class PagedListTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}
	}

	private PageResult<M> listInfo;
	private Class entityClass;
	/**
	 * The params map and list are fields, so one instance keeps its map between calls. Calling
	 * requestPage again overwrites the keys and appends the same map to the list once more.
	 */
	private ArrayList<Hashtable<String, Object>> paramList = new ArrayList<Hashtable<String, Object>>();
	private Hashtable<String, Object> params = new Hashtable<String, Object>();
	private int cmd;

	public PagedListRequest() {
	}

	public PagedListRequest requestPage(int cmd, int page,
			String lastId, int pagesize,Class classType) {
		this.cmd = cmd;
		this.entityClass=classType;
		params.put("cmd", this.cmd);
		params.put("page", page);
		params.put("lastid", lastId);
		params.put("pagesize", pagesize);

		paramList.add(params);
		sendRequest(new PagedListTask(), paramList);

		return this;
	}

	/**
	 * Must be called before requestPage for the key to be part of the sent request.
	 */
	protected void putParam(String key, Object value) {
		params.put(key, value);
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {
		// A reply for this cmd with empty data also goes to onOtherResponse, along with replies
		// for every other cmd.
		if (cmd == this.cmd && !TextUtils.isEmpty(dataJsonStr)) {
			setListInfo(PageResult.parse(dataJsonStr, entityClass));
			setSuccess(true);
		}
        else {
            onOtherResponse(cmd,dataJsonStr,msg);
        }

		return true;
	}

    protected void onOtherResponse(int cmd, String dataJsonStr, String msg){}

	@Override
	protected boolean onError(int cmd, int code, String msg) {
		boolean result = true;
		if (cmd == this.cmd) {
			setErrorMsg(msg);
			setSuccess(false);
			result = false;
		}
		return result;
	}

	public PageResult<M> getListInfo() {
		return listInfo;
	}

	public void setListInfo(PageResult<M> commonListInfo) {
		this.listInfo = commonListInfo;
	}

}
