/*
 * Builds the groom's sidereal birth chart from birth data in the shared inputdatapremium bundle.
 * It shows the chart as text fields, two 12-cell HTML grids and two WebView diagrams. onCreateView
 * fills the sign-nakshatra lookup, reads the inputs, binds the views and calls computeChartm,
 * which uses Swiss Ephemeris to find the ascendant, eight bodies and Ketu. Each longitude goes
 * through toDMSm, which files the navamsa through printnavchart and returns the sign that
 * printchart adds to its cell. The Moon also goes through toDMSmoon for nakshatra and dasa dates.
 * Sign, nakshatra, lagna and dosha results are written back into the same bundle, and raw
 * longitudes into payment.malear.
 */
package com.fenvonor.vivahmatching;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;

public class Malepremium extends Fragment {
    /**
     * Rasi grid cells in RasiNames order, plus the centre cell that toDMSmoon fills with the
     * Moon's nakshatra.
     */
    TextView Mesam;
    TextView Risabam;
    TextView Mithunam;
    TextView Kadagam;
    TextView Simmam;
    TextView Kanni;
    TextView Thulam;
    TextView Viruchagam;
    TextView Dhanush;
    TextView Maharam;
    TextView Kummbham;
    TextView Meenam;
    TextView Nakshtra;
    /**
     * Per-sign HTML strings that printchart only appends to; computeChartm empties them first so a
     * repeated run does not list a body twice.
     */
    String Mesam1 = "";
    String Risabam1 = "";
    String Mithunam1 = "";
    String Kadagam1 = "";
    String Simmam1 = "";
    String nakshatra = "";
    String Kanni1 = "";
    String Thulam1 = "";
    String Viruchagam1 = "";
    String Dhanush1 = "";
    String Maharam1 = "";
    String Kummbham1 = "";
    String Meenam1 = "";

    /**
     * Navamsa grid cells in the same sign order, filled from the strings that printnavchart
     * builds.
     */
    TextView nMesam;
    TextView nRisabam;
    TextView nMithunam;
    TextView nKadagam;
    TextView nSimmam;
    TextView nKanni;
    TextView nThulam;
    TextView nViruchagam;
    TextView nDhanush;
    TextView nMaharam;
    TextView nKummbham;
    TextView nMeenam;
    TextView nNakshtra;
    /**
     * Maps "sign x nakshatra" keys to a running segment number 1..36. Each 30° sign covers 2¼
     * nakshatras, so neighbouring signs share a boundary nakshatra and the 27 nakshatras split
     * into 36 pieces.
     */
    HashMap<String, Integer> map = new HashMap<String, Integer>();
    TextView birthdate;
    TextView birthplace;
    TextView birthtime;
    TextView mraasi;
    TextView mnatcha;
    TextView mlagna;
    TextView mlangnaathi;
    TextView chevaidosa;
    TextView raagudosa;
    TextView dhasa;
    TextView dhasaperiod;
    TextView name;
    String timeText;
    String tfText;
    String dateText;
    String dfText;
    String mlText;
    /**
     * Birth position as whole degrees (lat, log) and minutes (lat1, log1); computeChartm combines
     * each pair as degrees plus minutes/60.
     */
    int lat;
    int lat1;
    int log1;
    int log;
    String mname;
    String mplace;
    String mtime;
    int mmon;
    int myear;
    int mday;
    int mmin;
    int mhr;
    String strtext = "demo";
    /**
     * Indexed by nakshatra number minus one, 0..26.
     */
    String[] nakshatraNames = {"Ashvini", "Bharani", "Krittika", "Rohini", "Mrigashirsha", "Ardra", "Punarvasu", "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta", "Chitra","Swati", "Vishakha", "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana", "Dhanishtha", "Shatabhisha","Purva Bhadrapada", "Uttara Bhadrapada", "Revati"};
    String[] RasiNames = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    /**
     * Ruling planet of each sign, indexed like RasiNames; printchart shows it as the lagna lord.
     */
    String[] Rasiati = {"Chevai", "Sukiran", "Budhan", "Chandran", "Suriyan", "Budhan", "Sukiran", "Chevai", "Guru", "Sani", "Sani", "Guru"};
    /**
     * The nine lords repeated four times (36 entries), so the lookups from nakno - 1 up to nakno +
     * 7 in toDMSmoon stay in range for nakno 27 without wrapping.
     */
    String[] dasalord = {"Ketu", "Sukiran", "Suriyan", "Chandran", "Chevai", "Ragu", "Guru", "Sani", "Budhan", "Ketu", "Sukiran", "Suriyan",
            "Chandran", "Chevai", "Ragu", "Guru", "Sani", "Budhan", "Ketu", "Sukiran", "Suriyan", "Chandran", "Chevai", "Ragu", "Guru", "Sani",
            "Budhan", "Ketu", "Sukiran", "Suriyan", "Chandran", "Chevai", "Ragu", "Guru", "Sani", "Budhan"};
    /**
     * Dasa length in years for the lord at the same index in dasalord; the nine values add up to
     * 120.
     */
    int[] dasano = {7, 20, 6, 10, 7, 18, 16, 19, 17, 7, 20, 6, 10, 7, 18, 16, 19, 17, 7, 20, 6, 10, 7, 18, 16, 19, 17, 7, 20, 6, 10, 7, 18, 16, 19, 17};
    /**
     * Navamsa sign of each nakshatra's first pada. Each nakshatra holds four padas, so the start
     * moves four signs per nakshatra and repeats 1, 5, 9.
     */
    int[] mandalam = {1, 5, 9, 1, 5, 9, 1, 5, 9, 1, 5, 9, 1, 5, 9, 1, 5, 9, 1, 5, 9, 1, 5, 9, 1, 5, 9};
    /**
     * HTML list of the dasas after the birth dasa, rebuilt on each toDMSmoon call.
     */
    String fdasa = "";
    WebView mpweb1;
    WebView mpweb2;

