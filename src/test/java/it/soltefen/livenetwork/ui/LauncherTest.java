/*
 * Robolectric tests of the launcher's startup. The launcher registers for push, loads two cities
 * into the static Launcher.elenco_citta, and then opens Home, either after a delay or at once on a
 * tap. When no city list can be read, it shows an alert whose button closes the app. The static
 * list outlives each test, so the tests that wait on it reset it first.
 */
package it.soltefen.livenetwork.ui;

import static it.soltefen.livenetwork.ui.Avvio.aspetta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void startAsksForPushReadsTheCitiesAndOpensHomeAfterTheDelay() throws Exception {
        // Clears the list left by an earlier test, so the wait below can only pass on a freshly
        // read list.
        Launcher.elenco_citta = null;
        Launcher launcher = Avvio.lancia();
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", push.getAction());
        assertEquals("com.google.android.gsf", push.getPackage());
        assertNotNull(push.getParcelableExtra("app"));
        assertEquals("000000000000", push.getStringExtra("sender"));
        aspetta(() -> Launcher.elenco_citta != null && Launcher.elenco_citta.size() == 2);
        // The list is already loaded but Home has not started yet, which shows that the move to
        // Home waits for the delay.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        aspetta(launcher::isFinishing);
        assertEquals(Home.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals("MOLFETTA", Launcher.elenco_citta.get(1).getNome());
    }

    @Test
    public void aTapOnTheSplashSkipsTheWait() throws Exception {
        Launcher.elenco_citta = null;
        Launcher launcher = Avvio.lancia();
        aspetta(() -> Launcher.elenco_citta != null && Launcher.elenco_citta.size() == 2);
        ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(Home.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withNoCityListTheAlertsOkClosesTheApp() throws Exception {
        Avvio.servi();
        // StubServer.start overwrites http.proxyPort, so the current port is saved here and put
        // back in the finally block for later tests.
        String porta = System.getProperty("http.proxyPort");
        HttpServer vuoto = StubServer.start("src");
        try {
            Launcher launcher = Avvio.lancia();
            aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Città non selezionabile", shadowOf(alert).getTitle());
            alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            aspetta(launcher::isFinishing);
            assertTrue(launcher.isFinishing());
            // On this path the launcher finishes without starting Home.
            assertNull(shadowOf(launcher).getNextStartedActivity());
        } finally {
            vuoto.stop(0);
            System.setProperty("http.proxyPort", porta);
        }
    }
}
