/*
 * Builds the bride's sidereal birth chart from the birth data in inputdata.mMyAppsBundle. It shows
 * a sign chart, a navamsa chart, the moon sign, nakshatra, lagna, two dosha flags and a dasa
 * timeline. onCreateView fills the lookup map, reads the inputs and binds views, then runs
 * computeChartm. computeChartm sets Lahiri sidereal mode on SwissEph, places the lagna first and
 * then each body, and routes every longitude through toDMSm into printchart and printnavchart.
 * Those collect HTML labels per sign and store each body's sign in numbered int fields, which
 * computeChartm rebases to the lagna and passes to a local page in two WebViews. Results also go
 * back into the shared bundle and payment.falear, and a native ad loads into a hidden template.
 */
package com.fenvonor.vivahmatching;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import swisseph.SweDate;
import swisseph.SwissEph;

/**
 * All chart state lives in instance fields that computeChartm and its helpers read and overwrite,
 * so the helpers give correct output only when run in the order computeChartm calls them.
 */
public class Female extends Fragment {
    /**
     * Text cells for the twelve signs of the birth chart, Mesam for sign 1 through Meenam for sign
     * 12; each receives the matching ...1 buffer as HTML.
     */
    TextView Mesam, Risabam, Mithunam, Kadagam, Simmam, Kanni, Thulam, Viruchagam, Dhanush, Maharam, Kummbham, Meenam;
    /**
     * Per-sign HTML label buffers for the birth chart; printchart appends to them and
     * computeChartm clears them first, so a rerun does not repeat labels.
     */
    String Mesam1 = "", Risabam1 = "", Mithunam1 = "", Kadagam1 = "", Simmam1 = "", nakshatra = "", Kanni1 = "", Thulam1 = "", Viruchagam1 = "", Dhanush1 = "", Maharam1 = "", Kummbham1 = "", Meenam1 = "";
    String strtext = "user";
    /**
     * Maps a "sign x nakshatra" pair to a running index 1..36; it is read only for the Moon in
     * toDMSmoon and stored under fnat.
     */
    HashMap<String, Integer> map = new HashMap<String, Integer>();
    /**
     * The n-prefixed views are the navamsa chart cells; the rest show the summary values such as
     * birth data, rasi, nakshatra, lagna and its lord, the dosha flags and the dasa lines.
     */
    TextView Nakshtra, nMesam, nRisabam, nMithunam, nKadagam, nSimmam, nKanni, nThulam, nViruchagam, nDhanush, nMaharam, nKummbham, nMeenam, nNakshtra, mraasi, mnatcha, name, birthdate, birthplace, birthtime, mlangnaathi, chevaidosa, raagudosa, mlagna, dhasa, dhasaperiod;

    String t, tf, df, d;
    /**
     * s1..s10 hold each body's sign (1..12) in the birth chart and n1..n10 in the navamsa chart,
     * in the order lagna, Sun, Moon, Jupiter, Venus, Mercury, Saturn, Mars, node, Ketu. c, l and r
     * keep the Mars, lagna and node signs, x and y the houses derived from them, and mday, mmon,
     * myear, mhr, mmin the birth date and time from the bundle.
     */
    int s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, n1, n2, n3, n4, n5, n6, n7, n8, n9, n10, y, dayf, monthf, yearf, month, day, year, lat, lat1, log, log1, mday, mmon, myear, mhr, mmin, c, x, r, l;
    private AdLoader femalenative;
    private TemplateView template;
    /**
     * Kept so onDestroyView can destroy the ad that was shown.
     */
    private NativeAd shownAd;
    private AdView mAdView1, mAdView2, mAdView3;
    /**
     * Next free slot in payment.falear; toDMSm writes there and then advances it.
     */
    int f = 0;

