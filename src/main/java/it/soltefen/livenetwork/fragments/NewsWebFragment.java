/*
 * Renders one article from the strings given at creation, without opening its link: onCreateView
 * builds an HTML page and loads it as data. Back and share both report their view id together with
 * the article's link, so the host has the link to share.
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
 * One article: title, date, category, image and content, with back and share.
 */
public class NewsWebFragment extends Fragment implements View.OnClickListener {
    public interface NavigationDrawerCallbacks { void onNavigationDrawerCalled(int id, String url); }
    private NavigationDrawerCallbacks mCallbacks;
    public static NewsWebFragment newInstance(String url, String titolo, String content, String img, String category, String date) {
        NewsWebFragment fragment = new NewsWebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("titolo", titolo);
        args.putString("content", content);
        args.putString("img", img);
        args.putString("category", category);
        args.putString("date", date);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_web, container, false);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share).setOnClickListener(this);
        Bundle args = getArguments();
        // Values are joined as they are: a heading with the title, then a line such as
        // "13/dic/2026 - Attualità", the image at full width, and the content HTML last.
        String html = "<h2>"+args.getString("titolo")+"</h2><p>"+args.getString("date")+" - "+args.getString("category")+"</p>"
                +"<img src=\""+args.getString("img")+"\" width=\"100%\"/>"+args.getString("content");
        ((WebView) rootView.findViewById(R.id.web)).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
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
