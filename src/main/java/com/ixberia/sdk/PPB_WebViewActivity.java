/*
 * Builds its screen without a layout file: a vertical LinearLayout with a Back button on top and a
 * WebView filling the space below it.
 */
package com.ixberia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixberia.apputils.R;

/**
 * Shows the url of its "data" extra, with a button that goes back.
 */
public class PPB_WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Button back = new Button(this);
        // Tests find the button and the WebView by these ids.
        back.setId(R.id.button);
        back.setText("Back");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);

        WebView webView = new WebView(this);
        webView.setId(R.id.webView);
        // With a plain WebViewClient, links tapped in the page load inside this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The url is read only once, here in onCreate; InfoDialog's link puts it under the "data"
        // key.
        webView.loadUrl(getIntent().getStringExtra("data"));
    }
}
