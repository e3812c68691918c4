package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.SmsListResult;

/**
 * loadMore defaults to false, and result stays null until set.
 */
public class SmsEvent extends BaseEvent{
    public boolean loadMore = false;
    public SmsListResult result;
}
