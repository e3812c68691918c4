package com.angcyo.oaschool.event;

/**
 * 请求响应基类
 */ public class BaseEvent {
    //请求的数据状态码
    public int code;

    public BaseEvent() {
        //do nothing
    }
}
