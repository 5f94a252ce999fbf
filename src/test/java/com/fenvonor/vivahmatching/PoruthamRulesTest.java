/*
 * Checks match directly, with no screen: one fully traced couple, then each porutham's passing and
 * failing cases. stars holds both rasis at 1 and rasis holds both stars at 1, so each case varies
 * only the input its porutham reads.
 */
package com.fenvonor.vivahmatching;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ten poruthams' rules (porutham-rules.md): each one's matched and unmatched cases. */
public class PoruthamRulesTest {
    /**
     * Indexes into match's result, in the order of Porutham.names.
     */
    static final int DINAM = 0, GANAM = 1, MAHENDRAM = 2, STREE = 3, YONI = 4, RASI = 5, ATHIPATHI = 6, VASIYAM = 7, RAJJU = 8, VEDHAI = 9;

    static boolean stars(int porutham, int groomStar, int brideStar) {
        return Porutham.match(groomStar, 1, brideStar, 1)[porutham];
    }

    static boolean rasis(int porutham, int groomRasi, int brideRasi) {
        return Porutham.match(1, groomRasi, 1, brideRasi)[porutham];
    }

    /**
     * c = (4 - 1 + 27) % 27 + 1 = 4, so Dinam (4 % 9 = 4, even) and Mahendram pass and Stree
     * Deergham fails; r = 2 fails Rasi; rasi 2 is not in rasi 1's vasiyam list 5 8; Deva with
     * Manushya passes Ganam; Kanta and Pada differ for Rajju.
     */
    @Test
    public void theWorkedExampleMatchesSevenOfTen() {
        // Bride Ashvini in Mesham, groom Rohini in Rishabam.
        assertArrayEquals(new boolean[]{true, true, true, false, true, false, true, false, true, true},
                Porutham.match(4, 2, 1, 1));
    }

    @Test
    public void starCountsStartAtTheBrideAndWrapPast27() {
        assertEquals(false, stars(DINAM, 1, 1));      // c = 1
        assertEquals(true, stars(DINAM, 1, 27));      // c = 2
        assertEquals(true, stars(DINAM, 26, 27));     // c = 27, 27 % 9 = 0
        assertEquals(false, stars(DINAM, 10, 1));     // c = 10, 10 % 9 = 1
        assertEquals(true, stars(STREE, 26, 27));     // c = 27
        assertEquals(true, stars(STREE, 14, 1));      // c = 14
        assertEquals(false, stars(STREE, 13, 1));     // c = 13
        assertEquals(true, stars(MAHENDRAM, 7, 1));   // c = 7
        assertEquals(false, stars(MAHENDRAM, 8, 1));  // c = 8
        assertEquals(false, stars(MAHENDRAM, 1, 1));  // c = 1
        assertEquals(true, stars(MAHENDRAM, 3, 27));  // c = 4
    }

    @Test
    public void starPoruthams() {
        assertEquals(true, stars(GANAM, 1, 2));       // Deva, Manushya
        assertEquals(true, stars(GANAM, 3, 9));       // both Rakshasa
        assertEquals(false, stars(GANAM, 3, 1));      // Rakshasa, Deva
        assertEquals(false, stars(GANAM, 2, 9));      // Manushya, Rakshasa
        assertEquals(false, stars(YONI, 1, 13));      // horse, buffalo
        assertEquals(false, stars(YONI, 13, 24));     // buffalo, horse
        assertEquals(false, stars(YONI, 7, 10));      // cat, rat
        assertEquals(true, stars(YONI, 1, 2));        // horse, elephant
        assertEquals(false, stars(RAJJU, 5, 14));     // both Siro
        assertEquals(false, stars(RAJJU, 1, 27));     // both Pada
        assertEquals(true, stars(RAJJU, 5, 4));       // Siro, Kanta
        // Stars 18 and 1 obstruct each other in either order, and 5 with 23 is one of the
        // three-way pairs.
        assertEquals(false, stars(VEDHAI, 18, 1));
        assertEquals(false, stars(VEDHAI, 1, 18));
        assertEquals(false, stars(VEDHAI, 5, 23));
        assertEquals(true, stars(VEDHAI, 1, 2));
    }

    @Test
    public void rasiPoruthams() {
        assertEquals(true, rasis(RASI, 1, 1));        // r = 1
        assertEquals(false, rasis(RASI, 2, 1));       // r = 2
        assertEquals(false, rasis(RASI, 6, 1));       // r = 6
        assertEquals(true, rasis(RASI, 7, 1));        // r = 7
        assertEquals(true, rasis(RASI, 1, 2));        // r = 12
        assertEquals(false, rasis(ATHIPATHI, 5, 10)); // Suriyan, Sani
        // Budhan-Chandran is listed with Budhan first; pair's reverse lookup still catches
        // Chandran-Budhan.
        assertEquals(false, rasis(ATHIPATHI, 4, 3));  // Chandran, Budhan: Budhan's enemy
        assertEquals(true, rasis(ATHIPATHI, 4, 5));   // Chandran, Suriyan
        // Groom rasi 5 is in rasi 1's list 5 8; swapping them fails because 1 is not in rasi 5's
        // list, which holds 7 alone.
        assertEquals(true, rasis(VASIYAM, 5, 1));
        assertEquals(false, rasis(VASIYAM, 1, 5));
        assertEquals(true, rasis(VASIYAM, 12, 6));
        assertEquals(true, rasis(VASIYAM, 11, 10));
        assertEquals(false, rasis(VASIYAM, 1, 12));   // 12's list is 10 alone
    }

    @Test
    public void doshamsAgreeWhenBothOrNeitherHaveThem() {
        // Agreement means equal text, so both Available or both Not Available agree.
        assertEquals("Agree", Porutham.agreement("Available", "Available"));
        assertEquals("Agree", Porutham.agreement("Not Available", "Not Available"));
        assertEquals("Do not agree", Porutham.agreement("Available", "Not Available"));
        assertEquals("Do not agree", Porutham.agreement("Not Available", "Available"));
    }
}
