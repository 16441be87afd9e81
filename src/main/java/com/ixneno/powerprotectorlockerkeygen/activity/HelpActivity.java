/*
 * Shows one of two web pages in a WebView, picked by the "index" intent extra, under a matching
 * title, and closes on the back image or the toolbar home arrow. JavaScript, file access and the
 * app cache are turned on before the page loads. The WebView's history is saved and restored when
 * the activity is recreated. The inner chrome client handles full-screen web video by laying the
 * page's custom view over the whole window and later putting back the system bars and orientation
 * it saved.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixneno.powerprotectorlockerkeygen.R;

/**
 * Every screen here extends AppCompatActivity and sets FLAG_SECURE right after setContentView, so window content
 * is kept out of screenshots and the recent-apps preview.
 */
public class HelpActivity extends AppCompatActivity {

    public WebView webView;
    public ImageView backImage;
    public TextView titleView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        webView = findViewById(R.id.webView);
        titleView =findViewById(R.id.Title);

        // The chrome client handles full-screen video. The plain WebViewClient keeps link
        // navigation inside this view instead of handing it to another app.
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);


        // A missing extra defaults to 1, the help page. Any value other than 1 or 2 loads no page
        // and leaves the title as the layout sets it.
        int index=getIntent().getIntExtra("index",1);
        if(index==1) {
            titleView.setText(getString(R.string.help));
            webView.loadUrl("https://www.vendor-site.example/index.php/Web/Welcome/contact");
        }
        else if(index==2) {
            titleView.setText(getString(R.string.SupportGuidelinesTitle));
            webView.loadUrl("https://www.product-site.example/processfaq1");
        }

        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The toolbar home arrow closes the screen the same way the back image does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * webView is assigned in onCreate, which runs before this method and before
     * onSaveInstanceState, so both can use it directly.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    public class FullscreenChromeClient extends WebChromeClient {

        /**
         * customView is non-null only while a full-screen view is attached. The saved visibility
         * and orientation are captured when it is shown and put back when it is hidden.
         */
        public View customView;
        public CustomViewCallback customViewCallback;
        public int originalSystemUiVisibility;
        public int originalOrientation;

        public FullscreenChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns the poster bitmap only while full screen is active, and null otherwise.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Undoes onShowCustomView in order: it detaches the view, restores the saved system UI
         * flags and orientation, then tells WebView through the stored callback that the view is
         * gone.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
            setRequestedOrientation(this.originalOrientation);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one view is active hides the current view and returns,
            // so the new view is not attached.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = view;
            // These are read before the immersive flags below overwrite them, so onHideCustomView
            // can restore the earlier state.
            this.originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.originalOrientation = getRequestedOrientation();
            this.customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The layout flags let content draw under the bars, HIDE_NAVIGATION and FULLSCREEN
            // hide both bars, and IMMERSIVE keeps them hidden until the user swipes in from an
            // edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

}
