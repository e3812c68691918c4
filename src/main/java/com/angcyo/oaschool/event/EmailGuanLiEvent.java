package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.EmailGuanLiListResult;

/**
 * loadMore defaults to false unless the sender sets it.
 */
public class EmailGuanLiEvent extends BaseEvent{
    public boolean loadMore = false;
    public EmailGuanLiListResult result;
}
