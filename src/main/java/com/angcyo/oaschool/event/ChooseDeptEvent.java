package com.angcyo.oaschool.event;

/**
 * Pages with loadMore, yet the result stays an unparsed String.
 */
public class ChooseDeptEvent  extends BaseEvent{
    public boolean loadMore = false;
    public String result;
}
