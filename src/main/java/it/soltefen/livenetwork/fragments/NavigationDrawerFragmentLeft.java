/*
 * Lists the feed sections in a drawer and reports the tapped position to the host. onCreateView
 * only creates the empty list. setUp, which must follow it, binds the drawer and fills the list
 * from the sezioni array for the stored city, dropping the last entry when that city has no
 * Necrologi. The position passed on is an index into that array, so the host's mapping must follow
 * the array's order.
 */
package it.soltefen.livenetwork.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.soltefen.livenetwork.R;
import it.soltefen.livenetwork.classes.Citta;
import it.soltefen.livenetwork.helpers.Preferenze;

import java.util.Arrays;

/**
 * The left drawer: Home's sections, in Home's order; a tap closes the drawer and selects one.
 */
public class NavigationDrawerFragmentLeft extends Fragment implements AdapterView.OnItemClickListener {
    public interface NavigationDrawerCallbacks { void onNavigationDrawerItemSelected(int position); }
    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView lista;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lista = (ListView) inflater.inflate(R.layout.fragment_lista, container, false);
        lista.setOnItemClickListener(this);
        return lista;
    }
    /**
     * Called again after a new city is chosen; Necrologi, the last section, only for cities that have it.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        Citta citta = new Preferenze(getActivity()).getCitta();
        String[] sezioni = getResources().getStringArray(R.array.sezioni);
        // E.g. nine sections for a city with Necrologi become eight; with no stored city the list
        // is also shortened.
        if (citta == null || !citta.getNecrologi()) sezioni = Arrays.copyOf(sezioni, sezioni.length - 1);
        lista.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, sezioni));
    }
    /**
     * False before setUp, while no drawer is bound.
     */
    public boolean isDrawerOpen() { return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView); }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) { throw new ClassCastException("Activity must implement NavigationDrawerCallbacks."); }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list gets its rows only in setUp, which also binds mDrawerLayout, so a tap cannot
        // find it null.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
        mCallbacks.onNavigationDrawerItemSelected(position);
    }
}
