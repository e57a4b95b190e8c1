/*
 * Fetches a page of MessageInfo items with command 501, adding an optype parameter before
 * PagedListRequest.requestPage builds the request.
 */
package com.tallerel.sdk.net.request;

import com.tallerel.sdk.common.entity.MessageInfo;

public class MessageListRequest extends PagedListRequest<MessageInfo>{
    
    /**
     * Values callers can pass as optType.
     */
    public static int OPT_TYPE_DEFAULT = 0;
    public static int OPT_TYPE_ALTERNATE = 1;
    
    public MessageListRequest fetchMessages (int page, String lastId, int pagesize, int optType) {
        //将optType参数写入请求参数中
        putParam("optype", optType);
        return (MessageListRequest) super.requestPage(501, page, lastId, pagesize, MessageInfo.class);
    }   
    
}
