/*
 * Carries its payload in a field named schoolResult rather than result, unlike most sibling
 * events.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.SchoolResult;

/**
 * 用来请求学校数据的api的时返回的数据
 */
public class SchoolEvent extends BaseEvent{
    /**
     * Null until assigned, since there is no initializer or constructor.
     */
    public SchoolResult schoolResult ;
}
