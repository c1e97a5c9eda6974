/*
 * Fills a list with the names from Launcher.elenco_citta, in that order, and keeps them in nomi,
 * so a tapped position maps straight back to a name. A tap writes the name under the "citta" key
 * of Preferenze, the key HomeTest reads back, then tells the host.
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
import it.soltefen.livenetwork.ui.Launcher;

import java.util.ArrayList;

/**
 * The list of cities; a tap stores the chosen name and calls onCittaSelected.
 */
public class SelezionaFragment extends Fragment implements AdapterView.OnItemClickListener {
    public interface NavigationDrawerCallbacks { void onCittaSelected(); }
    private NavigationDrawerCallbacks mCallbacks;
    private ArrayList<String> nomi;
    public static SelezionaFragment newInstance() { return new SelezionaFragment(); }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView lista = (ListView) inflater.inflate(R.layout.fragment_lista, container, false);
        nomi = new ArrayList<String>();
        // Built fresh on each view creation, so it follows the current contents of elenco_citta.
        for (Citta citta : Launcher.elenco_citta) nomi.add(citta.getNome());
        lista.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, nomi));
        lista.setOnItemClickListener(this);
        return lista;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) { throw new ClassCastException("Activity must implement NavigationDrawerCallbacks."); }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the callback, so whatever onCittaSelected reads from Preferenze already
        // finds the new city.
        new Preferenze(getActivity()).storeUserData("citta", nomi.get(position));
        mCallbacks.onCittaSelected();
    }
}
