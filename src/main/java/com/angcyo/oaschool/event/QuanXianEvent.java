/*
 * Wraps a BaseResult, whose single int is read through getResult, with the inherited code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaseResult;

public class QuanXianEvent extends BaseEvent{
    public BaseResult result;
}
