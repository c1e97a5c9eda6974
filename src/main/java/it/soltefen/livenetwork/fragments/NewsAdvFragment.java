/*
 * Shows a page from a URL given at creation in a WebView, with a back button that sends its view
 * id to the host. The host is bound in onAttach; HomeTest shows a banner with a link opening this
 * page and back returning to the feed.
 */
package it.soltefen.livenetwork.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import it.soltefen.livenetwork.R;

/**
 * The sponsor's page of a banner, with back.
 */
public class NewsAdvFragment extends Fragment implements View.OnClickListener {
    public interface NavigationDrawerCallbacks { void onNavigationDrawerCalled(int id); }
    private NavigationDrawerCallbacks mCallbacks;
    public static NewsAdvFragment newInstance(String url, String titolo) {
        NewsAdvFragment fragment = new NewsAdvFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("titolo", titolo);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_adv, container, false);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        ((WebView) rootView.findViewById(R.id.web)).loadUrl(getArguments().getString("url"));
        return rootView;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without this interface fails at attach time.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) { throw new ClassCastException("Activity must implement NavigationDrawerCallbacks."); }
    }
    @Override
    public void onClick(View view) { mCallbacks.onNavigationDrawerCalled(view.getId()); }
}
