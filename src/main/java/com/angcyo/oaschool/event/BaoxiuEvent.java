package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaoxiuListResult;

/**
 * Holds a Baoxiu list result. loadMore stays false unless the sender sets it.
 */
public class BaoxiuEvent extends BaseEvent{
    public boolean loadMore = false;
    public BaoxiuListResult result;
}
