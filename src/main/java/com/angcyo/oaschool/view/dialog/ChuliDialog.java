/*
 * Builds a themed dialog from the chuli layout with a title and several clickable text options.
 * create inflates the layout, caches each option view and wires the stored listeners; the
 * set...Button calls then fill in text and listeners on those views. The delete option and its
 * divider appear only when create is passed true, and the Builder keeps the last dialog it made so
 * setDiologDismiss can close it.
 */
package com.angcyo.oaschool.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.angcyo.oaschool.R;

public class ChuliDialog extends Dialog {
    public ChuliDialog(Context context) {
        super(context);
    }

    public ChuliDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * create builds the views, so every set...Button call below must come after it; each setter
     * but setCancelButton attaches its listener to the view that create built.
     */
    public static class Builder {
        /**
         * Used to inflate the layout and to build the themed dialog; it stays with the builder
         * across create calls.
         */
        private Context context;
        private View contentView;
        private TextView cancel_tv;
        private TextView title;
        private TextView delete_tv;
        private View delete_v;
        private TextView weixiuing_tv;
        private TextView xiuhao_tv;
        private TextView canot_weixiu_tv;
        private TextView know_tv;

        /**
         * Dialog from the last create call; null before that, which makes setDiologDismiss a
         * no-op.
         */
        ChuliDialog dialog ;

        /**
         * Listeners kept by the setters; except for cancel, create attaches these saved values to
         * the new views, so on a first create they are null and on a later create the previous
         * dialog's listeners carry over.
         */
        private View.OnClickListener cancel_btnClickListener;
        private View.OnClickListener delete_btnClickListener;
        private View.OnClickListener weixiuing_btnClickListener;
        private View.OnClickListener xiuhao_btnClickListener;
        private View.OnClickListener canot_weixiu_btnClickListener;
        private View.OnClickListener know_btnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        // The button setters below require create() to have been called first
        public Builder setCancelButton(String cancel_btnText, View.OnClickListener listener) {
            this.cancel_tv.setText(cancel_btnText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Sets only the title text; the title gets no listener.
         */
        public Builder setTitleButton(String title_btnText) {
            this.title.setText(title_btnText);
            return this;
        }

        public Builder setDeleteButton(String delete_btnText, View.OnClickListener listener) {
            // Replaces whatever listener create attached, and is saved so a later create reuses
            // it.
            this.delete_tv.setText(delete_btnText);
            this.delete_btnClickListener = listener;
            this.delete_tv.setOnClickListener(listener);
            return this;
        }

        public Builder setKnowButton(String know_btnText, View.OnClickListener listener) {
            this.know_tv.setText(know_btnText);
            this.know_btnClickListener = listener;
            this.know_tv.setOnClickListener(listener);
            return this;
        }

        public Builder setWeixiuingButton(String weixiuing_btnText, View.OnClickListener listener) {
            this.weixiuing_tv.setText(weixiuing_btnText);
            this.weixiuing_btnClickListener = listener;
            this.weixiuing_tv.setOnClickListener(listener);
            return this;
        }

        public Builder setXiuhaoButton(String xiuhao_btnText, View.OnClickListener listener) {
            this.xiuhao_tv.setText(xiuhao_btnText);
            this.xiuhao_btnClickListener = listener;
            this.xiuhao_tv.setOnClickListener(listener);
            return this;
        }

        public Builder setCanot_weixiuButton(String canot_weixiu_btnText, View.OnClickListener listener) {
            this.canot_weixiu_tv.setText(canot_weixiu_btnText);
            this.canot_weixiu_btnClickListener = listener;
            this.canot_weixiu_tv.setOnClickListener(listener);
            return this;
        }

        /**
         * Closes only the dialog from the most recent create; earlier ones are not tracked.
         */
        public Builder setDiologDismiss() {
            if(this.dialog != null)
                this.dialog.dismiss() ;
            return this;
        }

        /**
         * Each call makes a new dialog and replaces every cached view, so setters called
         * afterwards reach only this dialog.
         */
        public ChuliDialog create(boolean isDel) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            this.dialog = new ChuliDialog(context, R.style.mystyle);
            // Inflated without a parent; addContentView below supplies the full-width,
            // content-height layout params.
            View layout = inflater.inflate(R.layout.chuli, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            this.title = (TextView) layout.findViewById(R.id.title);

            this.cancel_tv = (TextView) layout.findViewById(R.id.cancel_tv);
            this.delete_tv = (TextView) layout.findViewById(R.id.delete_tv);
            this.delete_v = layout.findViewById(R.id.delete_v);
            // Passing false hides both the delete option and its divider view; setDeleteButton
            // still works but affects a hidden view.
            if(!isDel){
                delete_tv.setVisibility(View.GONE);
                delete_v.setVisibility(View.GONE);
            }
            this.weixiuing_tv = (TextView) layout.findViewById(R.id.weixiuing_tv);
            this.xiuhao_tv = (TextView) layout.findViewById(R.id.xiuhao_tv);
            this.canot_weixiu_tv = (TextView) layout.findViewById(R.id.canot_weixiu_tv);
            this.know_tv = (TextView) layout.findViewById(R.id.know_tv);
            // set the cancel button
            cancel_tv
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
            delete_tv
                    .setOnClickListener(delete_btnClickListener);
            weixiuing_tv
                    .setOnClickListener(weixiuing_btnClickListener);
            xiuhao_tv
                    .setOnClickListener(xiuhao_btnClickListener);
            canot_weixiu_tv
                    .setOnClickListener(canot_weixiu_btnClickListener);
            know_tv
                    .setOnClickListener(know_btnClickListener);

            // Sets the same layout again as the whole content after it was added above; the dialog
            // is returned unshown, so callers must call show.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
