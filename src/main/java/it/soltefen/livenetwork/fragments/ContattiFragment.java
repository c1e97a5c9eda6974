package it.soltefen.livenetwork.fragments;

/**
 * One row, the stored city's site; a tap opens it. Works as TuFragment, on another row.
 */
public class ContattiFragment extends TuFragment {
    public interface NavigationDrawerCallbacks extends TuFragment.NavigationDrawerCallbacks { }
    public static ContattiFragment newInstance() { return new ContattiFragment(); }
    @Override
    protected String getRiga() { return citta.getTitle(); }
    @Override
    protected String getUrl() { return citta.getSite(); }
}
