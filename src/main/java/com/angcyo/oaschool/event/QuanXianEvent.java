package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.BaseResult;

/**
 * Only the int result of BaseResult is carried.
 */
public class QuanXianEvent extends BaseEvent{
    public BaseResult result;
}
