/*
 * Shows a fixed credits layout whose back button reports its view id to the host activity, which
 * decides what to show next. The host is captured as the callback in onAttach, before the view is
 * created, so onClick can reach it; HomeTest shows back returning to the feed.
 */
package it.soltefen.livenetwork.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.soltefen.livenetwork.R;

/**
 * The app's credits, with back.
 */
public class CreditsFragment extends Fragment implements View.OnClickListener {
    public interface NavigationDrawerCallbacks { void onNavigationDrawerCalled(int id); }
    private NavigationDrawerCallbacks mCallbacks;
    public static CreditsFragment newInstance() { return new CreditsFragment(); }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credits, container, false);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, at attach time, rather than
            // on the first tap.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) { throw new ClassCastException("Activity must implement NavigationDrawerCallbacks."); }
    }
    @Override
    public void onClick(View view) { mCallbacks.onNavigationDrawerCalled(view.getId()); }
}
