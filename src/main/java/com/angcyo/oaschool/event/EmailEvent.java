package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.EmailListResult;

/**
 * loadMore defaults to false, and result stays null until set.
 */
public class EmailEvent extends BaseEvent{
    public boolean loadMore = false;
    public EmailListResult result;
}
