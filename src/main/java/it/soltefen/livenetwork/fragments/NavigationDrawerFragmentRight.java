/*
 * Shows the stored city's banners as images in a drawer list. setUp binds the drawer and reads the
 * city. BannerTask then downloads one image per banner link and fills the list on the main thread,
 * so row i shows banner i, whose link getBanner().get(i) gives on a tap. Rows with an empty link
 * do nothing; the others close the drawer and hand the link to the host through FeedFragment's
 * callbacks.
 */
package it.soltefen.livenetwork.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import it.soltefen.livenetwork.R;
import it.soltefen.livenetwork.classes.Citta;
import it.soltefen.livenetwork.helpers.Preferenze;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The right drawer: the stored city's eight banners; a tap on one with a link opens the sponsor's page.
 */
public class NavigationDrawerFragmentRight extends Fragment implements AdapterView.OnItemClickListener {
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView lista;
    private Citta citta;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lista = (ListView) inflater.inflate(R.layout.fragment_lista, container, false);
        lista.setOnItemClickListener(this);
        return lista;
    }
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        citta = new Preferenze(getActivity()).getCitta();
        // With no stored city nothing is downloaded and the list stays empty.
        if (citta != null) new BannerTask().execute(new Void[0]);
    }
    /**
     * Downloads the banners off the main thread; one that fails stays empty.
     */
    public class BannerTask extends AsyncTask<Void, Void, Bitmap[]> {
        @Override
        protected Bitmap[] doInBackground(Void... arg0) {
            // One slot per link, e.g. eight; a download that fails leaves its slot null, so its
            // row still exists and row positions keep matching the link list.
            Bitmap[] ret = new Bitmap[citta.getBanner().size()];
            for (int i = 0; i < ret.length; i++) {
                try (InputStream in = new URL(citta.getBannerSite()+"/banner"+i+".png").openStream()) {
                    ret[i] = BitmapFactory.decodeStream(in);
                } catch (IOException e) { }
            }
            return ret;
        }
        @Override
        protected void onPostExecute(Bitmap[] banners) {
            // The layout resource is 0 because getView builds each row itself as an ImageView; a
            // null slot gives an image view with no picture.
            lista.setAdapter(new ArrayAdapter<Bitmap>(lista.getContext(), 0, banners) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView banner = new ImageView(getContext());
                    banner.setAdjustViewBounds(true);
                    banner.setImageBitmap(getItem(position));
                    return banner;
                }
            });
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String link = citta.getBanner().get(position);
        // CittaTest shows banner links equal to the network's home site stored as empty strings,
        // so those rows are not clickable; in HomeTest a tap on row 1 stays on the feed.
        if (!link.equals("")) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
            ((FeedFragment.NavigationDrawerCallbacks) getActivity()).onBannerClick(link, true);
        }
    }
}
