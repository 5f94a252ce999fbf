/*
 * Builds a bride's sidereal birth chart from birth data held in the shared bundle
 * inputdatapremium.mMyAppsBundle. onCreateView reads that data and binds the views, then
 * computeChartm runs the Swiss Ephemeris for the ascendant and nine bodies. Each longitude passes
 * through toDMSm, which gives a sign for printchart and a navamsa sign for printnavchart. Those
 * two methods append coloured HTML labels into per-sign string fields and record each body's sign
 * in int fields, while the Moon also goes through toDMSmoon for nakshatra, pada and the dasa
 * timeline. computeChartm then renumbers both charts so the lagna is house 1, loads each into a
 * WebView page, and writes rasi, nakshatra, lagna and dosha results back into the shared bundle.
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

/**
 * Holds all chart state in instance fields, and computeChartm must run only after the views are
 * bound, because printchart and toDMSmoon write straight into TextViews while positions are still
 * being computed.
 */
public class Femalepremium extends Fragment {
    TextView name, birthdate, birthplace, mlagna, mlangnaathi, chevaidosa, raagudosa,
            mraasi, Nakshtra, mnatcha, birthtime, dhasa,dhasaperiod;
    RelativeLayout fjopre,sf1;
    /**
     * Sign numbers 1..12 for each body, with the …Chart fields for the rasi chart and the n…
     * fields for the navamsa chart; c, l and r keep the Mars, lagna and node signs for the dosha
     * check, and x and y hold the Mars and node houses counted from the lagna.
     */
    int day, mday, monthf, mmon, yearf, myear, c, lagnaChart, nSun, nMoon, nMercury, nVenus,
            nMars, nJupiter, nSaturn, nNode, nKetu, nLagna, lat, lat1, log, log1, x,y;
    int sunChart, moonChart, jupiterChart, venusChart, mercuryChart, saturnChart, marsChart, nodeChart, ketuChart; int dayf, month, year, l, r, mhr, mmin;
    String fname, mtime, fplace, fename, d, df, tf, t;
    /**
     * Mesam1 through Meenam1 collect the HTML labels of the bodies in each of the twelve signs of
     * the rasi chart; fdasa collects the HTML list of dasa periods that follow the birth dasa.
     */
    String Mesam1 = "", fdasa = "";
    String Risabam1 = "", Mithunam1 = "", Kadagam1 = "", Simmam1 = "", nakshatra = "";
    String Kanni1 = "", Thulam1 = "", Viruchagam1 = "", Dhanush1 = "", Maharam1 = "";
    String Kummbham1 = "", Meenam1 = "";
    String strtext = "bala";
    /**
     * Maps a "rasi x nakshatra" key to a running number 1..36; it is filled in onCreateView and
     * read once in toDMSmoon.
     */
    HashMap<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Tables are indexed by 1-based number minus one: 27 nakshatras, 12 signs, and in Rasiati the
     * name shown as the lagna lord for each sign.
     */
    String[] nakshatraNames = {"Ashvini", "Bharani", "Krittika", "Rohini", "Mrigashirsha",
            "Ardra", "Punarvasu", "Pushya", "Ashlesha", "Magha", "Purva Phalguni",
            "Uttara Phalguni", "Hasta", "Chitra", "Swati", "Vishakha", "Anuradha",
            "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana", "Dhanishtha",
            "Shatabhisha", "Purva Bhadrapada", "Uttara Bhadrapada", "Revati"}, RasiNames =
            {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",
                    "Capricorn", "Aquarius", "Pisces"}, Rasiati =
            {"Chevai", "Sukiran", "Budhan", "Chandran", "Suriyan", "Budhan", "Sukiran",
                    "Chevai", "Guru", "Sani", "Sani", "Guru"};
    TextView Mesam, Risabam, Mithunam, Kadagam, Simmam, nNakshtra;
    TextView Kanni, Thulam, Viruchagam, Dhanush, Maharam, Kummbham, Meenam;
    TextView nMesam, nRisabam, nMithunam, nKadagam, nSimmam;
    TextView nKanni, nThulam, nViruchagam, nDhanush, nMaharam, nKummbham, nMeenam;
    /**
     * Four copies of a nine-lord cycle, 36 entries in all, so the dasa loop can step past the
     * birth lord by up to eight places without wrapping.
     */
    String[] dasalord={"Ketu","Sukiran","Suriyan","Chandran","Chevai","Ragu","Guru","Sani","Budhan","Ketu","Sukiran","Suriyan",
            "Chandran","Chevai","Ragu","Guru","Sani","Budhan","Ketu","Sukiran","Suriyan","Chandran","Chevai",
            "Ragu","Guru","Sani","Budhan","Ketu","Sukiran","Suriyan","Chandran","Chevai","Ragu","Guru","Sani","Budhan"};
    /**
     * dasano gives the years for the dasalord entry at the same index, and its nine repeating
     * values sum to 7+20+6+10+7+18+16+19+17 = 120; mandalam gives the navamsa start sign for each
     * of the 27 nakshatras, cycling 1, 5, 9.
     */
    int []dasano={7,20,6,10, 7,18,16,19, 17,7,20,6,
            10,7,18,16,19,17,7,20,6,10, 7,18,
            16,19,17,7,20,6,10,7,18,16,19,17},mandalam={1,5,9,1,5,9,1,5,9,1,5,9,1,5,9,1,5,9,1,5,9,1,5,9,1,5,9};
    WebView fpweb1, fpweb2;
    /**
     * Navamsa counterparts of the per-sign label strings, filled by printnavchart.
     */
    String Mesamn= "", Risabamn="", Mithunamn="", Kadagamn="", Simmamn="";
    String Kannin= "", Thulamn="", Viruchagamn="", Dhanushn="", Maharamn="";
    String Kummbhamn= "", Meenamn="",nakshatran="",nakshatran2="";
    /**
     * Next write index into payment.falear; it is reset to 0 at the start of each computeChartm
     * run.
     */
    int f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each sign spans 2.25 nakshatras, so it meets exactly three of them, which gives 12 × 3 =
        // 36 pairs numbered in order. Example: Moon at 40° is 144000″, which gives rasi ceil(1.33)
        // = 2 and nakshatra ceil(3.0) = 3, so key "2x3" maps to 4.
        map.put("1x1",1); map.put("1x2",2); map.put("1x3",3); map.put("2x3",4); map.put("2x4",5); map.put("2x5",6); map.put("3x5",7); map.put("3x6",8);
        map.put("3x7",9); map.put("4x7",10); map.put("4x8",11); map.put("4x9",12); map.put("5x10",13); map.put("5x11",14); map.put("5x12",15);
        map.put("6x12",16); map.put("6x13",17); map.put("6x14",18); map.put("7x14",19);
        map.put("7x15",20); map.put("7x16",21); map.put("8x16",22); map.put("8x17",23); map.put("8x18",24); map.put("9x19",25); map.put("9x20",26); map.put("9x21",27);
        map.put("10x21",28); map.put("10x22",29); map.put("10x23",30); map.put("11x23",31); map.put("11x24",32); map.put("11x25",33); map.put("12x25",34);map.put("12x26",35);map.put("12x27",36);

