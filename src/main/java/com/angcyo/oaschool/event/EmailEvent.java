/*
 * Pairs an EmailListResult with a loadMore flag, false by default, and the inherited code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.EmailListResult;

public class EmailEvent extends BaseEvent{
    public boolean loadMore = false;
    public EmailListResult result;
}
