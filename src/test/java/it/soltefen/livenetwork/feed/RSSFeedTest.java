/*
 * Runs RSSFeedParser and RSSFeedItem on local stub files through file URIs. The first test shows
 * that each call to parse appends to a list: normal items go to getMessages and, with true,
 * highlighted items go to messages_evidenza. A missing file or a file that is not a feed leaves
 * both lists unchanged. The second test pins an item's image, date and category rules and its
 * newest-first ordering.
 */
package it.soltefen.livenetwork.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSSFeedTest {
    private static String url(String file) { return new File("stubs/www/" + file).toURI().toString(); }

    @Test
    public void parsesIntoTwoListsThatAddUpAndEndQuietlyOnErrors() {
        RSSFeedParser parser = new RSSFeedParser(url("www.barinews.example/rss/index.xml"));
        parser.parse(false);
        RSSFeedItem primo = parser.getMessages().get(0);
        assertEquals("Mercatino di Natale in piazza", primo.getTitle());
        assertEquals("http://www.barinews.example/notizie/2", primo.getLink());
        assertEquals("Eventi", primo.getCategory());
        assertEquals("12/dic/2026", primo.getDate());
        assertEquals("<p>Bancarelle e musica fino a sera.</p>", primo.getContent());
        assertFalse(primo.getEvidenza());
        parser.parse(false);
        // The stub feed has three items, so two normal parses give six.
        assertEquals(6, parser.getMessages().size());
        parser.parse(true);
        assertEquals(3, parser.messages_evidenza.size());
        assertTrue(parser.messages_evidenza.get(0).getEvidenza());
        // A missing file and a plain text file raise nothing and add nothing.
        parser.parse(url("nessuno.xml"), false);
        parser.parse(url("app.cityfeed.example/citta.txt"), false);
        assertEquals(6, parser.getMessages().size());
    }

    @Test
    public void anItemsImageDateCategoryAndOrder() {
        RSSFeedItem item = new RSSFeedItem();
        item.setDescription("<p><img title=\"\" src=\"http://img.example/a.png\" alt=\"\" /></p>");
        assertEquals("http://img.example/a.png", item.getImageFromDesc());
        item.setDescription("{youtube}abc{/youtube}");
        assertEquals("http://img.youtube.com/vi/abc/0.jpg", item.getImageFromDesc());
        item.setDescription("testo");
        assertEquals("", item.getImageFromDesc());
        assertEquals("", item.getDate());
        // Surrounding spaces are accepted; the unparsable date after it leaves the earlier one in
        // place.
        item.setDate(" Tue, 15 Dec 2026 09:30:00 +0100 ");
        item.setDate("ieri");
        assertEquals("15/dic/2026", item.getDate());
        // A RICICLA category is skipped and the first other one kept, so Eventi does not replace
        // Sport.
        item.setCategory("RICICLA");
        item.setCategory("Sport");
        item.setCategory("Eventi");
        assertEquals("Sport", item.getCategory());
        RSSFeedItem vecchio = new RSSFeedItem();
        vecchio.setDate("Thu, 10 Dec 2026 21:15:00 +0100");
        ArrayList<RSSFeedItem> lista = new ArrayList<RSSFeedItem>(Arrays.asList(vecchio, item));
        // The item dated 15 December sorts before the one dated 10 December.
        Collections.sort(lista);
        assertSame(item, lista.get(0));
    }
}
