/*
 * Carries a String result and a loadMore flag, false by default, plus the inherited code.
 */
package com.angcyo.oaschool.event;

public class ChooseDeptEvent  extends BaseEvent{
    public boolean loadMore = false;
    public String result;
}