        // Latitude and longitude arrive as whole degrees and arc-minutes in separate keys; keys
        // prefixed with f hold the bride's data.
        lat = inputdatapremium.mMyAppsBundle.getInt("flat");
        lat1 = inputdatapremium.mMyAppsBundle.getInt("flat2");
        log = inputdatapremium.mMyAppsBundle.getInt("flog");
        log1 = inputdatapremium.mMyAppsBundle.getInt("flog2");
        fename = inputdatapremium.mMyAppsBundle.getString("fname");
        mhr = inputdatapremium.mMyAppsBundle.getInt("fhr");
        mmin = inputdatapremium.mMyAppsBundle.getInt("fmin");
        mtime = inputdatapremium.mMyAppsBundle.getString("ftime");
        mday = inputdatapremium.mMyAppsBundle.getInt("fday");
        myear = inputdatapremium.mMyAppsBundle.getInt("fyear");
        mmon = inputdatapremium.mMyAppsBundle.getInt("fmon");
        fplace = inputdatapremium.mMyAppsBundle.getString("flocation");
        View view = inflater.inflate(R.layout.fragment_femalepremium, container, false);
        Mesam = view.findViewById(R.id.mesam);
        Risabam = view.findViewById(R.id.reshabam);
        fjopre = view.findViewById(R.id.precontactf1);

