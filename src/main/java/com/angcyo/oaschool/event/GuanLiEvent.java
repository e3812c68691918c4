/*
 * Holds a TitleListResult and a loadMore flag, the same shape as TitleEvent.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.TitleListResult;

public class GuanLiEvent extends BaseEvent{
    public boolean loadMore = false;
    public TitleListResult result;
}
