/*
 * Carries a ZhouliListResult and the inherited status code, with no loadMore flag.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.ZhouliListResult;

public class ZhouliEvent  extends BaseEvent{
    public ZhouliListResult result;

}
