/*
 * Builds the "plus" tab: a WebView that opens the portal with a URL carrying the current user's
 * id, Base64-encoded, and the language id. Below it is a list of projects fetched through
 * ProjectCall. ProjectCall is handed disposable, which onDestroyView clears. The result returns
 * through loadProjectList, which fills the list with a ProjectAdapter.
 */
package com.peldelix.fragments;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelix.R;
import com.peldelix.adapter.ProjectAdapter;
import com.peldelix.callbacks.ProjectListCallback;
import com.peldelix.network.ProjectCall;
import com.peldelix.network.ProjectList;
import com.peldelix.util.ReferenceWrapper;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The "plus" tab: the user's projects, each opening its link, above the Plus portal.
 */
public class PlusFragment extends Fragment implements ProjectListCallback {
    private final CompositeDisposable disposable = new CompositeDisposable();
    private RecyclerView projectList;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    public PlusFragment() {
        // Required empty public constructor
    }

    public static PlusFragment newInstance() {
        PlusFragment fragment = new PlusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        ReferenceWrapper wrapper=ReferenceWrapper.getInstance(getActivity());
        // The numeric id is turned into decimal text and then Base64-encoded. For example, 42
        // becomes "NDI=" followed by the line break that Base64.DEFAULT adds.
        String userId = Base64.encodeToString(String.valueOf(wrapper.getCurrentUserId()).getBytes(), Base64.DEFAULT);
        String langId = wrapper.getLangId();
        WebView mWebView = view.findViewById(R.id.webView);
        // With a WebViewClient set, links the page opens load inside this WebView instead of going
        // to the browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // LOAD_NO_CACHE sends every load to the network, while the page's own database and app
        // cache storage stay enabled.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setSupportZoom(true);
        // Pinch zoom works through the built-in controls, while the next line keeps the on-screen
        // zoom buttons hidden.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // Third-party cookies are accepted for this WebView, so cookies from other domains the
        // portal page uses are kept.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        mWebView.loadUrl("https://plus.service-portal.example/home/AppLogin?UserId="+userId+"&LangId="+langId);

        projectList = view.findViewById(R.id.projectList);
        projectList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is requested each time the view is created, and the answer arrives through
        // loadProjectList.
        new ProjectCall(getActivity(), disposable).list(this);
        return view;
    }

    @Override
    public void loadProjectList(ArrayList<ProjectList> list) {
        // The answer can arrive after the fragment is detached; without an activity there is no
        // context for the adapter, so the list is dropped.
        if (getActivity() != null) {
            // The adapter gets the user id as plain decimal text, not the Base64 form used in the
            // portal URL.
            projectList.setAdapter(new ProjectAdapter(list, getActivity(),
                    String.valueOf(ReferenceWrapper.getInstance(getActivity()).getCurrentUserId())));
        }
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the container usable for the next onCreateView.
        disposable.clear();
        super.onDestroyView();
    }
}
