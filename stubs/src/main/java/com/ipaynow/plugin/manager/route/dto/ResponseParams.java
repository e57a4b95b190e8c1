/* Stand-in for the ipaynow plugin's pay result ("00" ok, "01" failed, "02" cancelled, "03" unknown). */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
