/*
 * Pairs an EmailGuanLiListResult with a loadMore flag that starts false, plus the inherited code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.EmailGuanLiListResult;

public class EmailGuanLiEvent extends BaseEvent{
    public boolean loadMore = false;
    public EmailGuanLiListResult result;
}
