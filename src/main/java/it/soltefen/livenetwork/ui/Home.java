/*
 * Hosts the main screen, a drawer layout whose container shows one fragment at a time, chosen from
 * the city stored in preferences. onCreate reads the city, wires both drawers and then picks the
 * first screen. After that, callbacks from the fragments swap the container's content: they either
 * replace it outright or add a detail page on the back stack. The footer switches between a row of
 * buttons and an ad banner depending on the screen. The static position remembers the last drawer
 * choice so the back key can restore the matching footer.
 */
package it.soltefen.livenetwork.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.soltefen.livenetwork.R;
import it.soltefen.livenetwork.classes.Citta;
import it.soltefen.livenetwork.fragments.AdvFragment;
import it.soltefen.livenetwork.fragments.ContattiFragment;
import it.soltefen.livenetwork.fragments.CreditsFragment;
import it.soltefen.livenetwork.fragments.FeedFragment;
import it.soltefen.livenetwork.fragments.NavigationDrawerFragmentLeft;
import it.soltefen.livenetwork.fragments.NavigationDrawerFragmentRight;
import it.soltefen.livenetwork.fragments.NewsAdvFragment;
import it.soltefen.livenetwork.fragments.NewsWebFragment;
import it.soltefen.livenetwork.fragments.SelezionaFragment;
import it.soltefen.livenetwork.fragments.TuFragment;
import it.soltefen.livenetwork.fragments.WebFragment;
import it.soltefen.livenetwork.helpers.Preferenze;

