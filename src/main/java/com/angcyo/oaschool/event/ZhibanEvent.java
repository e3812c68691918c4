package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.ZhiBanListResult;

/**
 * Result is null until set, and code defaults to 0.
 */
public class ZhibanEvent  extends BaseEvent{
    public ZhiBanListResult result;

}
