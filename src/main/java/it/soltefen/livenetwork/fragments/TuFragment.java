/*
 * Shows one row built from the stored city and, on a tap, hands the host a URL and the row's text
 * as title. getRiga and getUrl are the two points a subclass overrides to show another row, as
 * ContattiFragment does. Both read citta, which onCreateView loads from Preferenze before either
 * runs. The open button instead sends its view id.
 */
package it.soltefen.livenetwork.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.soltefen.livenetwork.R;
import it.soltefen.livenetwork.classes.Citta;
import it.soltefen.livenetwork.helpers.Preferenze;

/**
 * One row, the stored city's Twitter user; a tap opens its page.
 */
public class TuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerCalled(int id);
        void onNewUrl(String url, String titolo);
    }
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Protected so that subclasses' getRiga and getUrl can read it; null until onCreateView.
     */
    protected Citta citta;
    public static TuFragment newInstance() { return new TuFragment(); }
    protected String getRiga() { return "@"+citta.getTwitterUser(); }
    protected String getUrl() { return citta.getTwitter(); }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_link, container, false);
        citta = new Preferenze(getActivity()).getCitta();
        rootView.findViewById(R.id.btn_open).setOnClickListener(this);
        ListView lista = (ListView) rootView.findViewById(R.id.lista);
        lista.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new String[] { getRiga() }));
        lista.setOnItemClickListener(this);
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
    public void onClick(View view) { mCallbacks.onNavigationDrawerCalled(view.getId()); }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { mCallbacks.onNewUrl(getUrl(), getRiga()); }
}
