/*
 * Reports a game role's user, server and level details (cmd 10902).
 */
package com.tallerel.sdk.net.request;

import com.tallerel.sdk.common.base.BaseRequest;
import com.tallerel.sdk.common.base.BaseRequestPackage;
import com.tallerel.sdk.net.UrlConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class RoleReportRequest extends BaseRequest {
	class RoleReportTask extends BaseRequestPackage {

		@Override
		public String getBaseUrl() {
			return UrlConfig.getBaseUrl();
		}

	}

	public RoleReportRequest() {
	}
	
	public RoleReportRequest submitRole(String userid, String username, String role, String rolename, String serverid, String servername, String rolelevel) {
		ArrayList<Hashtable<String, Object>> dataParams = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("cmd", 10902);
		// Each null argument becomes an empty string, so Hashtable.put never receives a null here.
		params.put("userid", userid == null ? "" : userid);
		params.put("username", username == null ? "" : username);
		params.put("role", role == null ? "" : role);
		params.put("rolename", rolename == null ? "" : rolename);
		params.put("serverid", serverid == null ? "" : serverid);
		params.put("servername", servername == null ? "" : servername);
		params.put("rolelevel", rolelevel == null ? "" : rolelevel);

		dataParams.add(params);
		// The one-element list and a RoleReportTask, whose base URL comes from UrlConfig, are
		// handed to sendRequest together.
		sendRequest(new RoleReportTask(), dataParams);

		return this;
	}

	@Override
	protected boolean onResponse(int cmd, String dataJsonStr, String msg) {
		// Any reply for this cmd counts as success, with or without data.
		if (cmd == 10902) {
			setSuccess(true);
		}

		return true;
	}
}
