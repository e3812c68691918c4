package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaseResult;

/**
 * Holds only a BaseResult, so only its int result is available.
 */
public class BaoxiuchuliDelQuanXianEvent extends BaseEvent {
    public BaseResult result;
}
