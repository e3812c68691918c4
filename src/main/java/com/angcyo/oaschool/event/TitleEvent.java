/*
 * Pairs a TitleListResult with a loadMore flag, false by default, and the inherited code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.TitleListResult;

public class TitleEvent extends BaseEvent{
    public boolean loadMore = false;
    public TitleListResult result;
}
