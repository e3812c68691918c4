package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.TitleListResult;

/**
 * Shares TitleListResult with TitleEvent, but the two are separate event types.
 */
public class GuanLiEvent extends BaseEvent{
    public boolean loadMore = false;
    public TitleListResult result;
}
