/*
 * Pairs an SmsGuanLiListResult with a loadMore flag, false by default, and the inherited code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.SmsGuanLiListResult;

public class SmsGuanLiEvent extends BaseEvent{
    public boolean loadMore = false;
    public SmsGuanLiListResult result;
}
