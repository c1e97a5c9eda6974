/*
 * Drives the whole app in Robolectric on the stub server's files. Each test starts Launcher and
 * Home through Avvio, optionally with a city already stored, then taps buttons, drawer rows and
 * list rows and checks which fragment fills the container and what it shows. The helpers idle the
 * main looper after each tap so that fragment transactions run before the checks, and notizie
 * waits for the feed task, which runs off the main thread. Together the tests follow the user's
 * paths: choosing a city, the popup, the feed, an article, both drawers, web pages, credits and
 * the footer.
 */
package it.soltefen.livenetwork.ui;

import static it.soltefen.livenetwork.ui.Avvio.aspetta;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import it.soltefen.livenetwork.R;
import it.soltefen.livenetwork.fragments.AdvFragment;
import it.soltefen.livenetwork.fragments.CreditsFragment;
import it.soltefen.livenetwork.fragments.FeedFragment;
import it.soltefen.livenetwork.fragments.NewsAdvFragment;
import it.soltefen.livenetwork.fragments.NewsWebFragment;
import it.soltefen.livenetwork.fragments.SelezionaFragment;
import it.soltefen.livenetwork.fragments.WebFragment;
import it.soltefen.livenetwork.helpers.Preferenze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Replaced by avvia, and by the activity rebuilt in the rotation test.
     */
    private Home home;

    private void avvia(String citta) throws Exception {
        // The city is stored before Launcher runs, so Home starts on it; with null nothing is
        // stored and the app starts as on a first run.
        if (citta != null) new Preferenze(RuntimeEnvironment.getApplication()).storeUserData("citta", citta);
        home = Avvio.avvia();
    }

    private Fragment mostrato() { return home.getSupportFragmentManager().findFragmentById(R.id.container); }

    /**
     * Looks up inside the shown fragment's view, so the id must belong to that fragment.
     */
    private View vista(int id) { return mostrato().getView().findViewById(id); }

    private void tocca(View view) {
        view.performClick();
        // Runs what the click posted, such as a fragment transaction, before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scegli(AdapterView<?> lista, int riga) {
        // A null view and id 0: the listeners tested read only the position.
        lista.performItemClick(null, riga, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView notizie() throws Exception {
        // FeedTask fills the grid only after its background parse, so this waits up to ten seconds
        // for a FeedFragment with a filled grid.
        aspetta(() -> mostrato() instanceof FeedFragment && ((GridView) vista(R.id.griglia)).getCount() > 0);
        return (GridView) vista(R.id.griglia);
    }

    private String condiviso() {
        // Sharing starts a chooser; the shared text is in the Intent it wraps.
        Intent scelta = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
        return ((Intent) scelta.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private boolean footer() {
        // The footer counts as shown when the button bar is visible and the ad view is gone.
        return home.findViewById(R.id.layout_bottoni).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.adView).getVisibility() == View.GONE;
    }

    @Test
    public void firstRunChoosesACityThenShowsItsPopupThenItsNews() throws Exception {
        avvia(null);
        scegli((AdapterView<?>) home.findViewById(R.id.navigation_drawer_left), 0);
        AdapterView<?> citta = (AdapterView<?>) mostrato().getView();
        assertEquals("BARI", citta.getItemAtPosition(0));
        citta.performItemClick(null, 0, 0);
        // Applies the city change at once so that the popup's view can be read while the popup is
        // shown.
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals("BARI", new Preferenze(home).getUserData("citta"));
        ImageView popup = (ImageView) vista(R.id.imgBanner);
        // The popup gives way to the feed once the looper runs; its image view keeps the
        // downloaded bitmap.
        aspetta(() -> mostrato() instanceof FeedFragment);
        assertNotNull(((BitmapDrawable) popup.getDrawable()).getBitmap());
        // The stub BARI feed has three items.
        assertEquals(3, notizie().getCount());
        scegli(notizie(), 0);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After going back from the article, the footer is shown again.
        assertTrue(footer());
    }

    @Test
    public void laterRunsShowThePopupOnlyWhereItIsOnAndATapSkipsItAfterARotationToo() throws Exception {
        // MOLFETTA has its popup off, so the feed shows straight away.
        avvia("MOLFETTA");
        assertTrue(mostrato() instanceof FeedFragment);
        new Preferenze(home).storeUserData("citta", "BARI");
        Intent intent = Avvio.casa();
        // Tasks are dropped, so the popup's download never ends and the popup stays shown through
        // recreate, which simulates a rotation.
        ShadowPausedAsyncTask.overrideExecutor(download -> { });
        home = Robolectric.buildActivity(Home.class, intent).setup().recreate().get();
        assertTrue(mostrato() instanceof AdvFragment);
        // A tap on the popup skips straight to the feed.
        tocca(vista(R.id.touch));
        assertTrue(mostrato() instanceof FeedFragment);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void theFeedIsNewestFirstInTwoColumnsOnTablets() throws Exception {
        avvia("BARI");
        GridView notizie = notizie();
        assertEquals(2, notizie.getNumColumns());
        assertEquals("Barinews.example", ((TextView) vista(R.id.txt_titolo)).getText());
        // The newest item comes first; the third, the oldest, begins with Vittoria.
        assertEquals("Nuova pista ciclabile sul lungomare\n15/dic/2026 - Attualità", notizie.getItemAtPosition(0));
        assertTrue(((String) notizie.getItemAtPosition(2)).startsWith("Vittoria"));
    }

    @Test
    public void anArticleShowsItsPartsSharesAndGoesBack() throws Exception {
        avvia("MOLFETTA");
        assertEquals(1, notizie().getNumColumns());
        scegli(notizie(), 0);
        assertTrue(mostrato() instanceof NewsWebFragment);
        String html = shadowOf((WebView) vista(R.id.web)).getLastLoadDataWithBaseURL().data;
        // Each part of the built HTML: the title, the date and category, the image source and the
        // content.
        for (String parte : new String[] { "Il porto si rinnova", "13/dic/2026 - Attualità", "src=\"http://app.newsnetwork.example/MOLFETTA/banner1.png\"", "Iniziati i lavori al molo" })
            assertTrue(parte, html.contains(parte));
        tocca(vista(R.id.btn_share));
        assertEquals("http://www.molfettanews.example/notizie/1", condiviso());
        tocca(vista(R.id.btn_back));
        assertTrue(mostrato() instanceof FeedFragment);
    }

    @Test
    public void theLeftDrawerOpensEachSectionOfTheChosenCity() throws Exception {
        avvia(null);
        scegli((AdapterView<?>) mostrato().getView(), 0);
        AdapterView<?> sezioni = (AdapterView<?>) home.findViewById(R.id.navigation_drawer_left);
        // One entry per drawer row for BARI, which has Necrologi; a FeedFragment entry adds its
        // tipo, which is empty for the main feed.
        String[] attese = { "WebFragment", "SelezionaFragment", "FeedFragment announcements", "FeedFragment ", "TuFragment",
                "FeedFragment columns", "ContattiFragment", "FeedFragment events", "FeedFragment dead" };
        String[] aperte = new String[sezioni.getCount()];
        for (int i = 0; i < aperte.length; i++) {
            scegli(sezioni, i);
            Fragment f = mostrato();
            aperte[i] = f.getClass().getSimpleName() + (f instanceof FeedFragment ? " " + f.getArguments().getString("tipo") : "");
        }
        assertArrayEquals(attese, aperte);
        scegli(sezioni, 1);
        // Choosing the second city reruns the drawer's setUp, and its list loses the Necrologi
        // row.
        scegli((AdapterView<?>) mostrato().getView(), 1);
        assertEquals(8, sezioni.getCount());
    }

    @Test
    public void aBannerWithALinkOpensTheSponsorsPage() throws Exception {
        avvia("BARI");
        AdapterView<?> banner = (AdapterView<?>) home.findViewById(R.id.navigation_drawer_right);
        // Called for its waiting, which also gives the banner task time to fill the right drawer.
        notizie();
        assertEquals(8, banner.getCount());
        assertNotNull((Bitmap) banner.getItemAtPosition(0));
        // Banner 1 has an empty link, so the tap changes nothing.
        scegli(banner, 1);
        assertTrue(mostrato() instanceof FeedFragment);
        // Banner 2 has a link and opens the sponsor's page.
        scegli(banner, 2);
        assertTrue(mostrato() instanceof NewsAdvFragment);
        assertEquals("http://www.pizzeria.example/", shadowOf((WebView) vista(R.id.web)).getLastLoadedUrl());
        tocca(vista(R.id.btn_back));
        assertTrue(mostrato() instanceof FeedFragment);
    }

    @Test
    public void aWebPageLoadsAndShares() throws Exception {
        avvia("MOLFETTA");
        // The first drawer section is a web page of the city.
        scegli((AdapterView<?>) home.findViewById(R.id.navigation_drawer_left), 0);
        String url = "http://www.molfettanews.example/multimedia/gallery/all.aspx";
        assertEquals(url, shadowOf((WebView) vista(R.id.web)).getLastLoadedUrl());
        tocca(vista(R.id.btn_share));
        assertEquals(url, condiviso());
    }

    @Test
    public void tuAndContattiOpenTheCitysPages() throws Exception {
        avvia("MOLFETTA");
        AdapterView<?> sezioni = (AdapterView<?>) home.findViewById(R.id.navigation_drawer_left);
        // Drawer position, expected row text and expected URL, for TuFragment and then
        // ContattiFragment.
        String[][] attese = { { "4", "@MolfettaLive", "https://twitter.com/MolfettaLive" },
                { "6", "Molfettanews.example", "http://www.molfettanews.example/" } };
        for (String[] attesa : attese) {
            scegli(sezioni, Integer.parseInt(attesa[0]));
            AdapterView<?> riga = (AdapterView<?>) vista(R.id.lista);
            assertEquals(attesa[1], riga.getItemAtPosition(0));
            scegli(riga, 0);
            assertTrue(mostrato() instanceof WebFragment);
            assertEquals(attesa[1], ((TextView) vista(R.id.txt_titolo)).getText());
            assertEquals(attesa[2], shadowOf((WebView) vista(R.id.web)).getLastLoadedUrl());
        }
    }

    @Test
    public void creditsOpenAndGoBack() throws Exception {
        avvia("MOLFETTA");
        tocca(vista(R.id.btn_credits));
        assertTrue(mostrato() instanceof CreditsFragment);
        tocca(vista(R.id.btn_back));
        assertTrue(mostrato() instanceof FeedFragment);
    }

    @Test
    public void theFooterSaysComingSoonOpensTheCitiesAndGivesWayToTheAd() throws Exception {
        avvia("MOLFETTA");
        // The profile, contribution and search buttons each show a dialog saying the feature is
        // coming soon, closed by its positive button.
        for (int id : new int[] { R.id.btn_profilo, R.id.btn_contributo, R.id.btn_cerca }) {
            tocca(home.findViewById(id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.txt_message)).getText().toString().contains("prossimamente"));
            tocca(dialog.findViewById(R.id.btn_positive));
            assertFalse(dialog.isShowing());
        }
        tocca(home.findViewById(R.id.btn_citta));
        assertTrue(mostrato() instanceof SelezionaFragment);
        assertTrue(footer());
        // Opening a feed section from the drawer hides the footer and shows the ad.
        scegli((AdapterView<?>) home.findViewById(R.id.navigation_drawer_left), 2);
        assertFalse(footer());
    }

    @Test
    public void theBackKeyPopsTheArticleAndSetsTheSectionsFooter() throws Exception {
        avvia("MOLFETTA");
        scegli(notizie(), 0);
        // An open article hides the footer.
        assertFalse(footer());
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mostrato() instanceof FeedFragment);
        assertTrue(footer());
    }
}