public class Home extends ActionBarActivity implements AdvFragment.AdvCallbacks,
		NavigationDrawerFragmentLeft.NavigationDrawerCallbacks,SelezionaFragment.NavigationDrawerCallbacks, WebFragment.NavigationDrawerCallbacks, TuFragment.NavigationDrawerCallbacks,ContattiFragment.NavigationDrawerCallbacks, NewsWebFragment.NavigationDrawerCallbacks, CreditsFragment.NavigationDrawerCallbacks, FeedFragment.NavigationDrawerCallbacks, NewsAdvFragment.NavigationDrawerCallbacks, View.OnClickListener {
	
	private NavigationDrawerFragmentLeft mNavigationDrawerFragmentLeft;
	private NavigationDrawerFragmentRight mNavigationDrawerFragmentRight;
	/**
	 * Last drawer choice. It is static, so it outlives this instance while the process lives, and
	 * onBackPressed reads it to pick the footer.
	 */
	private static int position;
	private LinearLayout bottoni;
	private AdView adView;
	private DrawerLayout mDrawerLayout;
	private Preferenze pref;
	/**
	 * Stored city name, or empty when none has been chosen. setCitta and onStartApp refresh it.
	 */
	private String selezione = "";
	/**
	 * Entry of Launcher.elenco_citta matching selezione. It is null when the name is empty or not
	 * in the downloaded list.
	 */
	private Citta citta = null;
	/**
	 * Last dialog built by dialogProssimamente; the OK branch of onClick dismisses whichever one
	 * this holds.
	 */
	private Dialog dialog;
	
	/**
	 * Exposed statically; onCreate hides it right away.
	 */
	public static ActionBar ab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		ab = getSupportActionBar();
		ab.hide();
		pref = new Preferenze(this);
		
		setCitta();
		setupNav();
		setupView();
	}


	/**
	 * True for the large and extra-large screen size buckets, read from the masked size bits of
	 * screenLayout. The result is passed to every FeedFragment.
	 */
	private boolean isTablet() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_XLARGE ||
				(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private void setupView(){
		LinearLayout btn_profilo = (LinearLayout) findViewById(R.id.btn_profilo);
		LinearLayout btn_contributo = (LinearLayout) findViewById(R.id.btn_contributo);
		LinearLayout btn_citta = (LinearLayout) findViewById(R.id.btn_citta);
		LinearLayout btn_cerca = (LinearLayout) findViewById(R.id.btn_cerca);		

		btn_profilo.setOnClickListener(this);
		btn_contributo.setOnClickListener(this);
		btn_citta.setOnClickListener(this);
		btn_cerca.setOnClickListener(this);
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		adView = (AdView) this.findViewById(R.id.adView);
		bottoni = (LinearLayout) findViewById(R.id.layout_bottoni);
		
		selezione = pref.getUserData("citta","");
		
		// With no stored city, the user picks one first. Otherwise a city flagged as popup opens
		// AdvFragment, and any other city goes straight to the news feed at position 3. A stored
		// name that matches no downloaded city leaves citta null, so position 3 falls back to the
		// selection screen.
		if(selezione.equalsIgnoreCase("")){
			//open selezione città
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.container, SelezionaFragment.newInstance())					
			.commit();
		} else {
			setCitta();
			if(citta != null && citta.isPopup()){
				getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container, AdvFragment.newInstance(selezione))					
				.commit();
			} else {
				
				onNavigationDrawerItemSelected(3);
			}
		}
	}
	
	/**
	 * Finds both drawer fragments declared in the layout and attaches each to the same
	 * DrawerLayout. onCittaSelected calls this again after a city is chosen.
	 */
	private void setupNav(){
		mNavigationDrawerFragmentLeft = (NavigationDrawerFragmentLeft) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_left);
		mNavigationDrawerFragmentLeft.setUp(R.id.navigation_drawer_left,(DrawerLayout) findViewById(R.id.drawer_layout));
		
		mNavigationDrawerFragmentRight = (NavigationDrawerFragmentRight) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_right);
		mNavigationDrawerFragmentRight.setUp(R.id.navigation_drawer_right,(DrawerLayout) findViewById(R.id.drawer_layout));
	}
	
	/**
	 * Same lookup as Preferenze.getCitta, but it keeps selezione and citta in fields so they stay
	 * in step.
	 */
	private void setCitta(){
		if(pref == null)pref = new Preferenze(this);		
		selezione = pref.getUserData("citta","");
		
		citta = null;
		for (int i = 0; i < Launcher.elenco_citta.size(); i++) {
			if(Launcher.elenco_citta.get(i).getNome().equalsIgnoreCase(selezione)){
				citta = Launcher.elenco_citta.get(i);
				break;
			}
		}
	}
	
	/**
	 * true hides the button row and shows the ad banner; false does the opposite. Nothing changes
	 * while bottoni is still null.
	 */
	private void showFooter(boolean toggle){
		if(bottoni != null){
			if(toggle){
				bottoni.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
			} else {
				bottoni.setVisibility(View.VISIBLE);
				adView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each position from 0 to 8 maps to one screen; for example, 2 opens the "announcements" feed
	 * and 8 the "dead" feed, both with the banner. Any other value is stored and changes nothing
	 * else.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		Home.position = position;
		FragmentManager fm = getSupportFragmentManager();
		// Built on every call, with the emulator and two fixed device ids registered as test
		// devices. Only the screens that show the banner load it.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("5235E06A88A8E607B01C2932C095FC92")
	    .addTestDevice("8464144982EEB8671BD8C0EF9895A35F")
	    .build();
		
		//se città null
		if(citta == null){
			
			setCitta();
			showFooter(false);
			fm.beginTransaction()
			.replace(R.id.container, SelezionaFragment.newInstance())					
			.commit();
			
		} else {
			// Base address of the city's site; only position 0 uses it, appending the gallery
			// path.
			String url = citta.getSite();
			
			switch (position) {
				case 0:
					showFooter(true);
					adView.loadAd(adRequest);
					url += "multimedia/gallery/all.aspx";
					fm.beginTransaction()
					.replace(R.id.container, WebFragment.newInstance(url,"Multimedia"))					
					.commit();
					break;
				case 1:
					showFooter(false);
					fm.beginTransaction()
					.replace(R.id.container, SelezionaFragment.newInstance())					
					.commit();
					break;
				case 2://annunci
					showFooter(true);
					adView.loadAd(adRequest);
					fm.beginTransaction()
					.replace(R.id.container, FeedFragment.newInstance(citta.getNome(), "announcements",isTablet()))					
					.commit();
					break;
				case 3://notizie
					showFooter(false);
					// An empty category gives the plain news feed, the default screen.
					fm.beginTransaction()
					.replace(R.id.container, FeedFragment.newInstance(citta.getNome(), "",isTablet()))					
					.commit();
					break;
				case 4://tu
					showFooter(false);
					fm.beginTransaction()
					.replace(R.id.container, TuFragment.newInstance())					
					.commit();
					break;
				case 5://le rubriche
					showFooter(true);
					adView.loadAd(adRequest);
					fm.beginTransaction()
					.replace(R.id.container, FeedFragment.newInstance(citta.getNome(), "columns",isTablet()))					
					.commit();
					break;
				case 6://contatti
					showFooter(false);
					fm.beginTransaction()
					.replace(R.id.container, ContattiFragment.newInstance())					
					.commit();
					break;
				case 7://eventi
					showFooter(true);
					adView.loadAd(adRequest);
					fm.beginTransaction()
					.replace(R.id.container, FeedFragment.newInstance(citta.getNome(), "events",isTablet()))					
					.commit();
					break;
				case 8://necrologi
					showFooter(true);
					adView.loadAd(adRequest);
					fm.beginTransaction()
					.replace(R.id.container, FeedFragment.newInstance(citta.getNome(), "dead",isTablet()))					
					.commit();
					break;
			}
		}
		
		
		
	}

	public void onSectionAttached(int number) {
	}

	private void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		
		//per customized actionbar view
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
	}

	/**
	 * While the left drawer is closed, no menu is inflated and true is returned after the action
	 * bar is configured. With the drawer open, the superclass decides.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean res = true;
		if (!mNavigationDrawerFragmentLeft.isDrawerOpen()) {
			restoreActionBar();
		} else res = super.onCreateOptionsMenu(menu);
		return res;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);		
    }
	
	
	/**
	 * Shows a title-less dialog on a transparent background with an HTML-formatted message. Its OK
	 * button reports to this activity's onClick, which dismisses it.
	 */
	private void dialogProssimamente(){
		dialog = new Dialog(Home.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_view);
		TextView message = (TextView) dialog.findViewById(R.id.txt_message);
		message.setText(Html.fromHtml(getResources().getString(R.string.msg_seguici_prossimamente)));
		Button positive = (Button) dialog.findViewById(R.id.btn_positive);
		positive.setText("OK");
		positive.setOnClickListener(this);
		dialog.show();
	}

	/**
	 * Serves the four footer buttons wired in setupView and the dialog's OK button. Three footer
	 * buttons only show the dialog. btn_citta closes the drawers and swaps in the selection screen
	 * without a back-stack entry.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_profilo:{
			dialogProssimamente();
		}
			break;
		case R.id.btn_contributo:{
			dialogProssimamente();			
		}
			break;
		case R.id.btn_citta:
			{
				mDrawerLayout.closeDrawers();
				
				getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container, SelezionaFragment.newInstance())					
				.commit();
			}
			break;
		case R.id.btn_cerca:
			{
				dialogProssimamente();		
			}
			break;
		case R.id.btn_positive:
			dialog.dismiss();
			break;
		}
	}
	
	/**
	 * An empty stored value reopens the picker. Otherwise both drawers are set up again and
	 * AdvFragment is shown for the chosen name, whether or not that city is flagged as popup.
	 */
	@Override
	public void onCittaSelected() {
		//provenienti da selezione città, tornano a home		
		
			//prendo la città di pref
			setCitta();
		
			if(selezione.equalsIgnoreCase("")){
				//open selezione città
				getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container, SelezionaFragment.newInstance())					
				.commit();
			} else {
				setupNav();
				getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container, AdvFragment.newInstance(selezione))				
				.commit();
				
			}
	}

	/**
	 * btn_credits replaces the content but keeps the old screen on the back stack. btn_back always
	 * switches to the button footer before popping, whatever screen it reveals.
	 */
	@Override
	public void onNavigationDrawerCalled(int id) {
		switch (id) {
			case R.id.btn_open:
				mDrawerLayout.openDrawer(Gravity.START);
				break;
			case R.id.btn_credits:
				getSupportFragmentManager()
				.beginTransaction()
				.addToBackStack(null)
				.replace(R.id.container, CreditsFragment.newInstance())					
				.commit();
				break;
			case R.id.btn_back:
				showFooter(false);
				getSupportFragmentManager().popBackStack();
				break;
		}
	}	
	
	/**
	 * btn_open and btn_back are passed to the one-argument overload, and btn_share offers the url
	 * as plain text through the system chooser. Other ids, btn_credits included, do nothing here.
	 */
	@Override
	public void onNavigationDrawerCalled(int id, String url) {
		switch (id) {
			case R.id.btn_open:						
			case R.id.btn_back:
				onNavigationDrawerCalled(id);
				break;
			case R.id.btn_share:
				startActivity(Intent.createChooser(new Intent().setAction(Intent.ACTION_SEND)
						.putExtra(Intent.EXTRA_TEXT, url).setType("text/plain"),"Condividi con:"));
				break;
		}
	}

	/**
	 * Adds the article on top of the current list instead of replacing it, so popping the back
	 * stack reveals the list as it was left. The four rotate animations cover entering, leaving
	 * and both pop directions.
	 */
	@Override
	public void onItemListClick(String url, String titolo, String content, String img, String category, String date) {
		
		FragmentManager fm = getSupportFragmentManager();
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("5235E06A88A8E607B01C2932C095FC92")
	    .addTestDevice("8464144982EEB8671BD8C0EF9895A35F")
	    .build();
		
		showFooter(true);
		adView.loadAd(adRequest);
		fm.beginTransaction()
		.setCustomAnimations(R.anim.rotate_in, R.anim.rotate_out, R.anim.rotate_in, R.anim.rotate_out)
		.add(R.id.container, NewsWebFragment.newInstance(url, titolo, content, img,category,date))		
		.addToBackStack(null)
		.commit();		
	}
	
	/**
	 * With entries on the back stack, the footer is reset from the last drawer position before
	 * popping: 1, 3, 4 and 6 show the buttons, and any other value shows the ad. For example,
	 * after opening an article from the events feed (7), back restores the banner. With an empty
	 * stack, the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		
		FragmentManager fm = getSupportFragmentManager();
		
		if (fm.getBackStackEntryCount() > 0) {
			//verifico eventuale pulsante back
			switch (position) {			
				case 1:				
				case 3:					
				case 4:					
				case 6:					
					showFooter(false);
					break;
				default:
					showFooter(true);
					break;
			}
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Replaces the content with no back-stack entry, so back does not return to the previous
	 * screen.
	 */
	@Override
	public void onNewUrl(String url, String titolo) {
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.container, WebFragment.newInstance(url,titolo))
		.commit();
	}

	/**
	 * animation is unboxed, so it must not be null. The banner page is added on top with a
	 * back-stack entry, like an article.
	 */
	@Override
	public void onBannerClick(String url,Boolean animation) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		if(animation){
			ft.setCustomAnimations(R.anim.rotate_in, R.anim.rotate_out, R.anim.rotate_in, R.anim.rotate_out);
		}
		
		ft.add(R.id.container, NewsAdvFragment.newInstance(url,""))
		.addToBackStack(null)
		.commit();		
	}

	/**
	 * Sets position to 3 so back presses treat this like the news screen, then opens the feed with
	 * a fade using the raw stored name. citta is not refreshed here.
	 */
	@Override
	public void onStartApp() {		
		//legge la città dalle preference e apre il suo feed
		
		selezione = pref.getUserData("citta","");
		position = 3;
		
		getSupportFragmentManager()
		.beginTransaction()
		.setCustomAnimations(R.anim.fadein, R.anim.fadeout)
		.replace(R.id.container, FeedFragment.newInstance(selezione, "", isTablet()))
		.commit();
	}	
	
}
