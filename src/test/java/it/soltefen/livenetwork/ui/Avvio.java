package it.soltefen.livenetwork.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import it.soltefen.livenetwork.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/**
 * The app's start, with Robolectric as its host, on the stub server's files: Launcher starts,
 * its delay runs, and what Home then shows is printed. Not a test: the README's start command
 * runs it, and the tests start the app through avvia.
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {
    private static HttpServer server;

    /** Starts the stub server, once. */
    public static void servi() throws Exception {
        if (server == null) server = StubServer.start("stubs/www");
    }

    /** Starts Launcher on the stub server. */
    public static Launcher lancia() throws Exception {
        servi();
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** Starts Launcher, lets its delay run and gives the Intent of the Home that it starts. */
    public static Intent casa() throws Exception {
        Launcher launcher = lancia();
        aspetta(launcher::isFinishing);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Creates the Home that Launcher starts. */
    public static Home avvia() throws Exception {
        return Robolectric.buildActivity(Home.class, casa()).setup().get();
    }

    /** Runs the main looper, and its clock, until fatto holds, for ten seconds at most. */
    public static void aspetta(BooleanSupplier fatto) throws InterruptedException {
        for (int i = 0; i < 200 && !fatto.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void avvio() throws Exception {
        mostra(avvia().findViewById(R.id.container));
    }

    private static void mostra(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) mostra(((ViewGroup) view).getChildAt(i));
    }
}
