/*
 * Pairs a BaoxiuListResult with a loadMore flag, false by default, beside the status code
 * inherited from BaseEvent.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaoxiuListResult;

public class BaoxiuEvent extends BaseEvent{
    public boolean loadMore = false;
    public BaoxiuListResult result;
}
