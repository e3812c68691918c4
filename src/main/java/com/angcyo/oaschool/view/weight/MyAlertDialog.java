/*
 * Modal dialog with a title, a scrollable message and two buttons, inflated from builder_layout.
 * Each constructor removes the window title, sets the layout and then runs init, so the text
 * setters work as soon as the object exists. A tap on either button first calls the matching
 * method of the optional listener, then dismisses the dialog. Taps outside the dialog do not close
 * it.
 */
package com.angcyo.oaschool.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.angcyo.oaschool.R;

/**
 * 确定对话框和取消对话框
 */
public class MyAlertDialog extends Dialog implements View.OnClickListener {

    private TextView titleTV;
    private TextView contentTV;
    private Button okBtn;
    private Button cancelBtn;
    /**
     * Optional; while it is null, both buttons only dismiss the dialog.
     */
    private MyDialogLinstener listener;

    public MyAlertDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.builder_layout);
        // init looks up views with findViewById, so it only works after setContentView has
        // inflated the layout.
        init();
    }

    public MyAlertDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.builder_layout);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only outside taps are blocked; the back key can still cancel the dialog, and no listener
        // method runs then.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置弹出层标题
     */
    public void setTitleName(String name, int textcolor) {
        titleTV.setText(name);
        titleTV.setTextColor(textcolor);
    }

    /**
     * 设置弹出内容
     */
    public void setContent(String content) {
        contentTV.setText(content);
    }

    /**
     * 设置确定按钮文字
     */
    public void setLeftButtonText(String text) {
        okBtn.setText(text);
    }

    /**
     * 设置取消按钮文字
     */
    public void setRightButtonText(String text) {
        cancelBtn.setText(text);
    }

    /**
     * 设置监听
     */
    public void setMyDialogListener(MyDialogLinstener listener) {
        this.listener = listener;
    }

    private void init() {
        titleTV = (TextView) findViewById(R.id.title_tv);
        contentTV = (TextView) findViewById(R.id.content_tv);
        // Lets a message longer than the view scroll inside the TextView.
        contentTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        okBtn = (Button) findViewById(R.id.positiveButton);
        cancelBtn = (Button) findViewById(R.id.negativeButton);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveButton:
                if (listener != null) {
                    listener.leftBtnClick();
                }
                // Dismissal follows the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.negativeButton:
                if (listener != null) {
                    listener.rightBtnClick();
                }
                dismiss();
                break;
        }
    }


    /**
     * 弹出框监听器
     */
    public interface MyDialogLinstener {
        /**
         * Called for positiveButton, the okBtn whose text setLeftButtonText changes.
         */
        void leftBtnClick();

        /**
         * Called for negativeButton, the cancelBtn whose text setRightButtonText changes.
         */
        void rightBtnClick();
    }
}
