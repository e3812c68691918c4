package com.angcyo.oaschool;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.util.Constant;
import com.angcyo.oaschool.util.Util;
import com.orhanobut.hawk.Hawk;

/**
 * 详情页: shows one item's page from the server's view page of its module, by KEY_ID and "type"
 * (0 通知, 1 短信, 2 邮件, 3 校历/值班); viewing it marks it read on the server. With a
 * "rebackname" extra (the sender, from the inboxes) a reply button opens the send form.
 */
public class ContentActivity extends BaseActivity {

    public static final String KEY_ID = "key_id";

    /**
     * The view page of each type's module, by type.
     */
    private static final String[] VIEW_PAGES = {Constant.TongZhiTongZhiview,
            "/DuanXin/DuanXinview.asp", "/Email/Emailview.asp", "/XiaoLi/XiaoLiview.asp"};
    private static final String[] TITLES = {"通知详情", "短信详情", "邮件详情", "校历详情"};

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.act_content_title)
    TextView act_content_title;
    @Bind(R.id.act_content_reply)
    TextView act_content_reply;
    @Bind(R.id.act_content_web)
    WebView act_content_web;

    String id;
    int type;
    String rebackname;

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_content);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getStringExtra(KEY_ID);
        type = intent.getIntExtra("type", 0);
        rebackname = intent.getStringExtra("rebackname");
        act_content_title.setText(TITLES[type]);
        act_content_reply.setVisibility(Util.isEmpty(rebackname) ? View.GONE : View.VISIBLE);
        // Links open here rather than in a browser; the server's pages are GBK.
        act_content_web.setWebViewClient(new WebViewClient());
        act_content_web.getSettings().setDefaultTextEncodingName("gbk");
    }

    @Override
    protected void initAfter() {
        act_content_web.loadUrl(String.format("http://%s/APP%s?APPID=%s&id=%s", Hawk.get(WelcomeActivity.KEY_IP, ""),
                VIEW_PAGES[type], OaApplication.getUserInfo().appid, id));
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    /**
     * Opens the SMS (type 1) or e-mail (type 2) form with the receiver fixed to the sender.
     */
    @OnClick(R.id.act_content_reply)
    public void onReply() {
        Intent intent = new Intent(this, type == 2 ? SendEmailActivity.class : SendSmsActivity.class);
        intent.putExtra("rebackname", rebackname);
        startActivity(intent);
    }
}
