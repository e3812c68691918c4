package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.SmsGuanLiListResult;

/**
 * loadMore defaults to false unless the sender sets it.
 */
public class SmsGuanLiEvent extends BaseEvent{
    public boolean loadMore = false;
    public SmsGuanLiListResult result;
}
