/*
 * Shows a stylist's calendar as a web page inside a WebView and reacts to what that page returns.
 * The presenter is built in onViewCreated and started in onActivityCreated, which runs later, so
 * it exists before start; start then leads to showCalendarUrl with the query string. Page start
 * and finish events drive the progress dialog. Each finished page has its markup sent through the
 * HtmlViewer bridge, where it is reduced to text and read as JSON, and a success value of "0"
 * hides the WebView.
 */
package com.it.planbeauty_stylist.ui.main.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;

import org.json.JSONObject;

public class CalendarFragment extends BaseFragment  implements CalendarView{

    public static final String TAG = CalendarFragment.class.getSimpleName();
    private CalendarPresenterContract presenter;


    public static Fragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * Html.fromHtml renders the markup and toString keeps only its text, so a page whose body is a
     * JSON document yields that JSON, with entities such as &quot; turned back into plain
     * characters.
     */
    public String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }
    private WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.webview_fragment;
    }

    @Override
    public void showCalendarUrl(String params) {
        // The base comes from the calendar.base.url system property and falls back to the default.
        // It must end in a slash, because the path is appended directly, and params follow the
        // question mark unchanged.
        String url = System.getProperty("calendar.base.url", "https://salon-calendar.example/") + "webservices/stylishservices/get_stylisht_calanderview?" + params;
        webView.loadUrl(url);


    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();

    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.show(getActivity(),"please wait...",false);

    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public MainView getHostActivity() {
        // Returns null when the fragment has no context or its host does not implement MainView;
        // the presenter reads this once, in its constructor.
        return (getContext() != null && getContext() instanceof MainView) ? (MainView) getContext() : null;

    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here with the view's context and is started only later, in
        // onActivityCreated.
        presenter = new CalendarPresenter(this,new CalendarModelImpl(view.getContext()));
        webView = view.findViewById(R.id.webview);
        view.findViewById(R.id.ibtBack).setOnClickListener(v -> presenter.onBackClicked());
        view.findViewById(R.id.ibtShare).setOnClickListener(v -> presenter.onShareClicked());
        // JavaScript must be on for the javascript: URL in onPageFinished to run and reach the
        // bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setSaveFormData(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("onPageFinished-->", withoutQuery(url));
                // Hands the loaded page's markup to the HtmlViewer bridge
                webView.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                // Pairs with showLoading in onPageStarted, so the dialog covers each page load.
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("onPageStarted-->", withoutQuery(url));
                showLoading();

            }
        });
        // Exposes JsBridge to page scripts under the name HtmlViewer, which is the name the script
        // in onPageFinished calls; only methods marked @JavascriptInterface are reachable from the
        // page.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "HtmlViewer");
    }

    private static String withoutQuery(String url) {
        if (url == null) return null;
        return Uri.parse(url).buildUpon().clearQuery().fragment(null).build().toString();
    }

    class JsBridge {
        JsBridge(Context context) {
        }

        @JavascriptInterface
        public void showHTML(final String html) {
            Log.d("pldRes--",html);
            String newRes = stripHtml(html);
            Log.d("newRes--",newRes);

            JSONObject result = null;
            try {
                result = new JSONObject(newRes);
                if(result.getString("success").equals("0")){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(TAG,"Success 0");
                            webView.setVisibility(View.GONE);
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
