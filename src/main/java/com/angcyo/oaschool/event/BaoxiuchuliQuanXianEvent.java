/*
 * Wraps a BaseResult holding one int, plus the status code from BaseEvent.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaseResult;

public class BaoxiuchuliQuanXianEvent extends BaseEvent{
    public BaseResult result;
}
