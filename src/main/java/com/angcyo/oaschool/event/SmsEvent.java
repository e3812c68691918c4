/*
 * Pairs an SmsListResult with a loadMore flag that starts false, plus the inherited code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.SmsListResult;

public class SmsEvent extends BaseEvent{
    public boolean loadMore = false;
    public SmsListResult result;
}
