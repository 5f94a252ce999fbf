/*
 * Robolectric checks of two screens: tamildate, whose day list appears only after background work
 * and is also written to Notes/bala.txt on external storage, and the app's Test screen, which must
 * set one content view.
 */
package com.fenvonor.vivahmatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ScreensTest extends AppCase {
    @Test
    public void tamildateListsEachDaysSunriseAndSunSignSince1950AndSavesThem() throws Exception {
        // Granted before the screen opens, because the file check below reads what the screen
        // writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tamildate screen = open(tamildate.class);
        assertEquals("the days are worked out off the UI thread", "", text(screen, R.id.textView20).toString());
        // Polls for up to 300000 ms (five minutes), sleeping 50 ms and running idle() between
        // checks, and stops once the text is not empty; on timeout the checks below fail.
        for (long end = System.currentTimeMillis() + 300000; text(screen, R.id.textView20).length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle();
        }
        String shown = text(screen, R.id.textView20).toString();
        File saved = new File(Environment.getExternalStorageDirectory(), "Notes/bala.txt");
        assertEquals(shown, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        String[] days = shown.split("\n");
        assertEquals(55161, days.length);
        assertTrue(days[0], days[0].matches("1-1-1950=0?6:\\d\\d=9"));
        assertTrue(days[1], days[1].startsWith("2-1-1950="));
        // Index 105 is 16 April: January 31, February 28 and March 31 give 90 days, so index 90 is
        // 1 April.
        assertTrue(days[105], days[105].matches("16-4-1950=.*=1"));
    }

    @Test
    public void theTestScreenOpensWithItsLayout() {
        // Fully qualified because the imported org.junit.Test hides the app's class of the same
        // name.
        ViewGroup content = open(com.fenvonor.vivahmatching.Test.class).findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
