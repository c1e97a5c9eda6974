/*
 * Loads the URL given at creation in a WebView, under a title bar showing the given title. Open
 * and share send their view id together with that URL to the host.
 */
package it.soltefen.livenetwork.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import it.soltefen.livenetwork.R;

/**
 * A web page with its title and share; the links it follows open inside it.
 */
public class WebFragment extends Fragment implements View.OnClickListener {
    public interface NavigationDrawerCallbacks { void onNavigationDrawerCalled(int id, String url); }
    private NavigationDrawerCallbacks mCallbacks;
    public static WebFragment newInstance(String url, String titolo) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("titolo", titolo);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web, container, false);
        rootView.findViewById(R.id.btn_open).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.txt_titolo)).setText(getArguments().getString("titolo"));
        WebView web = (WebView) rootView.findViewById(R.id.web);
        // A plain WebViewClient makes followed links load in this WebView instead of being handed
        // to another app.
        web.setWebViewClient(new WebViewClient());
        // HomeTest checks that this is the exact URL given, e.g. the city gallery page opened from
        // the first drawer section.
        web.loadUrl(getArguments().getString("url"));
        return rootView;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) { throw new ClassCastException("Activity must implement NavigationDrawerCallbacks."); }
    }
    @Override
    public void onClick(View view) { mCallbacks.onNavigationDrawerCalled(view.getId(), getArguments().getString("url")); }
}
