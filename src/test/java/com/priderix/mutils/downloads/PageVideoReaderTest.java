/*
 * Tests the two page parsers on fixed strings, with no network. openGraphInfo reads Open Graph
 * meta tags from HTML. youtubeInfo reads the player JSON that is assigned to
 * ytInitialPlayerResponse inside a script.
 */
package com.priderix.mutils.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageVideoReaderTest {
    @Test
    public void openGraphStreamsTakeTheirQualityFromTheHeightThatFollows() {
        // Attributes appear in either order. og:video and og:video:url each add a stream, and a
        // height tag sets the quality of the stream just before it: 1080 gives HD and 480 gives
        // SD. The title's &amp; must decode to &, and the og:image thumbnail is attached to every
        // stream, including the last one.
        StreamOtherInfo info = PageVideoReader.openGraphInfo("<meta property=\"og:title\" content=\"Tom &amp; Jerry\">"
                + "<meta content=\"http://s/t.png\" property=\"og:image\"><meta property=\"og:video\" content=\"http://s/a.mp4\">"
                + "<meta property=\"og:video:height\" content=\"1080\"><meta property=\"og:video:url\" content=\"http://s/b.mp4\">"
                + "<meta property=\"og:video:height\" content=\"480\"><meta property=\"og:video\" content=\"http://s/c.mp4\">");
        assertEquals("Tom & Jerry", info.title_file);
        assertEquals(3, info.urls_stream.size());
        assertEquals(StreamOtherInfo.Quality.HD, info.urls_stream.get(0).quality);
        assertEquals(StreamOtherInfo.Quality.SD, info.urls_stream.get(1).quality);
        assertEquals("http://s/c.mp4", info.urls_stream.get(2).url);
        assertEquals("http://s/t.png", info.urls_stream.get(2).url_thumb);
    }

    @Test
    public void youtubeFormatsGiveHdAtZeroAndSdAtOne() throws Exception {
        // The title holds braces and escaped quotes, so the JSON must be read by its structure and
        // not cut at the first closing brace. Formats are ranked by their label: 1080p beats 720p
        // for index 0, and 360p goes to index 1.
        StreamOtherInfo info = PageVideoReader.youtubeInfo("<script>var ytInitialPlayerResponse = {\"videoDetails\":"
                + "{\"title\":\"A {b} \\\"c\\\"\"},\"streamingData\":{\"formats\":[{\"qualityLabel\":\"360p\",\"url\":\"http://s/sd\"},"
                + "{\"qualityLabel\":\"1080p\",\"url\":\"http://s/fhd\"},{\"qualityLabel\":\"720p\",\"url\":\"http://s/hd\"},"
                + "{\"qualityLabel\":\"144p\"}]}};</script>");
        assertEquals("A {b} \"c\"", info.title_file);
        assertEquals("http://s/fhd", info.urls_stream.get(0).url);
        assertEquals("http://s/sd", info.urls_stream.get(1).url);

        // A single format with no label still fills both slots. The list has size 2, and its url
        // appears at index 1.
        info = PageVideoReader.youtubeInfo("var ytInitialPlayerResponse = {\"streamingData\":{\"formats\":[{\"url\":\"http://s/only\"}]}};");
        assertEquals(2, info.urls_stream.size());
        assertEquals("http://s/only", info.urls_stream.get(1).url);
        // A page without the player variable gives null, not an empty info.
        assertNull(PageVideoReader.youtubeInfo("<html>no player</html>"));
    }
}
