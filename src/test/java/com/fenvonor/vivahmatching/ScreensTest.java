package com.fenvonor.vivahmatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreensTest extends AppCase {
    @Test
    public void tamildateListsEachDaysSunriseAndSunSignSince1950() {
        String[] days = text(open(tamildate.class), R.id.textView20).toString().split("\n");
        assertEquals(55161, days.length);
        assertTrue(days[0], days[0].matches("1-1-1950=0?6:\\d\\d=9"));
        assertTrue(days[1], days[1].startsWith("2-1-1950="));
        assertTrue(days[105], days[105].matches("16-4-1950=.*=1"));
    }

    @Test
    public void theTestScreenOpensWithItsLayout() {
        assertTrue(open(com.fenvonor.vivahmatching.Test.class).findViewById(android.R.id.content) != null);
    }
}
