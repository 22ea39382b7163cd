/*
 * Loads a payment page in a WebView from the URL given at creation, and lets the page upload a
 * file through the system picker. instanceOf puts the bean's URL under "url" in the arguments, and
 * onCreateView reads it back after setting up the WebView. When the page asks for a file, its
 * callback is stored in mUploadMessage and a chooser is started with FILECHOOSER_RESULTCODE.
 * onActivityResult then hands the picked Uri, or null, back to the page and clears the field. A
 * progress bar stays visible while loading and is hidden at 100.
 */
package com.peldelix.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.PaymentURLBean;

public class PaymentWebview extends Fragment {

    WebView webView;
    ProgressBar progressBar;

    public static PaymentWebview instanceOf(PaymentURLBean bean) {

        PaymentWebview fragment = new PaymentWebview();
        // A newly built fragment has no arguments yet, so this yields null and a new Bundle is
        // made.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("url",bean.getStrUrl());
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Holds the pending file request between starting the picker and onActivityResult. A new
     * request overwrites an earlier one.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE=1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Toast.makeText(getActivity(), "activity result" , Toast.LENGTH_SHORT).show();

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending request, the result is ignored.
            if (null == mUploadMessage) return;
            // A cancelled pick or a missing intent is passed on as null, so the pending request is
            // still answered.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so the same callback is never answered twice.
            mUploadMessage = null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        ((SubscriptionActivity) getActivity()).showBackButton();
        View view = inflater.inflate(R.layout.payment_webview, null,
                false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        webView = (WebView) view.findViewById(R.id.webview_payment);
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep navigation inside this WebView
                view.loadUrl(url);
                return false;
            }
        });
        // JavaScript is enabled for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebChromeClient(new WebChromeClient() {

            // From Android 5.0 the WebView asks here; the picked file goes back as a one-entry
            // array, or null when none was picked.
            @Override
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Wraps the array callback in a single-Uri one, so the same openFileChooser path
                // serves every Android version.
                openFileChooser(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                    }
                });
                // Returning true tells the WebView the request is taken and filePathCallback will
                // be called.
                return true;
            }

            // These overloads carry no @Override because they are not public WebChromeClient
            // methods. Before Android 5.0 the WebView looks them up by name and signature.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Each overload stores the callback and opens a picker for openable content of any
                // type.
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // Same as the one-argument form; acceptType is not used, so any type of file can be
            // picked.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult( Intent.createChooser( i, "File Browser" ), FILECHOOSER_RESULTCODE );
            }

            // The capture argument is ignored as well, so this overload also opens the plain
            // picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE );
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                //Progress bar
                Log.e("Progress chages",newProgress+"");
                // The bar is hidden only at exactly 100. Any lower value shows it again, for
                // example when a new page starts loading at 10.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        // Reads the URL stored by instanceOf. A fragment built any other way has no arguments
        // here.
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