    String Mesamn = "";
    String Risabamn = "";
    String Mithunamn = "";
    String Kadagamn = "";
    String Simmamn = "";
    String Kannin = "";
    String Thulamn = "";
    String Viruchagamn = "";
    String Dhanushn = "";
    String Maharamn = "";
    String Kummbhamn = "";
    String Meenamn = "";
    String nakshatran = "";
    String nakshatran2 = "";
    /**
     * Sign numbers 1..12 set by printchart; computeChartm later rebases them in place so they
     * count houses from the lagna.
     */
    int lagnaHouse, ketuHouse, sunHouse, moonHouse, jupiterHouse;
    int venusHouse, mercuryHouse, saturnHouse, marsHouse, rahuHouse;
    /**
     * Unrebased sign copies for the dosha checks that printchart runs when Ketu is filed.
     */
    int lagnaRasi, marsRasi, rahuRasi;
    /**
     * Navamsa sign numbers 1..12 from printnavchart, rebased against navLagna before drawing.
     */
    int navKetu, navSun, navMoon, navJupiter, navVenus, navMercury, navLagna;
    int navMars, navRahu, navSaturn;
    /**
     * Houses of Mars and Rahu counted from the lagna, wrapped to 1..12.
     */
    int chevaiDosaHouse, raaguDosaHouse;
    int year, month, day;
    int yearf, monthf, dayf;
    RelativeLayout sp2, mjopre;
    /**
     * Next free slot in payment.malear. Each toDMSm call fills one slot, ten per run: lagna, eight
     * bodies, Ketu.
     */
    int malearIndex;

