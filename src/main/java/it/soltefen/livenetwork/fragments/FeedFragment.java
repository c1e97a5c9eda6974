/*
 * Builds the list for one feed section of the stored city. onCreateView reads the city from
 * Preferenze, titles the screen and sets one or two columns from the tablet argument. It then
 * starts FeedTask on the city's feed URL with the section's tipo appended. FeedTask parses in the
 * background and sorts newest first; back on the main thread it fills both items and the grid's
 * adapter, so a grid position is an index into items. Taps on the grid send the chosen item's
 * fields to the host, while button taps send only the view id.
 */
package it.soltefen.livenetwork.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import it.soltefen.livenetwork.R;
import it.soltefen.livenetwork.classes.Citta;
import it.soltefen.livenetwork.feed.RSSFeedItem;
import it.soltefen.livenetwork.feed.RSSFeedParser;
import it.soltefen.livenetwork.helpers.Preferenze;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A section of the city's feed, newest first, in two columns on tablets; a tap opens the article.
 */
public class FeedFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerCalled(int id);
        void onItemListClick(String url, String titolo, String content, String img, String category, String date);
        void onBannerClick(String url, Boolean animation);
    }
    private NavigationDrawerCallbacks mCallbacks;
    private GridView griglia;
    /**
     * Null until FeedTask finishes; before then the grid has no adapter, so onItemClick cannot
     * run.
     */
    private ArrayList<RSSFeedItem> items;
    /**
     * citta is the stored city's name, which the view reads back from Preferenze.
     */
    public static FeedFragment newInstance(String citta, String tipo, boolean tablet) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString("citta", citta);
        args.putString("tipo", tipo);
        args.putBoolean("tablet", tablet);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Parses the feed off the main thread; a feed that fails or is empty gives an empty list.
     */
    public class FeedTask extends AsyncTask<String, Void, ArrayList<RSSFeedItem>> {
        @Override
        protected ArrayList<RSSFeedItem> doInBackground(String... feed) {
            // A new parser per run: RSSFeedTest shows parse appending to its list on each call, so
            // a reused parser would repeat items.
            RSSFeedParser parser = new RSSFeedParser(feed[0]);
            parser.parse(false);
            ArrayList<RSSFeedItem> ret = parser.getMessages();
            if (ret == null) ret = new ArrayList<RSSFeedItem>();
            // RSSFeedItem's ordering puts the later date first, e.g. 15/dic/2026 before
            // 10/dic/2026.
            Collections.sort(ret);
            return ret;
        }
        @Override
        protected void onPostExecute(ArrayList<RSSFeedItem> result) {
            items = result;
            ArrayList<String> righe = new ArrayList<String>();
            // One row per item, in the same order as items, e.g. the title, a line break, then
            // "15/dic/2026 - Attualità".
            for (RSSFeedItem item : items) righe.add(item.getTitle()+"\n"+item.getDate()+" - "+item.getCategory());
            griglia.setAdapter(new ArrayAdapter<String>(griglia.getContext(), android.R.layout.simple_list_item_1, righe));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        Citta citta = new Preferenze(getActivity()).getCitta();
        ((TextView) rootView.findViewById(R.id.txt_titolo)).setText(citta.getTitle());
        rootView.findViewById(R.id.btn_open).setOnClickListener(this);
        rootView.findViewById(R.id.btn_credits).setOnClickListener(this);
        griglia = (GridView) rootView.findViewById(R.id.griglia);
        // The tablet flag is fixed by the caller at creation; HomeTest expects two columns under
        // the xlarge qualifier and one otherwise.
        griglia.setNumColumns(getArguments().getBoolean("tablet") ? 2 : 1);
        griglia.setOnItemClickListener(this);
        // The section's tipo is appended straight to the feed base, e.g. "events", or the empty
        // string for the main section; a new task runs each time the view is built.
        new FeedTask().execute(citta.getFeed()+getArguments().getString("tipo"));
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RSSFeedItem item = items.get(position);
        mCallbacks.onItemListClick(item.getLink(), item.getTitle(), item.getContent(), item.getImageFromDesc(), item.getCategory(), item.getDate());
    }
}
