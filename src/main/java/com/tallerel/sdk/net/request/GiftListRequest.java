/*
 * Fetches one page of GiftInfo items by passing command 603 and the paging arguments to
 * PagedListRequest.requestPage.
 */
package com.tallerel.sdk.net.request;

import com.tallerel.sdk.common.entity.GiftInfo;

public class GiftListRequest extends PagedListRequest<GiftInfo>{
    
    public GiftListRequest fetchGifts (int page, String lastId, int pagesize) {
        return (GiftListRequest) super.requestPage(603, page, lastId, pagesize, GiftInfo.class);
    }   
    
}
