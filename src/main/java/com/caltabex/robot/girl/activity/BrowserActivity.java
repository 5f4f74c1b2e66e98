/*
 * Walks a list of urls. onInitStart reads the urls extra, using an empty list if it is absent, may
 * hand the first url to the video player, and then loadPage shows mUrls[mIndex] in the WebView.
 * mIndex is the only cursor: the next button increments it and calls loadPage again. loadPage
 * hides the WebView once the index passes the end and shows the next button only while another url
 * remains. startUrl and startPPT both open a one-item list without the player.
 */
package com.caltabex.robot.girl.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caltabex.robot.girl.R;
import com.fast.library.ui.ContentView;

import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Shows pages in a WebView. With isAddPlayer the first url plays in the video player and the
 * page shows the next one; "下一个" steps through the rest of the list.
 */
@ContentView(R.layout.activity_browser)
public class BrowserActivity extends CommonActivity implements View.OnClickListener {

    private static final String URLS = "urls";
    private static final String ADD_PLAYER = "isAddPlayer";

    private WebView mWebView;
    private JCVideoPlayerStandard mPlayer;
    private TextView tvTitle, tvNext;
    private ArrayList<String> mUrls;
    /**
     * Index of the url shown in the WebView; it starts at 1 when url 0 went to the player.
     */
    private int mIndex;

    public static void startUrl(CommonActivity activity, String url) {
        startVideo(activity, single(url), false);
    }

    public static void startPPT(CommonActivity activity, String url) {
        startVideo(activity, single(url), false);
    }

    /**
     * With isAddPlayer the first url is played as video and the rest are loaded as pages.
     */
    public static void startVideo(CommonActivity activity, ArrayList<String> urls, boolean isAddPlayer) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putStringArrayListExtra(URLS, urls);
        intent.putExtra(ADD_PLAYER, isAddPlayer);
        activity.startActivity(intent);
    }

    private static ArrayList<String> single(String url) {
        ArrayList<String> list = new ArrayList<>(1);
        list.add(url);
        return list;
    }

    @Override
    public void onInitStart() {
        mWebView = (WebView) findViewById(R.id.web_browser);
        mPlayer = (JCVideoPlayerStandard) findViewById(R.id.jc_browser_video);
        tvTitle = (TextView) findViewById(R.id.tv_browser_title);
        tvNext = (TextView) findViewById(R.id.tv_browser_next);
        findViewById(R.id.tv_browser_back).setOnClickListener(this);
        tvNext.setOnClickListener(this);

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on, and the wide viewport with overview mode makes pages
        // fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });

        mUrls = getIntent().getStringArrayListExtra(URLS);
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mIndex = 0;
        // The player is used only when requested and at least one url exists; for example, [video,
        // page] plays the video and loads the page at index 1.
        if (getIntent().getBooleanExtra(ADD_PLAYER, false) && !mUrls.isEmpty()) {
            mPlayer.setVisibility(View.VISIBLE);
            mPlayer.setUp(mUrls.get(0), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            mPlayer.startVideo();
            mIndex = 1;
        }
        loadPage();
    }

    private void loadPage() {
        // Example with three urls and no player: index 0 shows the page and the next button, and
        // at index 2 the button hides. With only a video url, index 1 hides the WebView.
        if (mIndex < mUrls.size()) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mUrls.get(mIndex));
        } else {
            mWebView.setVisibility(View.GONE);
        }
        // tvNext is shown only while mIndex+1 is still a valid index.
        tvNext.setVisibility(mIndex + 1 < mUrls.size() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_browser_next) {
            mIndex++;
            loadPage();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes first to the player, then to the WebView history if the WebView is visible,
        // and only then closes the screen.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Players are released only when this screen showed one.
        if (mPlayer.getVisibility() == View.VISIBLE) {
            JCVideoPlayer.releaseAllVideos();
        }
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
