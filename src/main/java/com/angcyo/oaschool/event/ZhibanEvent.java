/*
 * Carries a ZhiBanListResult with the inherited status code and no loadMore flag.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.ZhiBanListResult;

public class ZhibanEvent  extends BaseEvent{
    public ZhiBanListResult result;

}
