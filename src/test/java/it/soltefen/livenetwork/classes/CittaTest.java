/*
 * Pins how Citta reads a row split on '#': quoted fields lose their quotes, banner links equal to
 * the network's home site become empty, and an optional last field turns the popup off. It also
 * pins the names Citta derives from the city name, some of them specific to one city.
 */
package it.soltefen.livenetwork.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class CittaTest {
    /** A row as Launcher splits it: the first banner a sponsor's, the other seven the network's home site. */
    private static Citta citta(String nome, String... coda) {
        // Twelve fields: name, feed, twitter, a 1 flag, the sponsor's banner and seven network
        // banners; coda adds fields after them.
        String riga = nome + "#\"http://www.news.it/rss/\"#\"https://twitter.com/x\"#1#\"http://www.sponsor.example/\"";
        for (int i = 1; i < 8; i++) riga += "#\"http://www.newsnetwork.example\"";
        for (String campo : coda) riga += "#" + campo;
        return new Citta(riga.split("#"));
    }

    @Test
    public void aRowGivesItsFieldsBannersAndPopup() {
        Citta bari = citta("BARI CENTRO");
        assertEquals("BARI CENTRO", bari.getNome());
        assertEquals("http://www.news.it/rss/", bari.getFeed());
        assertEquals("https://twitter.com/x", bari.getTwitter());
        assertTrue(bari.getNecrologi());
        assertEquals("http://www.sponsor.example/", bari.getBanner().get(0));
        assertEquals(Collections.nCopies(7, ""), bari.getBanner().subList(1, 8));
        assertTrue(bari.isPopup());
        assertFalse(citta("BARI", "0").isPopup());
        assertTrue(citta("BARI", "1").isPopup());
        assertEquals("http://www.news.com/rss/", citta("MONOPOLI").getFeed());
        // A row of only two fields gives no name instead of failing.
        assertNull(new Citta("BARI#\"http://www.news.it/rss/\"".split("#")).getNome());
    }

    @Test
    public void theNamesItDerives() {
        Citta bari = citta("BARI CENTRO");
        assertEquals("Barinews.example", bari.getTitle());
        assertEquals("http://www.barinews.example/", bari.getSite());
        assertEquals("http://app.newsnetwork.example/BARI/", bari.getBannerSite());
        assertEquals("BariLive", bari.getTwitterUser());
        // The rows differ only in the name, so the suffix after Live is derived by Citta from the
        // city, not read from the row.
        assertEquals("CoratoLiveIt", citta("CORATO").getTwitterUser());
        assertEquals("FasanoLiveCom", citta("FASANO").getTwitterUser());
    }
}