    /**
     * Fills the lookup, reads the inputs, binds every view and only then computes the chart,
     * because computeChartm writes straight into these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Segment numbers follow longitude order; e.g. "2x3" is Taurus with nakshatra 3, the
        // second piece of that shared nakshatra.
        map.put("1x1", 1);
        map.put("1x2", 2);
        map.put("1x3", 3);

        map.put("2x3", 4);
        map.put("2x4", 5);
        map.put("2x5", 6);

        map.put("3x5", 7);
        map.put("3x6", 8);
        map.put("3x7", 9);

        map.put("4x7", 10);
        map.put("4x8", 11);
        map.put("4x9", 12);

        map.put("5x10", 13);
        map.put("5x11", 14);
        map.put("5x12", 15);

        map.put("6x12", 16);
        map.put("6x13", 17);
        map.put("6x14", 18);

        map.put("7x14", 19);
        map.put("7x15", 20);
        map.put("7x16", 21);

        map.put("8x16", 22);
        map.put("8x17", 23);
        map.put("8x18", 24);

        map.put("9x19", 25);
        map.put("9x20", 26);
        map.put("9x21", 27);

        map.put("10x21", 28);
        map.put("10x22", 29);
        map.put("10x23", 30);

        map.put("11x23", 31);
        map.put("11x24", 32);
        map.put("11x25", 33);

        map.put("12x25", 34);
        map.put("12x26", 35);
        map.put("12x27", 36);

        // Bundle.getInt yields 0 for an absent key and getString yields null.
        lat = inputdatapremium.mMyAppsBundle.getInt("mlat");
        lat1 = inputdatapremium.mMyAppsBundle.getInt("mlat2");
        log = inputdatapremium.mMyAppsBundle.getInt("mlog");
        log1 = inputdatapremium.mMyAppsBundle.getInt("mlog2");

        mhr = inputdatapremium.mMyAppsBundle.getInt("mhr");
        mmin = inputdatapremium.mMyAppsBundle.getInt("mmin");

        mtime = inputdatapremium.mMyAppsBundle.getString("mtime");
        mday = inputdatapremium.mMyAppsBundle.getInt("mday");
        myear = inputdatapremium.mMyAppsBundle.getInt("myear");
        mmon = inputdatapremium.mMyAppsBundle.getInt("mmon");
        mname = inputdatapremium.mMyAppsBundle.getString("mname");
        mplace = inputdatapremium.mMyAppsBundle.getString("mlocation");
        View rootview = inflater.inflate(R.layout.fragment_malepremium, container, false);

        Mesam = rootview.findViewById(R.id.mesam);
        Risabam = rootview.findViewById(R.id.reshabam);
        Mithunam = rootview.findViewById(R.id.mithunam);
        Kadagam = rootview.findViewById(R.id.kadagam);
        Simmam = rootview.findViewById(R.id.simmam);
        Kanni = rootview.findViewById(R.id.kanni);
        Thulam = rootview.findViewById(R.id.thulaam);
        Viruchagam = rootview.findViewById(R.id.viruchagam);
        Dhanush = rootview.findViewById(R.id.dhanush);
        Maharam = rootview.findViewById(R.id.maharam);
        Kummbham = rootview.findViewById(R.id.kumbham);
        Meenam = rootview.findViewById(R.id.meena);
        Nakshtra = rootview.findViewById(R.id.rasicenter);

        // The contact panel starts hidden; a tap sets Porutham.pay to 1 and then opens the payment
        // activity.
        mjopre=rootview.findViewById(R.id.contactm1pre);
        mjopre.setVisibility(View.GONE);

        mjopre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Porutham.pay = 1;

                Intent i = new Intent(getActivity().getApplicationContext(), payment.class);
                startActivity(i);
            }
        });

        // A tap on this panel also sets Porutham.pay to 1, then opens webfpagevivah.
        sp2=rootview.findViewById(R.id.sp2);
        sp2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Porutham.pay = 1;

                Intent i = new Intent(getActivity().getApplicationContext(), webfpagevivah.class);
                startActivity(i);
            }
        });

        nMesam = rootview.findViewById(R.id.nmesam);
        nRisabam = rootview.findViewById(R.id.nreshabam);
        nMithunam = rootview.findViewById(R.id.nmithunam);
        nKadagam = rootview.findViewById(R.id.nkadagam);
        nSimmam = rootview.findViewById(R.id.nsimmam);
        nKanni = rootview.findViewById(R.id.nkanni);
        nThulam = rootview.findViewById(R.id.nthulaam);
        nViruchagam = rootview.findViewById(R.id.nviruchagam);
        nDhanush = rootview.findViewById(R.id.ndhanush);
        nMaharam = rootview.findViewById(R.id.nmaharam);
        nKummbham = rootview.findViewById(R.id.nkumbham);
        nMeenam = rootview.findViewById(R.id.nmeena);
        nNakshtra = rootview.findViewById(R.id.navacenter);

        name = rootview.findViewById(R.id.SName);
        name.setText(mname);

        birthdate = rootview.findViewById(R.id.Sbirthdate);
        birthplace = rootview.findViewById(R.id.Sbirthplace);
        birthtime = rootview.findViewById(R.id.Sbirthtime);
        mraasi = rootview.findViewById(R.id.Srasi);
        mnatcha = rootview.findViewById(R.id.SNatchatra);
        mlagna = rootview.findViewById(R.id.Slagna);
        mlangnaathi = rootview.findViewById(R.id.Slagnati);
        chevaidosa = rootview.findViewById(R.id.Schevaidosa);
        raagudosa = rootview.findViewById(R.id.Sragudosa);
        dhasa = rootview.findViewById(R.id.Sdasa);
        dhasaperiod = rootview.findViewById(R.id.Sdasaperiod);

        // Diagram views for the rasi and navamsa charts; computeChartm loads both.
        mpweb1 = rootview.findViewById(R.id.mpweb1);
        mpweb2 = rootview.findViewById(R.id.mpweb2);
        computeChartm();
        return rootview;
    }


    /**
     * The order of steps is fixed. The lagna comes first so lagnaRasi is set before printchart
     * handles Ketu, then the bodies, then the cell texts and the rebased diagrams. Any exception
     * becomes a toast and leaves the screen as filled so far.
     */
    private void computeChartm() {
        try {
            // A fresh twelve-slot array with the counter at zero, so each run writes its ten
            // longitudes from slot 0.
            malearIndex=0;
            payment.malear=new String[12];
       Mesam1 = "";
       Risabam1 = "";
       Mithunam1 = "";
       Kadagam1 = "";
       Simmam1 = "";
       Kanni1 = "";
       Thulam1 = "";
       Viruchagam1 = "";
       Dhanush1 = "";
       Maharam1 = "";
       Kummbham1 = "";
       Meenam1 = "";
            Mesamn = "";
            Risabamn = "";
            Mithunamn = "";
            Kadagamn = "";
            Simmamn = "";
            Kannin = "";
            Thulamn = "";
            Viruchagamn = "";
            Dhanushn = "";
            Maharamn = "";
            Kummbhamn = "";
            Meenamn = "";
            birthdate.setTextColor(Color.parseColor("#545BC2"));
            birthdate.setText(mday + "-" + mmon + "-" + myear);

            birthtime.setTextColor(Color.parseColor("#FF5733"));
            birthtime.setText(mtime);

            birthplace.setTextColor(Color.parseColor("#9C1AD1"));
            birthplace.setText(mplace);
            // Degrees plus minutes/60; e.g. 80° 16' gives 80.2667.
            double longitude = log + log1 / 60.0;
            // Treats the entered clock time as UTC+5:30; e.g. 10:30 becomes 5.0 h UT, and a time
            // before 05:30 gives a negative hour.
            double hourUT = mhr + (mmin / 60.0) - 5.5;
            double latitude = lat + lat1 / 60.0;
            SweDate sd;
            // Ephemeris files are looked up in an ephe folder under the app's files directory.
            SwissEph sw = new SwissEph(getActivity().getApplicationContext().getFilesDir() + File.separator + "/ephe");
            sd = new SweDate(myear, mmon, mday, hourUT);
            getDateinfo(sd);
            getLocationinfo(longitude, latitude);
            // The Lahiri mode must be set before any position is computed, so the SEFLG_SIDEREAL
            // results in getLagnainfo and getAllplanets come out sidereal.
            int ayanamsaMode = SweConst.SE_SIDM_LAHIRI;
            double t0 = 0, ayan_t0 = 0;
            sw.swe_set_sid_mode(ayanamsaMode, t0, ayan_t0);
            getAyanamsainfo(sw, sd);
            // Must run before getAllplanets, because the Ketu branch of printchart reads
            // lagnaRasi.
            getLagnainfo(sw, sd, longitude, latitude);
            getAllplanets(sw, sd);
            // Html.fromHtml turns each cell's accumulated font tags into styled text.
            Mesam.setText(Html.fromHtml(Mesam1));
            Risabam.setText(Html.fromHtml(Risabam1));
            Mithunam.setText(Html.fromHtml(Mithunam1));
            Kadagam.setText(Html.fromHtml(Kadagam1));
            Simmam.setText(Html.fromHtml(Simmam1));
            Kanni.setText(Html.fromHtml(Kanni1));
            Thulam.setText(Html.fromHtml(Thulam1));
            Viruchagam.setText(Html.fromHtml(Viruchagam1));
            Dhanush.setText(Html.fromHtml(Dhanush1));
            Maharam.setText(Html.fromHtml(Maharam1));
            Kummbham.setText(Html.fromHtml(Kummbham1));
            Meenam.setText(Html.fromHtml(Meenam1));
            nMesam.setText(Html.fromHtml(Mesamn));
            nRisabam.setText(Html.fromHtml(Risabamn));
            nMithunam.setText(Html.fromHtml(Mithunamn));
            nKadagam.setText(Html.fromHtml(Kadagamn));
            nSimmam.setText(Html.fromHtml(Simmamn));
            nKanni.setText(Html.fromHtml(Kannin));
            nThulam.setText(Html.fromHtml(Thulamn));
            nViruchagam.setText(Html.fromHtml(Viruchagamn));
            nDhanush.setText(Html.fromHtml(Dhanushn));
            nMaharam.setText(Html.fromHtml(Maharamn));
            nKummbham.setText(Html.fromHtml(Kummbhamn));
            nMeenam.setText(Html.fromHtml(Meenamn));

            mpweb1.getSettings().setJavaScriptEnabled(true);
            mpweb1.setWebViewClient(new Callback());
            // Turns each sign number into a house from the lagna: sign - lagna + 1, wrapped into
            // 1..12. E.g. lagna 10 and Sun 3 give 3 - 10 + 1 = -6, plus 12 = 6.
            sunHouse = sunHouse - lagnaHouse + 1;
            if (sunHouse <= 0) {
                sunHouse += 12;
            }
            moonHouse = moonHouse - lagnaHouse + 1;
            if (moonHouse <= 0) {
                moonHouse += 12;
            }
            jupiterHouse = jupiterHouse - lagnaHouse + 1;
            if (jupiterHouse <= 0) {
                jupiterHouse += 12;
            }
            venusHouse = venusHouse - lagnaHouse + 1;
            if (venusHouse <= 0) {
                venusHouse += 12;
            }
            mercuryHouse = mercuryHouse - lagnaHouse + 1;
            if (mercuryHouse <= 0) {
                mercuryHouse += 12;
            }
            saturnHouse = saturnHouse - lagnaHouse + 1;
            if (saturnHouse <= 0) {
                saturnHouse += 12;
            }
            marsHouse = marsHouse - lagnaHouse + 1;
            if (marsHouse <= 0) {
                marsHouse += 12;
            }
            rahuHouse = rahuHouse - lagnaHouse + 1;
            if (rahuHouse <= 0) {
                rahuHouse += 12;
            }
            ketuHouse = ketuHouse - lagnaHouse + 1;
            if (ketuHouse <= 0) {
                ketuHouse += 12;
            }
            // The lagna is rebased last because every line above still needs its sign; it always
            // ends as house 1.
            lagnaHouse = lagnaHouse - lagnaHouse + 1;
            if (lagnaHouse <= 0) {
                lagnaHouse += 12;
            }
            // Houses go in fixed order: s1 lagna, s2 Sun, s3 Moon, s4 Jupiter, s5 Venus, s6
            // Mercury, s7 Saturn, s8 Mars, s9 Rahu, s10 Ketu.
            mpweb1.loadUrl("file:///android_asset/index.html?s1=" + lagnaHouse + "&s2=" + sunHouse + "&s3=" + moonHouse + "&s4=" + jupiterHouse + "&s5=" + venusHouse + "&s6=" + mercuryHouse + "&s7=" + saturnHouse + "&s8=" + marsHouse + "&s9=" + rahuHouse + "&s10=" + ketuHouse);

            mpweb2.getSettings().setJavaScriptEnabled(true);
            mpweb2.setWebViewClient(new Callback());
            // Same rebasing for the navamsa chart, relative to navLagna.
            navSun = navSun - navLagna + 1;
            if (navSun <= 0) {
                navSun += 12;
            }
            navMoon = navMoon - navLagna + 1;
            if (navMoon <= 0) {
                navMoon += 12;
            }
            navJupiter = navJupiter - navLagna + 1;
            if (navJupiter <= 0) {
                navJupiter += 12;
            }
            navVenus = navVenus - navLagna + 1;
            if (navVenus <= 0) {
                navVenus += 12;
            }
            navMercury = navMercury - navLagna + 1;
            if (navMercury <= 0) {
                navMercury += 12;
            }
            navSaturn = navSaturn - navLagna + 1;
            if (navSaturn <= 0) {
                navSaturn += 12;
            }
            navMars = navMars - navLagna + 1;
            if (navMars <= 0) {
                navMars += 12;
            }
            navRahu = navRahu - navLagna + 1;
            if (navRahu <= 0) {
                navRahu += 12;
            }
            navKetu = navKetu - navLagna + 1;
            if (navKetu <= 0) {
                navKetu += 12;
            }
            // navLagna is rebased last for the same reason, so it ends as 1.
            navLagna = navLagna - navLagna + 1;
            if (navLagna <= 0) {
                navLagna += 12;
            }
            // Same asset page and parameter order as the rasi diagram.
            mpweb2.loadUrl("file:///android_asset/index.html?s1=" + navLagna + "&s2=" + navSun + "&s3=" + navMoon + "&s4=" + navJupiter + "&s5=" + navVenus + "&s6=" + navMercury + "&s7=" + navSaturn + "&s8=" + navMars + "&s9=" + navRahu + "&s10=" + navKetu);

        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Computes sidereal longitudes of Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn and the
     * mean node, and files each into both charts. Returns a text table that marks each body D or R
     * for direct or retrograde motion.
     */
    private String getAllplanets(SwissEph sw, SweDate sd) {
        double[] x = new double[6];
        StringBuffer serr = new StringBuffer();
        String splan;
        String line = "";
        int retc = 0;
        int iflgret;
        int[] pnum = {SweConst.SE_SUN, SweConst.SE_MOON, SweConst.SE_MARS, SweConst.SE_MERCURY, SweConst.SE_JUPITER, SweConst.SE_VENUS,
                SweConst.SE_SATURN, SweConst.SE_MEAN_NODE};
        // SEFLG_SPEED fills x[3] with daily motion for the retrograde mark, SEFLG_SIDEREAL applies
        // the ayanamsa set earlier, and SEFLG_NONUT leaves out nutation.
        int iflag = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SPEED | SweConst.SEFLG_NONUT | SweConst.SEFLG_SIDEREAL;
        for (int i = 0; i < pnum.length; i++) {
            splan = sw.swe_get_planet_name(pnum[i]);
            iflgret = sw.swe_calc_ut(sd.getJulDay(), pnum[i], iflag, x, serr);
            // Only the Moon's longitude feeds the nakshatra and dasa calculation.
            if (splan.equals("Moon"))
                toDMSmoon(x[0]);
            // toDMSm files the navamsa first and returns the sign 1..12 as text, which printchart
            // then files in the rasi grid.
            printchart(Integer.parseInt(toDMSm(x[0], splan)), splan);
            // iflgret holds the flags the library actually used; a mismatch is only logged to
            // stderr.
            if (iflgret != iflag)
                if (serr.length() > 0)
                    System.err.println("Warning: " + serr);
                else
                    System.err.println(String.format("Warning, different flags used (0x%x)", iflgret));
            // Negative speed in longitude means retrograde.
            if (x[3] < 0) retc = 1;
            else retc = 0;
            line += String.format("%-9s %s %c\n", splan, toDMS(x[0]), retc != 0 ? 'R' : 'D');
        }

        // ketu
        x[0] = (x[0] + 180) % 360;
        // After the loop x still holds the mean node, the last body, so Ketu is placed 180°
        // opposite; e.g. a node at 200° puts Ketu at 20°. Ketu is filed last, which is where
        // printchart runs the dosha checks.
        printchart(Integer.parseInt(toDMSm(x[0], "Ketu")), "Ketu");
        // Ketu reuses the retrograde flag left from the node's pass.
        line += String.format("%-9s %s %c\n", "Ketu", toDMS(x[0]), retc != 0 ? 'R' : 'D');

        return line;
    }

    /**
     * Lahiri ayanamsa at the birth moment as a degrees-minutes-seconds line.
     */
    private String getAyanamsainfo(SwissEph sw, SweDate sd) {
        return String.format("Ayanamsa  %s\n", toDMS(sw.swe_get_ayanamsa_ut(sd.getJulDay())));
    }

    /**
     * Zero longitude prints as W and zero latitude as S, since only values above zero count as E
     * or N.
     */
    private String getLocationinfo(double longitude, double latitude) {
        return String.format("\nLocation  %s%s\n          %s%s",
                toDMS(longitude), (longitude > 0 ? "E" : "W"),
                toDMS(latitude), (latitude > 0 ? "N" : "S"));
    }

    /**
     * Splits the UT hour into hours, minutes and seconds for a text line with the date, Julian day
     * and delta T.
     */
    private String getDateinfo(SweDate sd) {
        double h, hour;
        int ih, im, is;
        // round to the nearest second
        h = sd.getHour() + (0.5 / 3600.0);
        // hour keeps the shifted value, so the decimal hour printed is rounded too.
        hour = h;
        ih = (int) h;
        // Fraction of the hour × 60 gives minutes, and the fraction of those × 60 gives seconds;
        // e.g. 5.2575 h gives 5 h 15 min 27 s.
        h = (h - ih) * 60.0;
        im = (int) h;
        h = (h - im) * 60.0;
        is = (int) h;

        return String.format(Locale.US,
                "Date: %4d-%02d-%02d, %d:%02d:%02dh UTC / %.8fh\n" +
                        "Jul.day:    %.6f\nDelta t:  %s\n",
                sd.getYear(), sd.getMonth(), sd.getDay(), ih, im, is, hour,
                sd.getJulDay(), toDMS(sd.getDeltaT())
        );
    }

    /**
     * Computes house data for the birth moment and place and files ascmc[0], the ascendant, into
     * both charts under the name lag, which also sets lagnaRasi.
     */
    private void getLagnainfo(SwissEph sw, SweDate sd, double longitude, double latitude) {
        double[] cusps = new double[13];
        double[] ascmc = new double[10];
        // Placidus house system
        int hsys = 'P';
        sw.swe_houses(sd.getJulDay(), SweConst.SEFLG_SIDEREAL, latitude, longitude, hsys, cusps, ascmc);
        printchart(Integer.parseInt(toDMSm(ascmc[0], "lag")), "lag");
    }

    /**
     * Splits a decimal angle into degrees, minutes and seconds. The added half of a ten-thousandth
     * of a second rounds the four-decimal seconds field; e.g. 100.5 prints as 100° 30' 00.0000".
     */
    static String toDMS(double angle) {
        angle += 0.5 / 3600.0 / 10000.0;
        int iangle = (int) angle;
        angle = (angle - iangle) * 60;
        int imin = (int) angle;
        double isec = (angle - imin) * 60;

        return String.format("%3d° %02d' %07.4f\"", iangle, imin, isec);
    }

    /**
     * Converts a longitude to arc seconds and derives the sign, nakshatra and pada. It files the
     * navamsa, stores the seconds in the next payment.malear slot and returns the sign number as
     * text.
     */
    String toDMSm(double anglem, String planetms) {
        anglem += 0.5 / 3600.0 / 10000.0;
        int iangle = (int) anglem;
        anglem = (anglem - iangle) * 60;
        int imin = (int) anglem;
        double isec = (anglem - imin) * 60;
        double totalSec = iangle * 3600 + imin * 60 + isec;
        int wholeSec = (int) totalSec;
        // A nakshatra spans 13°20' = 48000", a pada 3°20' = 12000" and a sign 30° = 108000".
        int nakshatraStart = (wholeSec / 48000) * 48000;
        // Ceiling division makes the numbers 1-based. E.g. 101° = 363600" gives nakshatra
        // ceil(7.575) = 8 with start 336000, pada ceil(27600/12000) = 3, and sign ceil(3.37) = 4.
        int nakno = (int) Math.ceil(totalSec / 48000.0);
        int pada = (int) Math.ceil((totalSec - nakshatraStart) / 12000.0);
        int rasi = (int) Math.ceil(totalSec / 108000.0);
        // Slot order follows call order: lagna, then the loop bodies, then Ketu.
        payment.malear[malearIndex++]=String.valueOf(totalSec);
        // Navamsa sign is the nakshatra's first-pada sign plus pada - 1; in the example
        // mandalam[7] = 5, so 5 + 3 - 1 = 7. The largest is 9 + 4 - 1 = 12, so results stay in
        // 1..12.
        printnavchart(mandalam[nakno - 1] + pada - 1, planetms);
        return String.valueOf(rasi);
    }

    /**
     * Derives the Moon's sign, nakshatra and pada and shows them. Computes the dasa in force at
     * birth, the balance left and the next eight dasa periods; several results also go into the
     * shared bundle.
     */
    void toDMSmoon(double anglem) {
        anglem += 0.5 / 3600.0 / 10000.0;
        int iangle = (int) anglem;
        anglem = (anglem - iangle) * 60;
        int imin = (int) anglem;
        double isec = (anglem - imin) * 60;
        double totalSec = iangle * 3600 + imin * 60 + isec;
        fdasa = "";
        int wholeSec = (int) totalSec;
        int nakshatraStart = (wholeSec / 48000) * 48000;
        int nakno = (int) Math.ceil(totalSec / 48000.0);
        int intoNakshatra = (wholeSec - nakshatraStart);
        // The birth dasa belongs to the lord of the Moon's nakshatra; nakno - 1 indexes both
        // dasano and dasalord.
        int dasaYears = dasano[nakno - 1];
        // Set to the birth date with a zero-based month, hence mmon - 1; only the date part is
        // ever formatted.
        Calendar now = Calendar.getInstance();
        now.set(myear, (mmon - 1), mday);
        // days of the birth dasa still remaining at birth
        float mddays = dasaYears * 365.25f - dasaYears * intoNakshatra * 365.25f / 48000.0f;
        // The remaining share is 1 - intoNakshatra/48000 of the full dasa. E.g. a Moon at 101° is
        // 27600" into nakshatra 8, whose lord has 19 years, so 19 × 365.25 × 0.425 ≈ 2949 days;
        // the cast drops the fraction of a day.
        now.add(Calendar.DAY_OF_MONTH, (int) (mddays));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Balance is split into 365.25-day years and 30-day months; 2949.4 days gives 8 years, 0
        // months and 27 days.
        int fdsaY = (int) (mddays / 365.25);
        int fdsaM = (int) ((mddays - (fdsaY * 365.25f)) / 30);
        int fdsaD = (int) ((mddays - (fdsaY * 365.25f)) - (fdsaM * 30));
        int pada = (int) Math.ceil((totalSec - nakshatraStart) / 12000.0);
        mraasi.setTextColor(Color.parseColor("#1367F9"));
        int rasi = (int) Math.ceil(totalSec / 108000.0);
        mraasi.setText(RasiNames[rasi - 1]);

        // The sign name goes into the shared bundle as mraasi.
        inputdatapremium.mMyAppsBundle.putString("mraasi", RasiNames[rasi - 1]);

        String birthDasaEnd = sdf.format(now.getTime());
        int j = 0;
        // Lists the next 8 dasas after the birth dasa. Each one starts where the previous one
        // ended.
        for (int i = 0; i < 8; i++) {
            // dasalord[nakno + j] starts at the lord after the birth lord; with nakno 8 the list
            // runs from index 8, Budhan, to index 15. Each period starts at the current calendar
            // date, then the calendar moves on by that lord's years × 365.25 days, truncated.
            fdasa += "<font color=#38EF18>" + dasalord[nakno + j] + " Dasa<br></font>" + sdf.format(now.getTime());
            now.add(Calendar.DAY_OF_MONTH, (int) dasa(nakno + j));
            fdasa += "  -  " + sdf.format(now.getTime()) + "<br><br>";
            j++;
        }
        // The birth dasa runs from the birth date to birthDasaEnd, followed by the eight later
        // periods.
        dhasaperiod.setText(Html.fromHtml("<font color=#38EF18><br>" + dasalord[nakno - 1] + " Dasa<br></font>" + mday + "-" + mmon + "-" + myear + "  -  " + birthDasaEnd + "<br><br>" + fdasa));
        // Stores the Moon's segment number from map; in the example, key "4x8" gives 11.
        inputdatapremium.mMyAppsBundle.putInt("mnat", map.get(String.valueOf(rasi + "x" + nakno)));
        mnatcha.setTextColor(Color.parseColor("#F52424"));
        mnatcha.setText(nakshatraNames[nakno - 1] + " " + pada);
        // The centre cell of the rasi grid shows the nakshatra with its pada.
        Nakshtra.setText("Groom Rasi\n" + nakshatraNames[nakno - 1] + " " + pada);
        // Balance of the birth dasa, e.g. "Sani 8 Yr 0 Mon 27 Days" for the example.
        dhasa.setText(dasalord[nakno - 1] + " " + fdsaY + " Yr" + " " + fdsaM + " Mon" + " " + fdsaD + " Days ");
        inputdatapremium.mMyAppsBundle.putString("mnak", nakshatraNames[nakno - 1]);
    }

    /**
     * Files one body into the rasi grid. It maps the name to a coloured abbreviation, stores the
     * sign number in the matching field and appends the abbreviation to that sign's cell. Unlisted
     * names pass through unchanged, and an Ar outside 1..12 adds nothing.
     */
    void printchart(int Ar, String planetp) {
        try{
            if (planetp.equals("Sun")) {
                planetp = "<font color=#FF3F33>Sur</font> ";
                sunHouse = Ar;
            } else if (planetp.equals("Moon")) {
                planetp = "<font color=#128E0C>Cha</font> ";
                moonHouse = Ar;
            } else if (planetp.equals("Jupiter")) {
                planetp = "<font color=#32BCF0>Gur</font> ";
                jupiterHouse = Ar;
            } else if (planetp.equals("Venus")) {
                planetp = "<font color=#f0a80e>Suk</font> ";
                venusHouse = Ar;
            } else if (planetp.equals("Mercury")) {
                planetp = "<font color=#38EF18>Bud</font> ";
                mercuryHouse = Ar;
            } else if (planetp.equals("Saturn")) {
                planetp = "<font color=#080C07>Sani</font> ";
                saturnHouse = Ar;
            } else if (planetp.equals("Mars")) {
                planetp = "<font color=#C70039>Che</font> ";
                marsHouse = Ar;
                // Mars and the lagna also keep unrebased copies, because computeChartm later
                // overwrites the house fields.
                marsRasi = Ar;
            } else if (planetp.equals("lag")) {
                planetp = "<font color=#c20ebf>Lag</font> ";
                lagnaHouse = Ar;
                lagnaRasi = Ar;
                // The lagna's sign name, lord and number are shown, and the number is stored as
                // mlag.
                mlagna.setTextColor(Color.parseColor("#C70039"));
                mlagna.setText(RasiNames[lagnaRasi - 1]);
                mlangnaathi.setText(Rasiati[lagnaRasi - 1]);
                inputdatapremium.mMyAppsBundle.putInt("mlag", lagnaRasi);

            } else if (planetp.equals("mean Node")) {
                // The mean node is matched by this name string and shown as Rahu.
                planetp = "<font color=#0e3ff0>Ra</font> ";
                rahuHouse = Ar;
                rahuRasi = Ar;

            } else if (planetp.equals("Ketu")) {
                planetp = "<font color=#900C3F>Ke</font> ";
                ketuHouse = Ar;
                // The dosha checks sit in the Ketu branch because Ketu is filed after the lagna,
                // Mars and Rahu. E.g. lagna 10 and Mars 5 give 5 - 10 + 1 = -4, plus 12 = house 8.
                chevaiDosaHouse = marsRasi - lagnaRasi + 1;
                if (chevaiDosaHouse < 1) {
                    chevaiDosaHouse += 12;
                }
                raaguDosaHouse = rahuRasi - lagnaRasi + 1;
                if (raaguDosaHouse < 1) {
                    raaguDosaHouse += 12;
                }
                // Chevai dosa is marked for Mars in house 2, 4, 7, 8 or 12; the house number is
                // stored either way.
                if ((chevaiDosaHouse == 2) || (chevaiDosaHouse == 4) || (chevaiDosaHouse == 7) || (chevaiDosaHouse == 8) || (chevaiDosaHouse == 12)) {
                    chevaidosa.setTextColor(Color.parseColor("#f01717"));
                    chevaidosa.setText("Available");
                    inputdatapremium.mMyAppsBundle.putString("mchev", "Available");
                    inputdatapremium.mMyAppsBundle.putInt("mchevint", chevaiDosaHouse);
                } else {
                    chevaidosa.setTextColor(Color.parseColor("#0BB816"));
                    chevaidosa.setText("Not Available");
                    inputdatapremium.mMyAppsBundle.putString("mchev", "Not Available");
                    inputdatapremium.mMyAppsBundle.putInt("mchevint", chevaiDosaHouse);

                }
                // Raagu dosa is marked for Rahu in house 1, 2, 7 or 8, again storing the house
                // number in both cases.
                if ((raaguDosaHouse == 1) || (raaguDosaHouse == 2) || (raaguDosaHouse == 7) || (raaguDosaHouse == 8)) {
                    raagudosa.setTextColor(Color.parseColor("#f01717"));
                    raagudosa.setText("Available");
                    inputdatapremium.mMyAppsBundle.putString("mraagu", "Available");
                    inputdatapremium.mMyAppsBundle.putInt("mraaguint", raaguDosaHouse);
                } else {
                    raagudosa.setTextColor(Color.parseColor("#0BB816"));
                    raagudosa.setText("Not Available");
                    inputdatapremium.mMyAppsBundle.putString("mraagu", "Not Available");
                    inputdatapremium.mMyAppsBundle.putInt("mraaguint", raaguDosaHouse);
                }
            }
            // Appending keeps the bodies in each cell in filing order.
            if (Ar == 1) {
                Mesam1 += planetp;
            } else if (Ar == 2) {
                Risabam1 += planetp;
            } else if (Ar == 3) {
                Mithunam1 += planetp;
            } else if (Ar == 4) {
                Kadagam1 += planetp;
            } else if (Ar == 5) {
                Simmam1 += planetp;
            } else if (Ar == 6) {
                Kanni1 += planetp;
            } else if (Ar == 7) {
                Thulam1 += planetp;
            } else if (Ar == 8) {
                Viruchagam1 += planetp;
            } else if (Ar == 9) {
                Dhanush1 += planetp;
            } else if (Ar == 10) {
                Maharam1 += planetp;
            } else if (Ar == 11) {
                Kummbham1 += planetp;
            } else if (Ar == 12) {
                Meenam1 += planetp;
            }
        } catch (Exception e) {
            // A failure is shown as a toast, and the caller goes on with the remaining bodies.
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same name mapping as printchart, but it stores navamsa sign numbers and builds the navamsa
     * cell strings, with no dosha checks or bundle writes.
     */
    void printnavchart(int Ar, String planetp) {
        try{
            if (planetp.equals("Sun")) {
                planetp = "<font color=#FF3F33>Sur</font> ";
                navSun = Ar;
            } else if (planetp.equals("Moon")) {
                planetp = "<font color=#128E0C>Cha</font> ";
                navMoon = Ar;
            } else if (planetp.equals("Jupiter")) {
                planetp = "<font color=#32BCF0>Gur</font> ";
                navJupiter = Ar;
            } else if (planetp.equals("Venus")) {
                planetp = "<font color=#f0a80e>Suk</font> ";
                navVenus = Ar;
            } else if (planetp.equals("Mercury")) {
                planetp = "<font color=#38EF18>Bud</font> ";
                navMercury = Ar;
            } else if (planetp.equals("Saturn")) {
                planetp = "<font color=#080C07>Sani</font> ";
                navSaturn = Ar;
            } else if (planetp.equals("Mars")) {
                planetp = "<font color=#C70039>Che</font> ";
                navMars = Ar;
            } else if (planetp.equals("lag")) {
                planetp = "<font color=#c20ebf>Lag</font> ";
                navLagna = Ar;
            } else if (planetp.equals("mean Node")) {
                planetp = "<font color=#0e3ff0>Ra</font> ";
                navRahu = Ar;

            } else if (planetp.equals("Ketu")) {
                planetp = "<font color=#900C3F>Ke</font> ";
                navKetu = Ar;
            }
            if (Ar == 1) {
                Mesamn += planetp;
            } else if (Ar == 2) {
                Risabamn += planetp;
            } else if (Ar == 3) {
                Mithunamn += planetp;
            } else if (Ar == 4) {
                Kadagamn += planetp;
            } else if (Ar == 5) {
                Simmamn += planetp;
            } else if (Ar == 6) {
                Kannin += planetp;
            } else if (Ar == 7) {
                Thulamn += planetp;
            } else if (Ar == 8) {
                Viruchagamn += planetp;
            } else if (Ar == 9) {
                Dhanushn += planetp;

            } else if (Ar == 10) {
                Maharamn += planetp;
            } else if (Ar == 11) {
                Kummbhamn += planetp;
            } else if (Ar == 12) {
                Meenamn += planetp;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Length in days of the dasa at index i, using 365.25-day years; e.g. index 8 gives 17 ×
     * 365.25 = 6209.25.
     */
    public float dasa(int i) {
        return (float) (dasano[i] * 365.25);
    }

    /**
     * Returns false from shouldOverrideKeyEvent, so key events go to the WebView itself rather
     * than the host application.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return (false);
        }
    }

}
