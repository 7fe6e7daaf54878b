/*
 * Opens a web page inside the app: onCreate reads two intent extras, one for the title bar text
 * and one for the address. It binds the back arrow to finish, then loads the address in a WebView
 * with JavaScript turned on.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;

/**
 * Shows the H5 page named by the extra "loadurl" under the title "centerTitleStr".
 */
public class WebViewActivity extends BaseActivity {

    ImageView back;
    TextView centerTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        back = findViewById(R.id.back);
        centerTitle = findViewById(R.id.center_title);
        webView = findViewById(R.id.webview);

        centerTitle.setText(getIntent().getStringExtra("centerTitleStr"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pages that depend on scripts would not run without this, since WebView leaves JavaScript
        // off by default.
        webView.getSettings().setJavaScriptEnabled(true);
        // links open inside this page instead of an outside browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("loadurl"));
    }
}
