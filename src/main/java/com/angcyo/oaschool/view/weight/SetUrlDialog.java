/*
 * Dialog with one text field and an OK button, inflated from pop_seturl, for entering a URL. The
 * constructors set up the window and layout before init finds the views, so setUrl can prefill the
 * field right after construction. Pressing OK passes the field's text to the optional listener and
 * then closes the dialog. Taps outside the dialog do not close it.
 */
package com.angcyo.oaschool.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.angcyo.oaschool.R;

/**
 * 选择服务器弹出框
 */
public class SetUrlDialog extends Dialog implements View.OnClickListener {

    private EditText pop_seturl_et;
    private Button pop_seturl_ok;
    /**
     * Optional; without a listener, OK only closes the dialog and the entered text is lost.
     */
    private MyDialogLinstener listener;

    public SetUrlDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pop_seturl);
        init();
    }

    public SetUrlDialog(Context context, int theme) {
        super(context, theme);
        // Must come before setContentView, which is why both constructors repeat this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pop_seturl);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    public void setUrl(String url) {
        pop_seturl_et.setText(url);
    }

    public void setMyDialogListener(MyDialogLinstener listener) {
        this.listener = listener;
    }

    private void init() {
        pop_seturl_et = (EditText) this.findViewById(R.id.pop_seturl_et);
        pop_seturl_ok = (Button) findViewById(R.id.pop_seturl_ok);
        pop_seturl_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_seturl_ok:
                if (listener != null) {
                    // The text is passed exactly as typed, so it can be empty or contain spaces.
                    listener.OnOk(pop_seturl_et.getText().toString());
                }
                // The dialog closes whether or not a listener was set.
                dismiss();
                break;
        }

    }


    /**
     * 弹出框监听器
     */
    public interface MyDialogLinstener {
        void OnOk(String url);
    }
}