    /**
     * lay1 opens webspagevivah and mjo, hidden at start, opens payment; both click handlers set
     * Porutham.pay to 1 first.
     */
    RelativeLayout lay1, mjo;
    String fname, fename, mtime, fplace;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstance) {
        // Each sign spans 30° and each nakshatra 13°20', so the twelve signs hold 36
        // sign-and-nakshatra pairs; the keys list them in order with both numbers 1-based. For the
        // Moon at 100° (sign 4, nakshatra 8) the key is "4x8" and the value 11.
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


        // Coordinates arrive as whole degrees (flat, flog) plus minutes (flat2, flog2), which
        // computeChartm combines into decimal degrees.
        lat = inputdata.mMyAppsBundle.getInt("flat");
        lat1 = inputdata.mMyAppsBundle.getInt("flat2");
        log = inputdata.mMyAppsBundle.getInt("flog");
        log1 = inputdata.mMyAppsBundle.getInt("flog2");
        fename = inputdata.mMyAppsBundle.getString("fname");
        mhr = inputdata.mMyAppsBundle.getInt("fhr");
        mmin = inputdata.mMyAppsBundle.getInt("fmin");
        mtime = inputdata.mMyAppsBundle.getString("ftime");
        mday = inputdata.mMyAppsBundle.getInt("fday");
        myear = inputdata.mMyAppsBundle.getInt("fyear");
        mmon = inputdata.mMyAppsBundle.getInt("fmon");
        fplace = inputdata.mMyAppsBundle.getString("flocation");

        View view = inflater.inflate(R.layout.fragment_female, container, false);
        Mesam = view.findViewById(R.id.mesam);
        Risabam = view.findViewById(R.id.reshabam);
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
        // fweb1 renders the birth chart and fweb2 the navamsa chart, both from index.html query
        // parameters.
        fweb1 = view.findViewById(R.id.fweb1);
        fweb2 = view.findViewById(R.id.fweb2);
        lay1 = view.findViewById(R.id.s1);
        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Porutham.pay = 1;
                Intent intent;
                intent = new Intent(getActivity().getApplicationContext(), webspagevivah.class);
                startActivity(intent);
            }
        });
        mjo = view.findViewById(R.id.contactf1);
        mjo.setVisibility(View.GONE);
        mjo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Porutham.pay = 1;
                Intent intent;

                intent = new Intent(getActivity().getApplicationContext(), payment.class);

                startActivity(intent);
            }
        });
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

        name = view.findViewById(R.id.nadate);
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

        // Runs only after every view it writes to is bound, because printchart and toDMSmoon set
        // view texts directly.
        computeChartm();
        template = view.findViewById(R.id.native_female);
        // The ad slot stays hidden unless an ad loads; the load callback in nativead reveals it.
        template.setVisibility(View.GONE);
        nativead();

        return view;
    }

    @Override
    public void onDestroyView() {
        // shownAd is null when no ad has loaded, so only a loaded ad is released before the view
        // goes away.
        if (shownAd != null) {
            shownAd.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Runs the whole computation inside one try block, so any exception stops the remaining steps
     * and shows its message as a toast.
     */
    private void computeChartm() {
        try {
            // Resetting f and allocating a fresh payment.falear lets toDMSm store its ten
            // arc-second values again from slot 0: the lagna first, then the nine bodies in
            // getAllplanets order.
            f = 0;
            payment.falear = new String[12];

            // Buffers are cleared here because printchart and printnavchart only append.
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
            birthplace.setText(fplace);
            // Degrees plus minutes over 60 gives decimal degrees, so 13° 5' becomes about 13.0833.
            // hourUT subtracts a fixed 5.5 hours from the local clock time, and a result below
            // zero is not adjusted here.
            double lon = log + log1 / 60.0,
                    latitude = lat + lat1 / 60.0,
                    hourUT = mhr + mmin / 60.0 - 5.5;
            String ephepath;

            // SwissEph reads its ephemeris files from the ephe folder under the app's files
            // directory.
            ephepath = getActivity().getApplicationContext().getFilesDir() + File.separator + "/ephe";
            SwissEph sw = new SwissEph(ephepath);
            SweDate sd = new SweDate(myear, mmon, mday, hourUT); // year, month, day, hour in
            // decimals
            sw.swe_set_sid_mode(SwissEph.SE_SIDM_LAHIRI, 0, 0);
            // Sidereal mode is already set, so every SEFLG_SIDEREAL call below uses Lahiri.
            // getLagnainfo must run before getAllplanets, because printchart's Ketu branch,
            // reached last, needs the lagna sign l along with the Mars and node signs c and r set
            // earlier in the loop.
            getDateinfo(sd);
            getLocationinfo(lon, latitude);
            getAyanamsainfo(sw, sd);
            getLagnainfo(sw, sd, lon, latitude);
            getAllplanets(sw, sd);

            // By now printchart has filled the buffers; Html.fromHtml turns their font tags into
            // coloured text.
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

            // Same for the navamsa buffers, which printnavchart filled from inside toDMSm.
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

            // Callback keeps key events inside the WebView.
            fweb1.getSettings().setJavaScriptEnabled(true);
            fweb1.setWebViewClient(new Callback());
            // Rebases each sign to the lagna, so the lagna becomes house 1 and the other bodies
            // count from it within 1..12. With lagna 10 and the Sun in sign 3, 3 - 10 + 1 = -6,
            // plus 12 gives 6. s1 is rebased last because every earlier line needs its original
            // value, and afterwards it is always 1.
            s2 = s2 - s1 + 1;
            if (s2 <= 0)
                s2 += 12;
            s3 = s3 - s1 + 1;
            if (s3 <= 0)
                s3 += 12;
            s4 = s4 - s1 + 1;
            if (s4 <= 0)
                s4 += 12;
            s5 = s5 - s1 + 1;
            if (s5 <= 0)
                s5 += 12;
            s6 = s6 - s1 + 1;
            if (s6 <= 0)
                s6 += 12;
            s7 = s7 - s1 + 1;
            if (s7 <= 0)
                s7 += 12;
            s8 = s8 - s1 + 1;
            if (s8 <= 0)
                s8 += 12;
            s9 = s9 - s1 + 1;
            if (s9 <= 0)
                s9 += 12;
            s10 = s10 - s1 + 1;
            if (s10 <= 0)
                s10 += 12;
            s1 = s1 - s1 + 1;
            if (s1 <= 0)
                s1 += 12;

            // The page receives the ten house numbers as s1..s10, in the field order given at the
            // declarations.
            fweb1.loadUrl("file:///android_asset/index.html?s1=" + s1 + "&s2=" + s2 + "&s3=" + s3 + "&s4=" + s4 + "&s5=" + s5 + "&s6=" + s6 + "&s7=" + s7 + "&s8=" + s8 + "&s9=" + s9 + "&s10=" + s10);

            fweb2.getSettings().setJavaScriptEnabled(true);
            fweb2.setWebViewClient(new Callback());
            // Same rebasing for the navamsa, relative to the navamsa lagna n1, which again is
            // converted last.
            n2 = n2 - n1 + 1;
            if (n2 <= 0)
                n2 += 12;
            n3 = n3 - n1 + 1;
            if (n3 <= 0)
                n3 += 12;
            n4 = n4 - n1 + 1;
            if (n4 <= 0)
                n4 += 12;
            n5 = n5 - n1 + 1;
            if (n5 <= 0)
                n5 += 12;
            n6 = n6 - n1 + 1;
            if (n6 <= 0)
                n6 += 12;
            n7 = n7 - n1 + 1;
            if (n7 <= 0)
                n7 += 12;
            n8 = n8 - n1 + 1;
            if (n8 <= 0)
                n8 += 12;
            n9 = n9 - n1 + 1;
            if (n9 <= 0)
                n9 += 12;
            n10 = n10 - n1 + 1;
            if (n10 <= 0)
                n10 += 12;
            n1 = n1 - n1 + 1;
            if (n1 <= 0)
                n1 += 12;

            // The navamsa page reuses index.html with the same parameter names.
            fweb2.loadUrl("file:///android_asset/index.html?s1=" + n1 + "&s2=" + n2 + "&s3=" + n3 + "&s4=" + n4 + "&s5=" + n5 + "&s6=" + n6 + "&s7=" + n7 + "&s8=" + n8 + "&s9=" + n9 + "&s10=" + n10);
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Computes each body's sidereal longitude with speed and places it in both charts through
     * toDMSm and printchart. It also builds a text table of name, DMS longitude, and R or D from
     * the sign of the speed.
     */
    private String getAllplanets(SwissEph sw, SweDate sd) {
        String Sb = "";
        // xp receives the longitude in xp[0] and the longitude speed in xp[3]; it is reused for
        // every body, so after the loop it still holds the mean node.
        double[] xp = new double[6];
        StringBuffer serr = new StringBuffer();
        boolean retrograde = false;
        // Mars and the mean node must be placed before Ketu, which is handled after the loop,
        // because Ketu's branch in printchart reads c and r.
        int[] ipl = new int[]{SwissEph.SE_SUN,
                SwissEph.SE_MOON, SwissEph.SE_MARS, SwissEph.SE_MERCURY,
                SwissEph.SE_JUPITER, SwissEph.SE_VENUS, SwissEph.SE_SATURN,
                SwissEph.SE_MEAN_NODE
        };
        for (int i = 0; i < ipl.length; i++) {
            int p = ipl[i];
            String pname = sw.swe_get_planet_name(p);
            // calculation flags, sidereal with speed
            int iflag = SwissEph.SEFLG_SWIEPH | SwissEph.SEFLG_SIDEREAL | SwissEph.SEFLG_NONUT | SwissEph.SEFLG_SPEED;
            int ret = sw.swe_calc_ut(sd.getJulDay(), p, iflag, xp, serr);
            // Only the Moon also drives toDMSmoon, which fills the nakshatra, rasi and dasa
            // timeline.
            if (pname.equals("Moon"))
                toDMSmoon(xp[0]);
            // toDMSm returns the 1-based sign as a string, which is parsed back into an int for
            // printchart.
            printchart(Integer.parseInt(toDMSm(xp[0], pname)), pname);
            // A return value other than the requested flags is only reported on stderr; the chart
            // still uses xp.
            if (ret != iflag) {
                if (serr.length() > 0)
                    System.err.println("Warning: " + serr);
                else
                    System.err.println(String.format("Warning, different flags used (0x%x)", ret));
            }
            // A negative longitude speed marks the body as retrograde.
            retrograde = xp[3] < 0;
            Sb += String.format("%-9s %s %c\n", pname, toDMS(xp[0]), retrograde ? 'R' : 'D');
        }
        // Ketu is placed opposite the mean node, so a node at 350° gives (350 + 180) % 360 = 170°.
        // It reuses the node's retrograde flag, since xp and retrograde still hold the node's
        // values.
        xp[0] = ((xp[0] + 180) % 360);
        printchart(Integer.parseInt(toDMSm(xp[0], "Ketu")), "Ketu");
        Sb += String.format("%-9s %s %c\n", "Ketu", toDMS(xp[0]), retrograde ? 'R' : 'D');

        return Sb;
    }

    private String getAyanamsainfo(SwissEph sw, SweDate sd) {
        // Ayanamsa for the chart's Julian day in the Lahiri mode set earlier, formatted as DMS.
        return ("Ayanamsa  " + toDMS(sw.swe_get_ayanamsa_ut(sd.getJulDay())) + "\n");
    }

    private String getLocationinfo(double lon, double lat) {
        // Positive longitude is labelled E and positive latitude N; zero falls to W and S.
        return "\nLocation  " + toDMS(lon) + ((lon > 0) ? "E" : "W") + "\n" + "          " + toDMS(lat)
                + ((lat > 0) ? "N" : "S") + "";
    }

    private String getDateinfo(SweDate date) {
        // date, UTC time and Julian day as text
        double hour = date.getHour() + 0.0001388888888888889;
        // Splits decimal hours by truncation, so a value of 10.755 gives 10 h, then 45.3 min
        // becomes 45 min and the remaining 0.3 min becomes 18 s.
        int h = (int) hour;
        double minutes = (hour - h) * 60;
        int m = (int) minutes;
        int sec = (int) ((minutes - m) * 60);

        // Locale.US keeps a decimal point in the formatted numbers.
        return String.format(Locale.US,
                "Date: %4d-%02d-%02d, %d:%02d:%02dh UTC / %.8fh\n" + "Jul.day:    %.6f\n" + "Delta t:  %s\n",
                date.getYear(), date.getMonth(), date.getDay(), h, m, sec, hour, date.getJulDay(),
                toDMS(date.getDeltaT()));
    }

    /**
     * Computes house cusps with the Placidus system ('P') in sidereal mode; swe_houses puts the
     * ascendant in xp1[0], and its sign becomes the lagna.
     */
    private void getLagnainfo(SwissEph sw, SweDate sd, double lon, double lat) {
        char hsys = 'P';
        double[] xp = new double[13];
        double[] xp1 = new double[10];
        // sidereal flag
        int iflag = SwissEph.SEFLG_SIDEREAL;
        sw.swe_houses(sd.getJulDay(), iflag, lat, lon, hsys, xp, xp1);
        // Passing "lag" makes printchart record the lagna sign and update the lagna views and the
        // bundle key flag.
        printchart(Integer.parseInt(toDMSm(xp1[0], "lag")), "lag");
    }

    // Convert decimal degree to DMS => degree, minutes, seconds
    static String toDMS(double x) {
        x += 1.3888888888888889e-08;
        // Truncation splits decimal degrees into whole degrees, whole minutes and fractional
        // seconds: 100.5125° gives 100° 30' 45.0000".
        int deg = (int) x;
        int min = (int) ((x - deg) * 60);
        double sec = ((x - deg) * 60 - min) * 60;
        return String.format("%3d° %02d' %07.4f\"", deg, min, sec);
    }

    /**
     * Converts a sidereal longitude to arc-seconds, records it in payment.falear, places the body
     * in the navamsa chart and returns its 1-based sign. Callers must pass the body names that
     * printchart and printnavchart recognise.
     */
    String toDMSm(double x, String sb) {
        x += 1.3888888888888889e-08;
        int deg = (int) x;
        int min = (int) ((x - deg) * 60);
        // totalSec rebuilds the longitude in arc-seconds from whole degrees, whole minutes and the
        // leftover seconds.
        double totalSec = (deg * 3600) + (min * 60) + ((x - deg) * 60 - min) * 60;
        int wholeSec = (int) totalSec;
        // nakshatraStart becomes the start of the current 48000" span, rounded down, so
        // intoNakshatra is the distance into that span.
        int nakshatraStart = wholeSec / 48000;
        nakshatraStart = nakshatraStart * 48000;
        // At exactly 0° nakshatra is 0 and the mandalam lookup throws. That exception is caught by
        // printchart's caller chain only through computeChartm's try block.
        int nakshatra = (int) Math.ceil(totalSec / 48000);
        double intoNakshatra = totalSec - nakshatraStart;
        int pada = (int) Math.ceil(intoNakshatra / 12000.0);
        // Because of the ceiling, a body exactly on a boundary counts in the earlier sign: 108000"
        // gives rasi 1.
        int rasi = (int) Math.ceil(totalSec / 108000);

        // Ten calls per chart fill slots 0..9 of the twelve allocated.
        payment.falear[f++] = String.valueOf(totalSec);

        // toDMSm works in arcseconds: nakshatra is 1-based (48000" = 13°20'), pada is 1-based
        // inside it (12000" = 3°20'), and so is the sign, rasi (108000" = 30°). For 100° that is
        // 360000", so nakshatra = 8, intoNakshatra = 24000, pada = 3 and rasi = 4. The navamsa
        // sign is the nakshatra's mandalam start plus the pada offset, which always stays within
        // 1..12 because mandalam holds only 1, 5 or 9 and pada is 1..4.
        printnavchart(mandalam[nakshatra - 1] + pada - 1,
                sb);

        return String.valueOf(rasi);
    }


    /**
     * Derives the Moon's rasi, nakshatra and pada, the balance of the birth dasa and the eight
     * dasas that follow. It writes them to the summary views and to the bundle keys fraasi, fnat
     * and fnak.
     */
    void toDMSmoon(double x) {
        x += 1.3888888888888889e-08;
        int deg = (int) x;
        int min = (int) ((x - deg) * 60);
        // fdasa is rebuilt from empty on each call because the loop only appends.
        fdasa = "";
        double totalSec = (deg * 3600) + (min * 60) + ((x - deg) * 60 - min) * 60;
        // intoNakshatra is how far the Moon has travelled into its nakshatra, in arcseconds
        // (0..47999). nakshatra is the 1-based nakshatra number.
        int wholeSec = (int) totalSec, nakshatraStart = wholeSec / 48000, nakshatra = (int) Math.ceil(totalSec / 48000), intoNakshatra = wholeSec - (nakshatraStart * 48000), fyr, fmon, fdy, idx = 0;
        nakshatraStart = nakshatraStart * 48000;
        // dasano gives the full length in years of the dasa that rules the Moon's nakshatra,
        // indexed 0-based.
        int dasaYears = dasano[nakshatra - 1];
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence mmon - 1; only the date is set before days are added.
        cal.set(myear, mmon - 1, mday);
        float fdaysd = dasaYears * 365.25f;
        // The balance of the first dasa is the unused fraction of its years. For example, with a
        // 20-year dasa and intoNakshatra = 24000, half of it remains: 10 × 365.25 ≈ 3652 days.
        float fdays = fdaysd - (dasaYears * intoNakshatra * 365.25f / 48000);
        // The birth dasa ends fdays after the birth date, truncated to whole days.
        cal.add(Calendar.DATE, (int) fdays);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // The balance is split into whole years of 365.25 days, then 30-day months, then days:
        // 1000 days gives 2 years with 269.5 days left, which is 8 months and 29 days.
        fyr = (int) (fdays / 365.25);
        float frem = fdays - (fyr * 365.25f);
        fmon = (int) (frem / 30);
        fdy = (int) (frem - (fmon * 30));
        String birthDasaEnd = sdf.format(cal.getTime());

        // Lists the eight dasas after the current one. dasalord and dasano repeat their nine-entry
        // cycle four times, so nakshatra + 7 (at most 34) stays within the 36 entries without
        // wrapping.
        for (int i = 0; i < 8; i++, idx++) {
            // dasalord[nakshatra - 1] is the birth dasa, so nakshatra + idx walks through the next
            // eight lords; with nakshatra 8 the birth dasa is Sani and the list starts Budhan,
            // Ketu. Each start date is the previous end, and dasa() advances the calendar by that
            // lord's years times 365.25 days.
            fdasa = fdasa + "<font color=#38EF18>" + dasalord[nakshatra + idx] + " " + "Dasa<br></font>" + sdf.format(cal.getTime());
            cal.add(Calendar.DATE, (int) dasa(nakshatra + idx));
            fdasa = fdasa + ("  -  ") + sdf.format(cal.getTime()) + "<br><br>";

        }

        // The birth dasa runs from the birth date to birthDasaEnd and is listed above the eight
        // that follow.
        dhasaperiod.setText(Html.fromHtml("<font color=#38EF18>" + "<br>" + dasalord[nakshatra - 1] + " " + "Dasa<br></font>" + mday + "-" + mmon + "-" + myear + "  -  " + birthDasaEnd + "<br><br>" + fdasa));
        // pada counts 12000" steps into the nakshatra, 1-based.
        int pada = (int) Math.ceil((totalSec - nakshatraStart) / 12000.0);
        int rasi = (int) Math.ceil(totalSec / 108000);

        mraasi.setTextColor(Color.parseColor("#1367F9"));
        mraasi.setText(RasiNames[rasi - 1]);
        inputdata.mMyAppsBundle.putString("fraasi", RasiNames[rasi - 1]);
        mnatcha.setTextColor(Color.parseColor("#F52424"));
        mnatcha.setText(nakshatraNames[nakshatra - 1] + " " + pada);
        Nakshtra.setText("Bride Rasi" + "\n" + nakshatraNames[nakshatra - 1] + " " + pada);
        dhasa.setText(dasalord[nakshatra - 1] + " " + fyr + " " + "Yr" + " " + fmon + " " + "Mon" + " " + fdy + " " + "Days" + " ");
        // For rasi 4 and nakshatra 8 this stores 11 under fnat.
        inputdata.mMyAppsBundle.putInt("fnat", map.get(String.valueOf(rasi + "x" + nakshatra)));
        inputdata.mMyAppsBundle.putString("fnak", nakshatraNames[nakshatra - 1]);
    }

    /**
     * Maps a body name to its short coloured label, records its sign in the matching s field and
     * appends the label to that sign's buffer. A name not listed keeps its own text as label, and
     * an index outside 1..12 adds nothing.
     */
    void printchart(int index, String sb) {
        String b = sb;
        try {

            if (sb.equals("Sun")) {
                b = "<font color=#FF3F33>Sur</font> ";
                s2 = index;
            } else if (sb.equals("Moon")) {
                b = "<font color=#128E0C>Cha</font> ";
                s3 = index;
            } else if (sb.equals("Jupiter")) {
                b = "<font color=#32BCF0>Gur</font> ";
                s4 = index;
            } else if (sb.equals("Venus")) {
                b = "<font color=#f0a80e>Suk</font> ";
                s5 = index;
            } else if (sb.equals("Mercury")) {
                b = "<font color=#38EF18>Bud</font> ";
                s6 = index;
            } else if (sb.equals("Saturn")) {
                b = "<font color=#080C07>Sani</font> ";
                s7 = index;
            } else if (sb.equals("Mars")) {
                b = "<font color=#C70039>Che</font> ";
                // Mars's sign is also kept in c for the house check under Ketu.
                s8 = c = index;
            } else if (sb.equals("lag")) {
                b = "<font color=#c20ebf>Lag</font> ";
                // The lagna sign is also kept in l; it indexes RasiNames and Rasiati 0-based and
                // is stored under flag.
                s1 = l = index;
                mlagna.setTextColor(Color.parseColor("#C70039"));
                mlagna.setText(RasiNames[l - 1]);
                mlangnaathi.setText(Rasiati[l - 1]);
                inputdata.mMyAppsBundle.putInt("flag", l);
            } else if (sb.equals("mean Node")) {
                // The mean node arrives under the name "mean Node"; its sign is also kept in r.
                b = "<font color=#0e3ff0>Ra</font> ";
                s9 = r = index;
            } else if (sb.equals("Ketu")) {
                b = "<font color=#900C3F>Ke</font> ";
                s10 = index;

                // Ketu comes last, so Mars, lagna and node are all set; x and y are the houses of
                // Mars and the node counted from the lagna and wrapped into 1..12. With lagna 10
                // and Mars in sign 5, 5 - 10 + 1 = -4, plus 12 gives house 8.
                x = c - l + 1;
                if (x < 1) x += 12;
                y = r - l + 1;
                if (y < 1) y += 12;

                // Mars in house 2, 4, 7, 8 or 12 sets chevai dosha to Available; both branches
                // store the house under fchevint.
                if ((x == 2) || (x == 4) || (x == 7) || (x == 8) || (x == 12)) {

                    chevaidosa.setTextColor(Color.parseColor("#f01717"));
                    chevaidosa.setText("Available");
                    inputdata.mMyAppsBundle.putString("fchev", "Available");
                    inputdata.mMyAppsBundle.putInt("fchevint", x);
                } else {
                    chevaidosa.setTextColor(Color.parseColor("#0BB816"));
                    chevaidosa.setText("Not Available");
                    inputdata.mMyAppsBundle.putString("fchev", "Not Available");
                    inputdata.mMyAppsBundle.putInt("fchevint", x);
                }
                // The node in house 1, 2, 7 or 8 sets raagu dosha to Available; both branches
                // store the house under fraaguint.
                if ((y == 1) || (y == 2) || (y == 7) || (y == 8)) {


                    raagudosa.setTextColor(Color.parseColor("#f01717"));
                    raagudosa.setText("Available");
                    inputdata.mMyAppsBundle.putString("fraagu", "Available");
                    inputdata.mMyAppsBundle.putInt("fraaguint", y);
                } else {


                    raagudosa.setTextColor(Color.parseColor("#0BB816"));
                    raagudosa.setText("Not Available");
                    inputdata.mMyAppsBundle.putString("fraagu", "Not Available");
                    inputdata.mMyAppsBundle.putInt("fraaguint", y);
                }
            }
            // index is the 1-based sign: Mesam1 holds sign 1 and Meenam1 sign 12.
            if (index == 1) {
                Mesam1 += b;
            } else if (index == 2) {
                Risabam1 += b;
            } else if (index == 3) {
                Mithunam1 += b;
            } else if (index == 4) {
                Kadagam1 += b;
            } else if (index == 5) {
                Simmam1 += b;
            } else if (index == 6) {
                Kanni1 += b;
            } else if (index == 7) {
                Thulam1 += b;
            } else if (index == 8) {
                Viruchagam1 += b;
            } else if (index == 9) {
                Dhanush1 += b;
            } else if (index == 10) {
                Maharam1 += b;
            } else if (index == 11) {
                Kummbham1 += b;
            } else if (index == 12) {
                Meenam1 += b;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Navamsa counterpart of printchart, with the same labels and sign layout, but it records
     * signs in n1..n10 and makes no dosha checks or view updates.
     */
    void printnavchart(int index, String sb) {
        String b = sb;
        try {


            if (sb.equals("Sun")) {
                b = "<font color=#FF3F33>Sur</font> ";

                n2 = index;
            } else if (sb.equals("Moon")) {
                b = "<font color=#128E0C>Cha</font> ";

                n3 = index;
            } else if (sb.equals("Jupiter")) {
                b = "<font color=#32BCF0>Gur</font> ";

                n4 = index;
            } else if (sb.equals("Venus")) {
                b = "<font color=#f0a80e>Suk</font> ";

                n5 = index;
            } else if (sb.equals("Mercury")) {
                b = "<font color=#38EF18>Bud</font> ";

                n6 = index;
            } else if (sb.equals("Saturn")) {
                b = "<font color=#080C07>Sani</font> ";

                n7 = index;
            } else if (sb.equals("Mars")) {
                b = "<font color=#C70039>Che</font> ";

                n8 = index;
            } else if (sb.equals("lag")) {
                b = "<font color=#c20ebf>Lag</font> ";

                n1 = index;

            } else if (sb.equals("mean Node")) {
                b = "<font color=#0e3ff0>Ra</font> ";

                n9 = index;
            } else if (sb.equals("Ketu")) {
                b = "<font color=#900C3F>Ke</font> ";
                n10 = index;

            }
            if (index == 1) {
                Mesamn += b;
            } else if (index == 2) {
                Risabamn += b;
            } else if (index == 3) {
                Mithunamn += b;
            } else if (index == 4) {
                Kadagamn += b;
            } else if (index == 5) {
                Simmamn += b;
            } else if (index == 6) {
                Kannin += b;
            } else if (index == 7) {
                Thulamn += b;
            } else if (index == 8) {
                Viruchagamn += b;
            } else if (index == 9) {
                Dhanushn += b;
            } else if (index == 10) {
                Maharamn += b;
            } else if (index == 11) {
                Kummbhamn += b;
            } else if (index == 12) {
                Meenamn += b;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Returns the length in days of the dasa at 0-based index s, as years times 365.25: index 1
     * gives 20 × 365.25 = 7305 days.
     */
    public float dasa(int s) {
        return (float) (dasano[s] * 365.25);
    }

    /**
     * Twenty-seven names, indexed by nakshatra - 1.
     */
    String[] nakshatraNames = {"Ashvini", "Bharani", "Krittika", "Rohini", "Mrigashirsha",
            "Ardra", "Punarvasu", "Pushya", "Ashlesha", "Magha", "Purva Phalguni",
            "Uttara Phalguni", "Hasta", "Chitra", "Swati", "Vishakha", "Anuradha",
            "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana",
            "Dhanishtha", "Shatabhisha", "Purva Bhadrapada", "Uttara Bhadrapada",
            "Revati"};

    String[] RasiNames = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
            "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    /**
     * Sign lord names, indexed by sign - 1 like RasiNames.
     */
    String[] Rasiati = {"Chevai", "Sukiran", "Budhan", "Chandran", "Suriyan", "Budhan",
            "Sukiran", "Chevai", "Guru", "Sani", "Sani", "Guru"};

    /**
     * dasalord and dasano are parallel: the lord at each index rules for the years at the same
     * index, and the nine-entry cycle repeats four times so forward indexing needs no wrap.
     */
    String[] dasalord = {"Ketu", "Sukiran", "Suriyan", "Chandran", "Chevai", "Ragu", "Guru", "Sani", "Budhan",
            "Ketu", "Sukiran", "Suriyan", "Chandran", "Chevai", "Ragu", "Guru", "Sani", "Budhan",
            "Ketu", "Sukiran", "Suriyan", "Chandran", "Chevai", "Ragu", "Guru", "Sani", "Budhan",
            "Ketu", "Sukiran", "Suriyan", "Chandran", "Chevai", "Ragu", "Guru", "Sani", "Budhan"};
    int dasano[] = {7, 20, 6, 10, 7, 18, 16, 19, 17,
            7, 20, 6, 10, 7, 18, 16, 19, 17,
            7, 20, 6, 10, 7, 18, 16, 19, 17,
            7, 20, 6, 10, 7, 18, 16, 19, 17};
    /**
     * Navamsa start sign for each of the 27 nakshatras, cycling 1, 5, 9.
     */
    int mandalam[] = {1, 5, 9, 1, 5, 9, 1, 5, 9,
            1, 5, 9, 1, 5, 9, 1, 5, 9,
            1, 5, 9, 1, 5, 9, 1, 5, 9};
    String fdasa = "";
    /**
     * Navamsa label buffers, one per sign, filled by printnavchart.
     */
    String Mesamn = "", Risabamn = "", Mithunamn = "", Kadagamn = "", Simmamn = "", Kannin = "", Thulamn = "", Viruchagamn = "", Dhanushn = "", Maharamn = "", Kummbhamn = "", Meenamn = "";
    String nakshatran = "", nakshatran2 = "";

    WebView fweb1, fweb2;


    /**
     * Returning false from shouldOverrideKeyEvent lets the WebView handle key events itself.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return (false);
        }
    }

    /**
     * Requests one native ad with the unit id from R.string.nativ. On load it styles the template
     * with a white background, shows the ad and keeps it in shownAd for onDestroyView; a failed
     * load does nothing, so the template stays hidden.
     */
    private void nativead() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity().getApplicationContext(), getString(R.string.nativ));

        femalenative = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd bannerNativeAd) {

                        femalenative.isLoading();
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();
                        template.setStyles(styles);
                        template.setNativeAd(bannerNativeAd);
                        shownAd = bannerNativeAd;
                        template.setVisibility(View.VISIBLE);
                    }
                })

                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        femalenative.loadAd(new AdRequest.Builder().build());
    }
}