        // The contact panel starts hidden, and nothing in this class makes it visible again.
        fjopre.setVisibility(View.GONE);
        sf1 = view.findViewById(R.id.sp1);
        sf1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity().getApplicationContext(), webfpagevivah.class);
                startActivity(i);
            }
        });
        // Sets the static Porutham.pay flag to 1 before starting the payment activity.
        fjopre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Porutham.pay=1;
                Intent i = new Intent(getActivity().getApplicationContext(), payment.class);
                startActivity(i);
            }
        });
        Mithunam = view.findViewById(R.id.mithunam);
        Kadagam = view.findViewById(R.id.kadagam);
        Simmam = view.findViewById(R.id.simmam);
        Kanni = view.findViewById(R.id.kanni);
        Thulam = view.findViewById(R.id.thulaam);
        Viruchagam = view.findViewById(R.id.viruchagam);
        Dhanush = view.findViewById(R.id.dhanush);
        Maharam = view.findViewById(R.id.maharam);
        Kummbham = view.findViewById(R.id.kumbham);
        Meenam = view.findViewById(R.id.meena);
        Nakshtra = view.findViewById(R.id.rasicenter);

        nMesam = view.findViewById(R.id.nmesam);
        nRisabam = view.findViewById(R.id.nreshabam);
        nMithunam = view.findViewById(R.id.nmithunam);
        nKadagam = view.findViewById(R.id.nkadagam);
        nSimmam = view.findViewById(R.id.nsimmam);
        nKanni = view.findViewById(R.id.nkanni);
        nThulam = view.findViewById(R.id.nthulaam);
        nViruchagam = view.findViewById(R.id.nviruchagam);
        nDhanush = view.findViewById(R.id.ndhanush);
        nMaharam = view.findViewById(R.id.nmaharam);
        nKummbham = view.findViewById(R.id.nkumbham);
        nMeenam = view.findViewById(R.id.nmeena);

        nNakshtra = view.findViewById(R.id.navacenter);

        name = view.findViewById(R.id.Name);
        name.setText(fename);
        birthdate = view.findViewById(R.id.Sbirthdate);
        birthplace = view.findViewById(R.id.Sbirthplace);
        birthtime = view.findViewById(R.id.Sbirthtime);
        mraasi = view.findViewById(R.id.Srasi);
        mnatcha = view.findViewById(R.id.SNatchatra);
        mlagna = view.findViewById(R.id.Slagna);
        mlangnaathi = view.findViewById(R.id.Slagnati);
        chevaidosa = view.findViewById(R.id.Schevaidosa);
        raagudosa = view.findViewById(R.id.Sragudosa);
        dhasa = view.findViewById(R.id.Sdasa);
        dhasaperiod = view.findViewById(R.id.sdasaperiod);
        fpweb1 = view.findViewById(R.id.fpweb1);
        fpweb2 = view.findViewById(R.id.fpweb2);
        // Runs last so that every TextView and WebView it writes to has already been found.
        computeChartm();

        return view;
    }

    private void computeChartm() {
        try {
            // Ten positions are written per run (lagna, eight bodies, Ketu), so a fresh 12-slot
            // array with f at 0 holds them in call order.
            f=0;
            payment.falear=new String[12];
            // printchart and printnavchart append with +=, so every label string is cleared here
            // or a second run would show each body twice.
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
            Mesamn= "";
            Risabamn="";
            Mithunamn="";
            Kadagamn="";
            Simmamn="";
            Kannin= "";
            Thulamn="";
            Viruchagamn="";
            Dhanushn="";
            Maharamn="";
            Kummbhamn= "";
            Meenamn="";
            birthdate.setTextColor(Color.parseColor("#545BC2"));
            birthdate.setText(mday + "-" + mmon + "-" + myear);
            birthtime.setTextColor(Color.parseColor("#FF5733"));
            birthtime.setText(mtime);
            birthplace.setTextColor(Color.parseColor("#9C1AD1"));
            birthplace.setText(fplace);
            // Degrees plus arc-minutes as decimal degrees, so 80° 15' gives 80.25.
            double geolon = log + log1 / 60.0;
            double geolat = lat + lat1 / 60.0;
            // Treats the entered time as UTC+5:30, so 10:30 gives 5.0 hours UT.
            double hourUT = mhr + mmin / 60.0 - 5.5;
            // Ephemeris data files are read from an "ephe" folder under the app's files directory.
            String ephepath = getActivity().getApplicationContext().getFilesDir() + File.separator + "/ephe";
            SwissEph sw = new SwissEph(ephepath);
            SweDate sd = new SweDate(myear, mmon, mday, hourUT);
            // Lahiri sidereal mode must be set before the SEFLG_SIDEREAL calls in getLagnainfo and
            // getAllplanets, which both depend on it.
            sw.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
            // The lagna has to be placed before the planets, because printchart's Ketu branch
            // reads l; it also reads c and r, which Mars and the node set earlier in the same
            // planet loop.
            getDateinfo(sd);
            getLocationinfo(geolon, geolat);
            getAyanamsainfo(sw, sd);
            getLagnainfo(sw, sd, geolon, geolat);
            getAllplanets(sw, sd);

            // fromHtml renders the coloured font tags that printchart put into each sign string.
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

            // Callback keeps page loads inside this WebView instead of handing them to another
            // app.
            fpweb1.getSettings().setJavaScriptEnabled(true);
            fpweb1.setWebViewClient(new Callback());
            // positions relative to the lagna house
            sunChart = sunChart - lagnaChart + 1;
            // A sign minus the lagna plus one falls in -10..12, so adding 12 to non-positive
            // values brings it to 1..12. Example: lagna 10 and Sun 3 give 3-10+1 = -6, then 6, so
            // the Sun is in the sixth house.
            if (sunChart <= 0) {
                sunChart += 12;
            }
            moonChart = moonChart - lagnaChart + 1;
            if (moonChart <= 0) {
                moonChart += 12;
            }
            jupiterChart = jupiterChart - lagnaChart + 1;
            if (jupiterChart <= 0) {
                jupiterChart += 12;
            }
            venusChart = venusChart - lagnaChart + 1;
            if (venusChart <= 0) {
                venusChart += 12;
            }
            mercuryChart = mercuryChart - lagnaChart + 1;
            if (mercuryChart <= 0) {
                mercuryChart += 12;
            }
            saturnChart = saturnChart - lagnaChart + 1;
            if (saturnChart <= 0) {
                saturnChart += 12;
            }
            marsChart = marsChart - lagnaChart + 1;
            if (marsChart <= 0) {
                marsChart += 12;
            }
            nodeChart = nodeChart - lagnaChart + 1;
            if (nodeChart <= 0) {
                nodeChart += 12;
            }
            ketuChart = ketuChart - lagnaChart + 1;
            if (ketuChart <= 0) {
                ketuChart += 12;
            }
            // The lagna itself always ends up as 1, and it must be shifted last because every line
            // above subtracts the unshifted lagnaChart.
            lagnaChart = lagnaChart - lagnaChart + 1;
            if (lagnaChart <= 0) {
                lagnaChart += 12;
            }

            // Query parameters s1..s10 carry the houses in this fixed order: lagna, Sun, Moon,
            // Jupiter, Venus, Mercury, Saturn, Mars, node, Ketu.
            fpweb1.loadUrl("file:///android_asset/index.html?s1=" + lagnaChart + "&s2=" + sunChart + "&s3=" + moonChart + "&s4=" + jupiterChart + "&s5=" + venusChart + "&s6=" + mercuryChart + "&s7=" + saturnChart + "&s8=" + marsChart + "&s9=" + nodeChart + "&s10=" + ketuChart);
            fpweb2.getSettings().setJavaScriptEnabled(true);
            fpweb2.setWebViewClient(new Callback());
            // Same wrap into 1..12 for the navamsa chart, counted from the navamsa lagna.
            nSun = nSun - nLagna + 1;
            if (nSun <= 0) {
                nSun += 12;
            }
            nMoon = nMoon - nLagna + 1;
            if (nMoon <= 0) {
                nMoon += 12;
            }
            nJupiter = nJupiter - nLagna + 1;
            if (nJupiter <= 0) {
                nJupiter += 12;
            }
            nVenus = nVenus - nLagna + 1;
            if (nVenus <= 0) {
                nVenus += 12;
            }
            nMercury = nMercury - nLagna + 1;
            if (nMercury <= 0) {
                nMercury += 12;
            }
            nSaturn = nSaturn - nLagna + 1;
            if (nSaturn <= 0) {
                nSaturn += 12;
            }
            nMars = nMars - nLagna + 1;
            if (nMars <= 0) {
                nMars += 12;
            }
            nNode = nNode - nLagna + 1;
            if (nNode <= 0) {
                nNode += 12;
            }
            nKetu = nKetu - nLagna + 1;
            if (nKetu <= 0) {
                nKetu += 12;
            }
            // nLagna is shifted last for the same reason as lagnaChart.
            nLagna = nLagna - nLagna + 1;
            if (nLagna <= 0) {
                nLagna += 12;
            }
            fpweb2.loadUrl("file:///android_asset/index.html?s1=" + nLagna + "&s2=" + nSun + "&s3=" + nMoon + "&s4=" + nJupiter + "&s5=" + nVenus + "&s6=" + nMercury + "&s7=" + nSaturn + "&s8=" + nMars + "&s9=" + nNode + "&s10=" + nKetu);
        } catch (Exception e) {
            // Any exception stops the rest of the run and shows its message as a toast, while
            // views already set before the failure keep their new text.
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Computes sidereal longitudes at sd's Julian day for eight bodies plus Ketu, places each in
     * both charts through toDMSm, and returns a text table of name, DMS position and an R or D
     * motion mark.
     */
    private String getAllplanets(SwissEph sw, SweDate sd) {
        boolean isRetro = false;
        StringBuffer serr = new StringBuffer();
        // sidereal positions with speed
        int iflag = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SIDEREAL | SweConst.SEFLG_NONUT | SweConst.SEFLG_SPEED;
        StringBuffer sb = new StringBuffer();
        double[] x = new double[6];
        // The mean node must stay last: after the loop x[0] still holds its longitude for Ketu,
        // and Mars and the node must come before Ketu for the dosha check.
        int[] planets = {SweConst.SE_SUN, SweConst.SE_MOON, SweConst.SE_MARS, SweConst.SE_MERCURY, SweConst.SE_JUPITER, SweConst.SE_VENUS, SweConst.SE_SATURN, SweConst.SE_MEAN_NODE};
        for (int ipl : planets) {
            String s = sw.swe_get_planet_name(ipl);
            int retval = sw.swe_calc_ut(sd.getJulDay(), ipl, iflag, x, serr);
            // Branches here and in printchart and printnavchart match on the name returned by
            // swe_get_planet_name, for example "mean Node".
            if(s.equals("Moon")){
                toDMSmoon(x[0]);
            }
            // toDMSm returns the sign 1..12 as a string, which is parsed back into a number for
            // printchart.
            printchart(Integer.parseInt(toDMSm(x[0], s)), s);
            // swe_calc_ut returns the flags it actually used; a mismatch is only logged to
            // standard error, and the loop carries on.
            if (retval != iflag) {
                if (serr.length() > 0) {
                    System.err.println("Warning: " + serr);
                } else {
                    System.err.println(String.format("Warning, different flags used (0x%x)", retval));
                }
            }
            // x[3] is the speed in longitude, and a negative speed marks retrograde motion.
            if (x[3] < 0.0) isRetro = true;
            else isRetro = false;
            sb.append(String.format("%-9s %s %c\n", s, toDMS(x[0]), isRetro ? 'R' : 'D'));
        }
        // Ketu lies opposite the mean node
        x[0] = (x[0] + 180) % 360;
        printchart(Integer.parseInt(toDMSm(x[0], "Ketu")), "Ketu");
        // Ketu gets its R or D mark from isRetro as left by the node, the last body in the loop.
        sb.append(String.format("%-9s %s %c\n", "Ketu", toDMS(x[0]), isRetro ? 'R' : 'D'));
        return sb.toString();
    }

    /**
     * Ayanamsa for the Julian day under the sidereal mode set in computeChartm.
     */
    private String getAyanamsainfo(SwissEph sw, SweDate sd) {
        double daya = sw.swe_get_ayanamsa_ut(sd.getJulDay());
        return "Ayanamsa  " + toDMS(daya) + "\n";
    }

    private String getLocationinfo(double geolon, double geolat) {
        // Positive values print E or N, while zero and negative values print W or S.
        String result = "\nLocation  " + toDMS(geolon) + (geolon > 0 ? "E" : "W");
        result += "\n          " + toDMS(geolat) + (geolat > 0 ? "N" : "S");
        return result;
    }

    private String getDateinfo(SweDate sd) {
        // Adding 0.000138… hours (0.5 s) makes the truncations below round to the nearest second.
        double hrs = sd.getHour() + 0.0001388888888888889;
        int hr = (int) hrs;
        double mins = (hrs - hr) * 60d;
        int min = (int) mins;
        int sec = (int) ((mins - min) * 60d);
        return String.format(Locale.US,
                "Date: %4d-%02d-%02d, %d:%02d:%02dh UTC / %.8fh\n" +
                        "Jul.day:    %.6f\nDelta t:  %s\n",
                sd.getYear(), sd.getMonth(), sd.getDay(), hr, min, sec,
                hrs, sd.getJulDay(), toDMS(sd.getDeltaT()));
    }

    private void getLagnainfo(SwissEph sw, SweDate sd, double geolon, double geolat) {
        // Cusps 1..12 sit at indexes 1..12, hence 13 slots, and ascmc[0] is the ascendant
        // longitude.
        double[] hcusps = new double[13];
        double[] ascmc = new double[10];
        // house system 'P', Placidus
        sw.swe_houses(sd.getJulDay(), SweConst.SEFLG_SIDEREAL, geolat,
                geolon, 'P',
                hcusps, ascmc);
        // The "lag" label selects the lagna branch in printchart and printnavchart, and toDMSm
        // stores the lagna in falear[0] because it is the first position computed.
        printchart(Integer.parseInt(toDMSm(ascmc[0], "lag")), "lag");
    }

    static String toDMS(double x) {
        // 1.3888…e-08° is 0.00005″, half the last printed digit, so truncation rounds the seconds
        // to four decimals.
        double degrees = x + 1.3888888888888889e-08;
        int deg = (int) degrees;
        double mins = (degrees - deg) * 60d;
        int min = (int) mins;
        double sec = (mins - min) * 60d;
        return String.format("%3d\u00B0 %02d' %07.4f\"", deg, min, sec);
    }

    /**
     * Converts a longitude to arc-seconds, records it in payment.falear, places the body in the
     * navamsa chart and returns its 1-based sign as a string.
     */
    String toDMSm(double x, String s) {
        double intoNakshatra;
        double degrees = x + 1.3888888888888889e-08;
        int deg = (int) degrees;
        double mins = (degrees - deg) * 60d;
        int min = (int) mins;
        // Arc-seconds of longitude, 0 up to 1296000.
        double seconds = deg * 3600 + min * 60 + (mins - min) * 60d;
            // a nakshatra spans 48000 arc-seconds, a pada 12000, a rasi 108000
            int nakshatraStart = (int) seconds / 48000 * 48000;
            // The cast applies to seconds before the division, so integer division floors to the
            // nakshatra start, while ceil gives the 1-based nakshatra. Example: 45° = 162000″
            // gives nakshatra ceil(3.375) = 4, start 144000, 18000″ into it, pada ceil(1.5) = 2,
            // rasi ceil(1.5) = 2, navamsa mandalam[3] + 2 - 1 = 2.
            int nakshatra = (int) Math.ceil(seconds / 48000);
            intoNakshatra = seconds - nakshatraStart;
            int pada = (int) Math.ceil(intoNakshatra / 12000.0);
            int rasi = (int) Math.ceil(seconds / 108000);
            // Stores the arc-second value as text in the shared payment.falear, one slot per call
            // in call order.
            payment.falear[f++]=String.valueOf(seconds);
            // The navamsa sign is the mandalam start for this nakshatra plus the pada offset, so
            // it stays in 1..12. Example: nakshatra 3 gives a start of 9, and pada 1 gives 9. The
            // highest value is 9 + 4 - 1 = 12.
            printnavchart(mandalam[nakshatra-1] + pada-1, s);
        // Only the sign number is returned to the caller.
        return String.valueOf(rasi);
    }
    /**
     * From the Moon's longitude, finds its nakshatra, pada and sign, the balance of the birth dasa
     * and the next eight dasa periods, and writes them to the views and the shared bundle.
     */
    void toDMSmoon(double x) {
        int intoNakshatra;
        double seconds;
        double degrees = x + 1.3888888888888889e-08;
        int deg = (int) degrees;
        double mins = (degrees - deg) * 60d;
        int min = (int) mins;
        // Cleared so the dasa list is rebuilt from scratch on each call.
        fdasa="";
            seconds = deg * 3600 + min * 60 + (mins - min) * 60d;
            int nakshatraStart = (int) seconds / 48000 * 48000;
            int nakshatra = (int) Math.ceil(seconds / 48000);
            intoNakshatra = (int) seconds - nakshatraStart;
            // dasano is read by nakshatra index, so nakshatra - 1 picks the lord ruling at birth.
            // The table repeats every nine entries.
            int dasaYears=dasano[nakshatra-1];
        // This local Calendar c shadows the int field c, so the Mars sign kept in that field is
        // not touched here.
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, so mmon-1 is passed.
        c.set(myear, mmon-1, mday);
            // days left of the dasa running at birth
            float finday = dasaYears * 365.25F - dasaYears * intoNakshatra * 365.25F / 48000.0F;

            // Only whole days are added. Example: nakshatra 1 (7 years) with 24000″ already
            // traversed gives 2556.75 - 1278.375 = 1278.375, so 1278 days are added.
            c.add(Calendar.DAY_OF_MONTH, (int)finday);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            // Splits the balance using 365.25-day years and 30-day months: 1278.375 gives 3 years,
            // leaving 182.625, which is 6 months and 2 days, shown as "3 Yr 6 Mon 2 Days".
            int years= (int) ((double) finday / 365.25F);
            float restdays = finday - years * 365.25F;
            int months=(int) (restdays / 30);
            int days=(int) (restdays - months*30);
            // Both strings start as the end of the birth dasa; output stays fixed for the first
            // line, while moutput moves forward with each later period.
            String output = simpleDateFormat.format(c.getTime());
        String moutput = simpleDateFormat.format(c.getTime());
            int dasai=0;
            // The eight periods after the birth dasa start at index nakshatra, the entry after the
            // birth lord. With nakshatra at most 27, the index reaches at most 34, which fits the
            // 36-entry tables. Each period starts where the previous one ended on the calendar.
            for (int i=0;i<8;i++){
                dasai = nakshatra + i;
                fdasa=fdasa+"<font color=#38EF18>" + dasalord[dasai]+" Dasa<br></font>"+moutput;
                // Each period is added as a whole number of days, so 7 years (2556.75) adds 2556.
                c.add(Calendar.DAY_OF_MONTH, (int) dasa(dasai));
                moutput = simpleDateFormat.format(c.getTime());
                fdasa=fdasa +"  -  " + moutput +"<br><br>";
            }

            // The birth dasa line runs from the birth date to output and comes before the eight
            // following periods.
            dhasaperiod.setText(Html.fromHtml(
                    "<font color=#38EF18><br>" +dasalord[nakshatra-1]+" Dasa<br></font>"+
                            mday + "-" + mmon + "-" +myear  + "  -  " + output+"<br><br>"+fdasa));
            // Pada is computed from the fractional seconds, not from the truncated int
            // intoNakshatra.
            int pada = (int) Math.ceil((seconds - nakshatraStart) / 12000.0);
            int rasi = (int) Math.ceil(seconds / 108000);
            mraasi.setTextColor(Color.parseColor("#1367F9"));
            mraasi.setText(RasiNames[rasi - 1]);
            // The Moon sign name, nakshatra name and rasi-nakshatra number are stored in the
            // shared bundle under "fraasi", "fnak" and "fnat".
            inputdatapremium.mMyAppsBundle.putString("fraasi", RasiNames[rasi - 1]);
            mnatcha.setTextColor(Color.parseColor("#F52424"));
            mnatcha.setText(nakshatraNames[nakshatra - 1] + " " + pada);
            Nakshtra.setText("Bride Rasi\n" + nakshatraNames[nakshatra - 1] + " " + pada);
            dhasa.setText(dasalord[nakshatra - 1] + " "+years+" Yr "+months+" Mon "+days+" Days ");
            // Key built as rasi, "x", nakshatra, so rasi 2 and nakshatra 3 give "2x3", which maps
            // to 4.
            inputdatapremium.mMyAppsBundle.putInt("fnat", map.get(String.valueOf(rasi + "x" + nakshatra)));
            inputdatapremium.mMyAppsBundle.putString("fnak", nakshatraNames[nakshatra - 1]);
    }
    /**
     * z is the sign 1..12 and s the body name; records z in that body's field, replaces s with a
     * short coloured label and appends it to the sign's string. A name not matched here is
     * appended as it stands, and a z outside 1..12 is appended nowhere.
     */
    void printchart(int z,String s){
        try{
            if(s.equals("Sun")){
                sunChart = z;
                s="<font color=#FF3F33>Sur</font> ";
            }
            else if(s.equals("Moon")){
                moonChart= z;
                s="<font color=#128E0C>Cha</font> ";
            }
            else if(s.equals("Jupiter")){
                jupiterChart = z;
                s="<font color=#32BCF0>Gur</font> ";
            }
            else if(s.equals("Venus")){
                venusChart = z;
                s="<font color=#f0a80e>Suk</font> ";
            }
            else if(s.equals("Mercury")){
                mercuryChart= z;
                s="<font color=#38EF18>Bud</font> ";
            }
            else if(s.equals("Saturn")){
                saturnChart = z;
                s="<font color=#080C07>Sani</font> ";
            }
            else if(s.equals("Mars")){
                marsChart = z;
                // c keeps the Mars sign for the Ketu branch's dosha check.
                c=z;
                s="<font color=#C70039>Che</font> ";
            }
            else if(s.equals("lag")){
                // l keeps the lagna sign; the lagna and its lord are shown at once and the sign is
                // stored under "flag", which needs l in 1..12 for the array lookups.
                lagnaChart = z;
                l=z;
                    mlagna.setTextColor(Color.parseColor("#C70039"));
                    mlagna.setText(RasiNames[l-1]);
                    mlangnaathi.setText(Rasiati[l-1]);
                    inputdatapremium.mMyAppsBundle.putInt("flag", l);
                s="<font color=#c20ebf>Lag</font> ";
            }
            else if(s.equals("mean Node")){
                nodeChart = z;
                // r keeps the node sign for the Ketu branch's dosha check.
                r=z;
                s="<font color=#0e3ff0>Ra</font> ";
            }
            else if(s.equals("Ketu")){
                ketuChart = z;
                // Ketu is placed last in a run, so c, l and r already hold this run's values. x
                // and y are houses from the lagna with the same wrap as computeChartm; for
                // example, lagna 10 and Mars 5 give -4, then 8.
                x=c-l+1;
                if(x<1){x+=12;}
                y=r-l+1;
                if(y<1){y+=12;}
                    // Mars in house 2, 4, 7, 8 or 12 shows "Available", and both branches store
                    // the house number under "fchevint".
                    if(x==2 || x==4 || x==7 || x==8 || x==12 ){
                        chevaidosa.setTextColor(Color.parseColor("#f01717"));
                        chevaidosa.setText("Available");
                        inputdatapremium.mMyAppsBundle.putString("fchev","Available");
                        inputdatapremium.mMyAppsBundle.putInt("fchevint", x);
                    }
                    else {        chevaidosa.setTextColor(Color.parseColor("#0BB816"));
                        chevaidosa.setText("Not Available");
                        inputdatapremium.mMyAppsBundle.putString("fchev","Not Available");
                        inputdatapremium.mMyAppsBundle.putInt("fchevint", x); }
                    // The node in house 1, 2, 7 or 8 shows "Available", and both branches store
                    // the house number under "fraaguint".
                    if(y==1 || y==2 || y==7 || y==8 ){
                        raagudosa.setTextColor(Color.parseColor("#f01717"));
                        raagudosa.setText("Available");
                        inputdatapremium.mMyAppsBundle.putString("fraagu","Available");
                        inputdatapremium.mMyAppsBundle.putInt("fraaguint", y);
                    }
                    else {        raagudosa.setTextColor(Color.parseColor("#0BB816"));
                        raagudosa.setText("Not Available");
                        inputdatapremium.mMyAppsBundle.putString("fraagu","Not Available");
                        inputdatapremium.mMyAppsBundle.putInt("fraaguint", y); }
                s="<font color=#900C3F>Ke</font> ";
            }
            // Appends the label to the string of sign z; several bodies in one sign end up side by
            // side.
            if(z==1){
            Mesam1 += s;
            } else if(z==2){
            Risabam1 += s;
            } else if(z==3){
            Mithunam1 += s;
            } else if(z==4){
            Kadagam1 += s;
            } else if(z==5){
            Simmam1 += s;
            } else if(z==6){
            Kanni1 += s;
            } else if(z==7){
                Thulam1 += s;
            } else if(z==8){
                Viruchagam1 += s;
            } else if(z==9){
                Dhanush1 += s;
            } else if(z==10){
            Maharam1 += s;
            } else if(z==11){
            Kummbham1 += s;
            } else if(z==12){
            Meenam1 += s;
            }
        }catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }}

    /**
     * Same labelling as printchart but for the navamsa chart: it fills the n… fields and the …n
     * strings and has no lagna display or dosha logic.
     */
    void printnavchart(int z,String s){
        try{
            if(s.equals("Sun")){
                nSun = z;
                s="<font color=#FF3F33>Sur</font> ";
            }
            else if(s.equals("Moon")){
                nMoon= z;
                s="<font color=#128E0C>Cha</font> ";
            }
            else if(s.equals("Jupiter")){
                nJupiter = z;
                s="<font color=#32BCF0>Gur</font> ";
            }
            else if(s.equals("Venus")){
                nVenus = z;
                s="<font color=#f0a80e>Suk</font> ";
            }
            else if(s.equals("Mercury")){
                nMercury= z;
                s="<font color=#38EF18>Bud</font> ";
            }
            else if(s.equals("Saturn")){
                nSaturn = z;
                s="<font color=#080C07>Sani</font> ";
            }
            else if(s.equals("Mars")){
                nMars = z;
                s="<font color=#C70039>Che</font> ";
            }
            else if(s.equals("lag")){
                nLagna = z;
                s="<font color=#c20ebf>Lag</font> ";
            }
            else if(s.equals("mean Node")){
                nNode = z;
                s="<font color=#0e3ff0>Ra</font> ";
            }
            else if(s.equals("Ketu")){
                nKetu = z;
                s="<font color=#900C3F>Ke</font> ";
            }
            if(z==1){
            Mesamn += s;
            } else if(z==2){
            Risabamn += s;
            } else if(z==3){
            Mithunamn += s;
            } else if(z==4){
            Kadagamn += s;
            } else if(z==5){
            Simmamn += s;
            } else if(z==6){
            Kannin += s;
            } else if(z==7){
                Thulamn += s;
            } else if(z==8){
                Viruchagamn += s;
            } else if(z==9){
                Dhanushn += s;
            } else if(z==10){
            Maharamn += s;
            } else if(z==11){
            Kummbhamn += s;
            } else if(z==12){
            Meenamn += s;
            }
        }catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }}
    /**
     * Days in the dasa at index, at 365.25 days per year; index 1 gives 20 × 365.25 = 7305.
     */
    public float dasa(int index) {
        return (float) (365.25*dasano[index]);}

    /**
     * Returning false from shouldOverrideKeyEvent lets the WebView handle key events itself.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event){
            return(false);
        }
    }
}
