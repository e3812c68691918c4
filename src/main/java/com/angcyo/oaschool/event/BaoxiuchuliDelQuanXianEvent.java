/*
 * Carries a BaseResult, whose only field is an int result, with the inherited code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaseResult;

public class BaoxiuchuliDelQuanXianEvent extends BaseEvent {
    public BaseResult result;
}
