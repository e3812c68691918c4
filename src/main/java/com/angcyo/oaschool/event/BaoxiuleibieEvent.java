/*
 * Carries a BaoxiuLeibieResult together with the code field inherited from BaseEvent.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaoxiuLeibieResult;

public class BaoxiuleibieEvent extends BaseEvent{
    public BaoxiuLeibieResult result;
}
