/*
 * Runs the known couple through the input screen into the regular and premium tab screens. It then
 * checks the drawn charts, the dasa list, the porutham tab and the screens their buttons start.
 * tabsFor builds the tab activity from the intent that Go recorded, and tab fetches the pager's
 * fragments so their views can be read.
 */
package com.fenvonor.vivahmatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChartTest extends AppCase {
    /**
     * The list text after Html.fromHtml, with each line break turned into a newline; poruthamTab
     * trims the trailing one.
     */
    static final String COUPLE = "Dinam : Not matched\nGanam : Matched\nMahendram : Matched\nStree Deergham : Not matched\n"
            + "Yoni : Matched\nRasi : Not matched\nRasi Athipathi : Matched\nVasiyam : Not matched\nRajju : Matched\nVedhai : Matched";

    /** Enters the known couple on the input screen and opens the tabs that its Go starts. */
    static <T extends FragmentActivity> T tabsFor(Activity input, Class<T> tabs) {
        enterCouple(input);
        input.findViewById(R.id.go).performClick();
        idle();
        // Building from next() hands the input screen's intent, with its extras, to the tab
        // activity.
        T activity = Robolectric.buildActivity(tabs, next()).setup().get();
        idle();
        return activity;
    }

    static Fragment tab(FragmentActivity tabs, int position) {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // instantiateItem hands back the fragment the adapter already holds for that position
        // rather than a fresh one.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static String detail(Fragment tab, int id) {
        return String.valueOf(((TextView) tab.getView().findViewById(id)).getText());
    }

    static void assertCharts(FragmentActivity tabs) {
        Fragment groom = tab(tabs, 0);
        Fragment bride = tab(tabs, 1);
        assertEquals("Taurus Rohini 3 Libra", detail(groom, R.id.Srasi) + " " + detail(groom, R.id.SNatchatra) + " " + detail(groom, R.id.Slagna));
        assertEquals("Aquarius Purva Bhadrapada 2 Pisces", detail(bride, R.id.Srasi) + " " + detail(bride, R.id.SNatchatra) + " " + detail(bride, R.id.Slagna));
    }

    /** The pager builds a tab's view again as it detaches and attaches it; the dasa list must not repeat. */
    static void assertDasasKeptWhenBuiltAgain(FragmentActivity tabs) {
        Fragment groom = tab(tabs, 0);
        String dasas = detail(groom, R.id.Sdasaperiod);
        // commitNow runs each step at once, so the view is destroyed and rebuilt before the
        // comparison.
        tabs.getSupportFragmentManager().beginTransaction().detach(groom).commitNow();
        tabs.getSupportFragmentManager().beginTransaction().attach(groom).commitNow();
        assertEquals(dasas, detail(groom, R.id.Sdasaperiod));
    }

    static Fragment poruthamTab(FragmentActivity tabs) {
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        Fragment porutham = tab(tabs, 2);
        assertEquals("6 / 10 Poruthams matched", detail(porutham, R.id.porutham_count));
        assertEquals(COUPLE, detail(porutham, R.id.porutham_list).trim());
        return porutham;
    }

    @Test
    public void homeDrawsBothChartsAndMatchesTheCouple() {
        signIn("chart-user");
        home tabs = tabsFor(open(inputdata.class), home.class);
        assertCharts(tabs);
        Fragment groom = tab(tabs, 0);
        assertEquals("file:///android_asset/index.html?s1=1&s2=10&s3=8&s4=10&s5=10&s6=11&s7=3&s8=7&s9=4&s10=10", shadowOf((WebView) groom.getView().findViewById(R.id.mweb1)).getLastLoadedUrl());
        String dasas = detail(groom, R.id.Sdasaperiod);
        assertTrue(dasas, dasas.startsWith("\nChandran Dasa\n15-8-1990 - 03-12-1993\n\nChevai Dasa"));

        Fragment porutham = poruthamTab(tabs);
        porutham.getView().findViewById(R.id.porutham_report).performClick();
        // The regular flow's report button opens the non-premium report.
        assertOpens(webporuthamvivah.class);

        assertDasasKeptWhenBuiltAgain(tabs);
        groom.getView().findViewById(R.id.s2).performClick();
        assertOpens(webspagevivah.class);
    }

    @Test
    public void homepremiumDrawsThePremiumChartsAndOpensThePremiumReport() {
        String uid = signIn("premium-chart-user");
        // A premium end date of today is written before the premium input screen opens.
        FirebaseDatabase.getInstance().getReference("user").child(uid).child("premiumtime").setValue(day(0));
        homepremium tabs = tabsFor(open(inputdatapremium.class), homepremium.class);
        assertCharts(tabs);
        assertDasasKeptWhenBuiltAgain(tabs);
        poruthamTab(tabs).getView().findViewById(R.id.porutham_report).performClick();
        assertOpens(webporuthamvivahpre.class);
        // On the premium bride tab, sp1 starts webfpagevivah.
        View single = tab(tabs, 1).getView().findViewById(R.id.sp1);
        single.performClick();
        assertOpens(webfpagevivah.class);
    }
}
