package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaseResult;

/**
 * Typed as BaseResult, so only the int result is readable.
 */
public class BaoxiuchuliQuanXianEvent extends BaseEvent{
    public BaseResult result;
}
