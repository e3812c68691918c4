package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.TitleListResult;

/**
 * Same payload type as GuanLiEvent, kept as a separate event type.
 */
public class TitleEvent extends BaseEvent{
    public boolean loadMore = false;
    public TitleListResult result;
}
