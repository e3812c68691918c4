/*
 * Carries an XiaoliListResult and the inherited code; unlike TitleEvent it has no loadMore flag.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.XiaoliListResult;

public class XiaoliEvent  extends BaseEvent{
    public XiaoliListResult result;
}
