/*
 * Shows the act_more layout; initAfter does nothing.
 */
package com.angcyo.oaschool;

public class MoreActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.act_more);
    }

    @Override
    protected void initAfter() {

    }
}
