/*
 * Shows a popup advertising image at launch and then tells the host activity to start the app.
 * When the view is created, a background task downloads popup.png from the current city's banner
 * site. When it finishes, the image is shown and onStartApp is called. A tap on the banner or on
 * the surrounding touch area cancels the download and calls onStartApp at once. The host activity
 * must implement AdvCallbacks.
 */
package it.soltefen.livenetwork.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import it.soltefen.livenetwork.R;
import it.soltefen.livenetwork.helpers.Preferenze;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class AdvFragment extends Fragment implements View.OnClickListener {
    public interface AdvCallbacks { void onStartApp(); }
    /**
     * The activity this instance is attached to; cleared on detach.
     */
    private AdvCallbacks mCallbacks;
    ImageView banner;
    WindowManager wm;
    GoHomeAfterDelay task = null;
    /**
     * Stores the city name in the arguments under the key "citta", so it survives the fragment
     * being recreated.
     */
    public static AdvFragment newInstance(String citta) {
        AdvFragment fragment = new AdvFragment();
        Bundle args = new Bundle();
        args.putString("citta", citta);
        fragment.setArguments(args);
        return fragment;
    }
    public class GoHomeAfterDelay extends AsyncTask<Void, Void, Void> {
        Bitmap ret;
        @Override
        protected Void doInBackground(Void... arg0) {
            // The city comes from Preferenze, not from the fragment arguments. getActivity() is
            // called on the worker thread.
            Preferenze pref = new Preferenze(getActivity());
            try {
                URL thumb_u = new URL(pref.getCitta().getBannerSite()+"/popup.png");
                // ret stays null when the download or decode fails.
                ret = getRemoteImage(thumb_u);
            } catch (MalformedURLException e1) { e1.printStackTrace(); }
            return null;
        }
        @Override
        protected void onCancelled() { }
        @Override
        protected void onPostExecute(Void result) {
            try {
            	System.out.println("Ma io passo qui?");
                // A null bitmap clears the image, and the app still starts.
                banner.setImageBitmap(ret);
                System.out.println("E qui?");
                // If the fragment has detached, mCallbacks is null. The resulting exception is
                // caught and the start call is skipped.
                mCallbacks.onStartApp();
            } catch(Exception e) { }
        }
        @SuppressLint("NewApi")
        private Point getSize() {
            Point size= new Point();
            try {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics ();
                display.getMetrics(outMetrics);
                // API 13 and later report the size with getSize; older versions use the deprecated
                // width and height getters.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) display.getSize(size);
                else {
                    size.x = display.getWidth();
                    size.y = display.getHeight(); 
                }
                // Takes 40 pixels off the width and then scales by density. For example, a width
                // of 480 at density 1.5 gives (480 - 40) * 1.5 = 660. The compound assignment
                // truncates the result back to int.
                size.x-=40;
                size.x *= outMetrics.density;
                size.y *= outMetrics.density;
            } catch(Exception e) { }
            return size;
        }
        public void disconnect() { }
        /**
         * Returns null on any I/O failure. BitmapFactory also returns null for data it cannot
         * decode.
         */
        public Bitmap getRemoteImage(final URL aURL) {
            final URLConnection conn;
            BufferedInputStream bis;
            Bitmap bitmap;
            try {
                conn = aURL.openConnection();
                conn.connect();
                bis = new BufferedInputStream(conn.getInputStream());
                bitmap = BitmapFactory.decodeStream(bis);
                bis.close();
            } catch (final IOException e) { bitmap=null; }
            return bitmap;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.fragment_adv, container, false);
        // The window manager is stored so that getSize can read the display later.
        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        banner = (ImageView) rootView.findViewById(R.id.imgBanner);
        View view = rootView.findViewById(R.id.touch);
    	// The banner and the touch area share one listener, so a tap on either one skips the wait.
    	banner.setOnClickListener(this);
    	view.setOnClickListener(this);
        // A new download starts every time the view is created.
        task = new GoHomeAfterDelay();
        task.execute(new Void[0]);
        return rootView;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // A host that does not implement AdvCallbacks fails here at attach time, not later
            // when onStartApp is called.
            mCallbacks = (AdvCallbacks) activity;
        } catch (ClassCastException e) { throw new ClassCastException("Activity must implement NavigationDrawerCallbacks."); }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling when the view is torn down keeps the task from touching the banner or calling
        // back afterwards.
        if(task!=null) task.cancel(true);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
	@Override
	public void onClick(View view) { if(task!=null) task.cancel(true); mCallbacks.onStartApp(); } 
}
