/*
 * Builds the privacy dialog in code. The Builder's setters only store values, and create() turns
 * them into a vertical stack inside a new InfoDialog: title, message, underlined link, then
 * button. The link starts PPB_WebViewActivity with the url in its "data" extra, then reports 1 to
 * the protocol listener and leaves the dialog open. The button dismisses the dialog and then calls
 * its own listener. Both click handlers read the builder's fields at click time, so a setter
 * called after create() changes what the link opens and which listeners run, though not the text
 * already shown.
 */
package com.ixberia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberia.apputils.R;

/**
 * The privacy dialog: a title, a message with the policy link, and one button. It closes only
 * through its button.
 */
public class InfoDialog extends Dialog {

    public interface MyOnClickListener {
        void onClick(int type);
    }

    /**
     * Private, so Builder.create() is the only way to get one, and every instance starts unable to
     * be cancelled by the back key or an outside touch.
     */
    private InfoDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String url;
        private MyOnClickListener protocolListener;
        private String buttonTitle;
        private View.OnClickListener buttonListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message, String url) {
            this.message = message;
            this.url = url;
            return this;
        }

        public Builder setProtocolClick(MyOnClickListener listener) {
            this.protocolListener = listener;
            return this;
        }

        public Builder setButton(String title, View.OnClickListener listener) {
            this.buttonTitle = title;
            this.buttonListener = listener;
            return this;
        }

        public InfoDialog create() {
            final InfoDialog dialog = new InfoDialog(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            // setPadding takes raw pixels, so the 40 is not scaled by screen density.
            root.setPadding(40, 40, 40, 40);

            TextView titleView = new TextView(activity);
            // The ids let callers find the title, message and button. The link has no id and is
            // found only by position, as the third child after title and message, so the order of
            // these addView calls matters.
            titleView.setId(R.id.dialog_title);
            titleView.setText(title);
            root.addView(titleView);

            TextView messageView = new TextView(activity);
            messageView.setId(R.id.dialog_message);
            messageView.setText(message);
            root.addView(messageView);

            TextView linkView = new TextView(activity);
            linkView.setText(url);
            linkView.setPaintFlags(linkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PPB_WebViewActivity.class);
                    intent.putExtra("data", url);
                    activity.startActivity(intent);
                    if (protocolListener != null) {
                        protocolListener.onClick(1);
                    }
                }
            });
            root.addView(linkView);

            Button button = new Button(activity);
            button.setId(R.id.dialog_button);
            button.setText(buttonTitle);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and the listener receives
                    // the Button as its view.
                    dialog.dismiss();
                    if (buttonListener != null) {
                        buttonListener.onClick(v);
                    }
                }
            });
            root.addView(button);

            dialog.setContentView(root);
            return dialog;
        }
    }
}
