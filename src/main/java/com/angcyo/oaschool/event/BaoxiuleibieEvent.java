package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaoxiuLeibieResult;

/**
 * Result is null until the sender assigns it.
 */
public class BaoxiuleibieEvent extends BaseEvent{
    public BaoxiuLeibieResult result;
}
