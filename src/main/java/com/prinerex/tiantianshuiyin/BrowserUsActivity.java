/*
 * Shows a web page inside the app. onCreate reads an optional URL and title from the launching
 * Intent, then setProgressBar configures the WebView, loads the page and installs clients that
 * keep link navigation inside the view and drive the progress bar. The URL field is the state
 * these two share, so the Intent must be read before setProgressBar runs. The back key walks the
 * WebView's history before it closes the screen.
 */
package com.prinerex.tiantianshuiyin;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.prinerex.tiantianshuiyin.util.StatusBarUtil;

public class BrowserUsActivity extends AppCompatActivity {

    /**
     * Default page. A non-empty "URL" extra replaces it, and it is restored to this value if
     * reading the extras throws.
     */
    private String URL = "https://doc.example/gzqsy/privacy_policy.html";
    ImageView bReturn;
    TextView bTitleTv;
    RelativeLayout bTitle;
    ProgressBar bProgressBarLoading;
    WebView bWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_browser);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
        bReturn = findViewById(R.id.b_return);
        bTitleTv = findViewById(R.id.b_title_tv);
        bTitle = findViewById(R.id.b_title);
        bProgressBarLoading = findViewById(R.id.b_progressBarLoading);
        bWebView  = findViewById(R.id.b_webView);
        // calculateLuminance returns a value from 0 to 1. The white background scores at or above
        // 0.5, so the title switches to black text to stay readable.
        if (ColorUtils.calculateLuminance(getResources().getColor(R.color.white)) >= 0.5) {
            bTitleTv.setTextColor(Color.BLACK);
        }
        try {
            String url = getIntent().getStringExtra("URL");
            if (!TextUtils.isEmpty(url)) {
                URL = url;
            }
            String title = getIntent().getStringExtra("name");
            if (!TextUtils.isEmpty(title)) {
                bTitleTv.setText(title);
            }
        }catch (Exception e){
            URL = "https://doc.example/gzqsy/privacy_policy.html";
        }
        // Must come after the extras are read, because it loads whatever URL holds at that point.
        setProgressBar();
        bReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Copies page progress (0 to 100) into the bar, which matches the max of 100 set in
     * setProgressBar, and hides the bar once loading reaches 100.
     */
    private class WebChromeClientProgress extends WebChromeClient {
        @Override

        public void onProgressChanged(WebView webView, int newProgress) {
            if (bProgressBarLoading != null) {
                bProgressBarLoading.setProgress(newProgress);
                if (newProgress == 100) {
                    bProgressBarLoading.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(webView, newProgress);
        }
    }
    
    private void setProgressBar() {
        bProgressBarLoading.setMax(100);
        bWebView.getSettings().setUseWideViewPort(true);
        //支持javascript
        bWebView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        bWebView.getSettings().setSupportZoom(true);
        // 设置默认缩放方式尺寸是far
        bWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        bWebView.loadUrl(URL);
        // 设置setWebChromeClient对象
        bWebView.setWebChromeClient(new WebChromeClientProgress());
        //如果不设置WebViewClient，请求会跳转系统浏览器
        bWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the pages the WebView has visited. Returning true consumes the
        // key so the activity stays open, and only when no history is left does the default
        // handling close it.
        if (keyCode == KeyEvent.KEYCODE_BACK && bWebView.canGoBack()) {
            bWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
