/*
 * Computes and shows a groom's sidereal birth chart inside a Fragment. Birth data is read from the
 * shared bundle `inputdata.mMyAppsBundle`. The Swiss Ephemeris, set to Lahiri mode, gives the
 * longitudes of the lagna, seven planets, the mean node and Ketu, in that order. Each longitude
 * passes through `toDMSm`, which yields the rasi and navamsa signs and sends them to `printchart`
 * and `printnavchart`. Those two methods fill per-sign HTML strings and the position fields. The
 * Moon also goes through `toDMSmoon`, which works out the nakshatra, pada and Vimshottari dasa
 * sequence. Results are written to TextViews and two WebViews, and back into the shared bundle and
 * `payment.malear`; a native ad is loaded last.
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;

public class Male extends Fragment {
    /**
     * `fdasa` collects the HTML for the eight dasas that follow the birth dasa; `toDMSmoon`
     * empties it before rebuilding it.
     */
    String mname,fdasa ="";
    TextView mnatcha,mraasi,mlagna,mlangnaathi,chevaidosa,raagudosa,dhasa,dhasaperiod;
    /**
     * The *Rasi fields first hold each body's absolute sign (1..12), set by `printchart`.
     * `computeChartm` later rewrites them as houses counted from the lagna, just before building
     * the first WebView URL.
     */
    int mhr,mmin,mday,myear,mmon,lagnaRasi,ketuRasi ,sunRasi,moonRasi,jupiterRasi,venusRasi,mercuryRasi,saturnRasi,marsRasi,nodeRasi;
    /**
     * `lagnaHouse`, `marsHouse` and `nodeHouse` keep the absolute signs, because the *Rasi copies
     * are rewritten. The Ketu branch of `printchart` turns them into `chevaiHouse` and
     * `raaguHouse`.
     */
    int lagnaHouse,marsHouse,nodeHouse,chevaiHouse,raaguHouse;
    String  moonLabel,mtime,maname,fname,mplace,nakshatran="",nakshatran2="";
    /**
     * `malearIndex` is the next free slot in `payment.malear`, advanced once for each `toDMSm`
     * call. The nav* fields hold navamsa signs 1..12 from `printnavchart` and are later shifted
     * relative to `navLagna`.
     */
    int lat,lat1,log,log1,malearIndex=0,navLagna,navSun,navMoon,navJupiter,navVenus,navMercury,navSaturn,navMars,navNode,navKetu;
    TextView Mesam,Risabam,Mithunam,Kadagam,Simmam,Kanni,Thulam,Viruchagam,Dhanush,Maharam,Kummbham,Meenam,Nakshtra,birthdate,birthplace,birthtime;
    TextView nMesam,nRisabam,nMithunam,nKadagam,nSimmam,nKanni,nThulam,nViruchagam,nDhanush,nMaharam,nKummbham,nMeenam,nNakshtra,name;
    /**
     * Maps the key "rasi x nakshatra" to a running number 1..36, one for each rasi/nakshatra pair
     * that can occur. Each rasi of 30° overlaps three nakshatras of 13°20'.
     */
    HashMap<String,Integer> map = new HashMap<>();

    /**
     * The rasi-chart HTML for each of the twelve signs, built up by `printchart` and reset at the
     * start of `computeChartm`.
     */
    String Mesam1="",Risabam1="",Mithunam1="",Kadagam1="",Simmam1="",nakshatra="",Kanni1="",Thulam1="",Viruchagam1="",Dhanush1="",Maharam1="",Kummbham1="",Meenam1="";
    RelativeLayout lay2,mjo;
    int year,month,day,yearf,monthf,dayf;
    String dateFormatted,timeFormatted,dateText,timeText;
    private TemplateView template;
    private NativeAd shownAd;
    WebView mweb1,mweb2;
    private AdLoader malenative;

    /**
     * Indexed by nakshatra-1, where nakshatra is 1..27 as computed in `toDMSm` and `toDMSmoon`.
     */
    String []nakshatraNames = { "Ashvini", "Bharani", "Krittika", "Rohini", "Mrigashirsha", "Ardra", "Punarvasu",
            "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta", "Chitra", "Swati", "Vishakha",
            "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana", "Dhanishtha", "Shatabhisha",
            "Purva Bhadrapada", "Uttara Bhadrapada", "Revati"};
    /**
     * Indexed by rasi-1 (1..12), with sign 1 at 0° of sidereal longitude.
     */
    String []RasiNames = { "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio","Sagittarius",
            "Capricorn", "Aquarius", "Pisces"};
    /**
     * The lord of each sign, indexed the same way as `RasiNames`, and read with the lagna sign to
     * fill `mlangnaathi`.
     */
    String []Rasiati = { "Chevai", "Sukiran", "Budhan", "Chandran", "Suriyan", "Budhan", "Sukiran", "Chevai","Guru",
            "Sani", "Sani", "Guru"};
    /**
     * The nine dasa lords in sequence, repeated four times. Starting at a 1-based nakshatra index,
     * this lets later entries be read without wrapping the index.
     */
    String [] dasalord ={"Ketu","Sukiran","Suriyan","Chandran","Chevai","Ragu","Guru","Sani","Budhan",
            "Ketu","Sukiran","Suriyan","Chandran","Chevai","Ragu","Guru","Sani","Budhan",
            "Ketu","Sukiran","Suriyan","Chandran","Chevai","Ragu","Guru","Sani","Budhan",
            "Ketu","Sukiran","Suriyan","Chandran","Chevai","Ragu","Guru","Sani","Budhan",};
    /**
     * Dasa length in years, parallel to `dasalord`; one cycle of nine adds up to 120. Both
     * `toDMSmoon` and `dasa(int)` read it.
     */
    int [] dasano ={7,20,6,10,7,18,16,19,17,7,20,6,10,7,18,16,19,17,7,20,6,10,7,18,16,19,17,7,20,6,10,7,18,16,19,17};
    /**
     * The navamsa sign of pada 1 for each nakshatra, cycling 1, 5, 9. Adding pada-1 (0..3) gives a
     * sign from 1 to 12.
     */
    int [] mandalam ={1,5,9,1,5,9,1,5,9,1,5,9,1,5,9,1,5,9,1,5,9,1,5,9,1,5,9};

    /**
     * The navamsa-chart HTML for each sign, built up by `printnavchart` and reset at the start of
     * `computeChartm`.
     */
    String Mesamn = "",Risabamn = "",Mithunamn = "",Kadagamn = "",Simmamn = "",Kannin = "",
            Thulamn = "",Viruchagamn = "",Dhanushn = "",Maharamn = "",Kummbhamn = "",Meenamn = "";


    public Male() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The keys are "rasi x nakshatra". For example, rasi 4 and nakshatra 9 give "4x9", which
        // maps to 12, and `toDMSmoon` stores that value under "mnat".
        map.put("1x1",1);  map.put("1x2",2);  map.put("1x3",3); map.put("2x3",4);
        map.put("2x4",5);   map.put("2x5",6); map.put("3x5",7);map.put("3x6",8);
        map.put("3x7",9);   map.put("4x7",10);  map.put("4x8",11); map.put("4x9",12);
        map.put("5x10",13);   map.put("5x11",14); map.put("5x12",15);map.put("6x12",16);
        map.put("6x13",17);   map.put("6x14",18); map.put("7x14",19);map.put("7x15",20);
        map.put("7x16",21);   map.put("8x16",22); map.put("8x17",23);map.put("8x18",24);
        map.put("9x19",25);   map.put("9x20",26); map.put("9x21",27);map.put("10x21",28);
        map.put("10x22",29);   map.put("10x23",30); map.put("11x23",31);map.put("11x24",32);
        map.put("11x25",33);   map.put("12x25",34); map.put("12x26",35);map.put("12x27",36);

        // Every birth value comes from the shared bundle, so that bundle must be filled before
        // this view is created. Latitude and longitude arrive as whole degrees plus minutes.
        maname =inputdata.mMyAppsBundle.getString("mname");
        fname =inputdata.mMyAppsBundle.getString("fname");
        lat =inputdata.mMyAppsBundle.getInt("mlat");
        lat1 =inputdata.mMyAppsBundle.getInt("mlat2");
        log=inputdata.mMyAppsBundle.getInt("mlog");
        log1 =inputdata.mMyAppsBundle.getInt("mlog2");
        mhr =inputdata.mMyAppsBundle.getInt("mhr");
        mmin=inputdata.mMyAppsBundle.getInt("mmin");
        mtime =inputdata.mMyAppsBundle.getString("mtime");
        mday =inputdata.mMyAppsBundle.getInt("mday");
        myear=inputdata.mMyAppsBundle.getInt("myear");
        mmon =inputdata.mMyAppsBundle.getInt("mmon");
        mname =inputdata.mMyAppsBundle.getString("mname");
        mplace =inputdata.mMyAppsBundle.getString("mlocation");
        // All views are looked up from this inflated layout before `computeChartm` runs, because
        // it writes to them.
        View rootView = inflater.inflate(R.layout.fragment_male, container, false);
        mjo = rootView.findViewById(R.id.contactm1);

       mweb1 = rootView.findViewById(R.id.mweb1);
        mweb2 = rootView.findViewById(R.id.mweb2);
        // This contact row starts hidden. A tap sets `Porutham.pay` to 1 before opening the
        // payment screen.
        mjo.setVisibility(View.GONE);
        mjo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Porutham.pay = 1;
                Intent i = new Intent(getActivity().getApplicationContext(), payment.class);
                startActivity(i);
            }
        });



        lay2 = rootView.findViewById(R.id.s2);
        lay2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets the same `Porutham.pay` flag, then opens the `webspagevivah` screen.
                Porutham.pay = 1;
                Intent i = new Intent(getActivity().getApplicationContext(), webspagevivah.class);
                startActivity(i);
            }
        });

        Mesam = rootView.findViewById(R.id.mesam);
        Risabam = rootView.findViewById(R.id.reshabam);
        Mithunam = rootView.findViewById(R.id.mithunam);
        Kadagam = rootView.findViewById(R.id.kadagam);
        Simmam = rootView.findViewById(R.id.simmam);
        Kanni = rootView.findViewById(R.id.kanni);
        Thulam = rootView.findViewById(R.id.thulaam);
        Viruchagam = rootView.findViewById(R.id.viruchagam);
        Dhanush = rootView.findViewById(R.id.dhanush);
        Maharam = rootView.findViewById(R.id.maharam);
        Kummbham = rootView.findViewById(R.id.kumbham);
        Meenam = rootView.findViewById(R.id.meena);
        Nakshtra = rootView.findViewById(R.id.rasicenter);

        nMesam = rootView.findViewById(R.id.nmesam);
        nRisabam = rootView.findViewById(R.id.nreshabam);
        nMithunam = rootView.findViewById(R.id.nmithunam);
        nKadagam = rootView.findViewById(R.id.nkadagam);
        nSimmam = rootView.findViewById(R.id.nsimmam);
        nKanni = rootView.findViewById(R.id.nkanni);
        nThulam = rootView.findViewById(R.id.nthulaam);
        nViruchagam = rootView.findViewById(R.id.nviruchagam);
        nDhanush = rootView.findViewById(R.id.ndhanush);
        nMaharam = rootView.findViewById(R.id.nmaharam);
        nKummbham = rootView.findViewById(R.id.nkumbham);
        nMeenam = rootView.findViewById(R.id.nmeena);
        nNakshtra = rootView.findViewById(R.id.navacenter);

        name =  rootView.findViewById(R.id.SName);
        birthdate =  rootView.findViewById(R.id.Sbirthdate);
        birthplace =  rootView.findViewById(R.id.Sbirthplace);
        birthtime =  rootView.findViewById(R.id.Sbirthtime);
        mraasi =  rootView.findViewById(R.id.Srasi);
        mnatcha =rootView.findViewById(R.id.SNatchatra);
        mlagna =  rootView.findViewById(R.id.Slagna);
        mlangnaathi =rootView.findViewById(R.id.Slagnati);
        chevaidosa =  rootView.findViewById(R.id.Schevaidosa);
        raagudosa =  rootView.findViewById(R.id.Sragudosa);
        dhasa =  rootView.findViewById(R.id.Sdasa);
        dhasaperiod =  rootView.findViewById(R.id.Sdasaperiod);

        // Runs once all chart views are bound. The ad template is looked up afterwards and kept
        // hidden until an ad arrives.
        computeChartm();
        template = rootView.findViewById(R.id.native_male);
        template.setVisibility(View.GONE);
        nativead();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the native ad kept in `shownAd` by the ad callback, if one loaded.
        if (shownAd != null) {
            shownAd.destroy();
        }
        super.onDestroyView();
    }
    private void computeChartm() {
        // Any exception in the steps below is shown as a toast, and the remaining chart text and
        // WebViews are then left unwritten. This includes one from a missing map key in
        // `toDMSmoon`.
        try {
            malearIndex = 0;
            // Gets a fresh 12-slot array on each run. One lagna, eight bodies and Ketu fill slots
            // 0..9.
            payment.malear = new String[12];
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

            // Degrees plus minutes/60. For example, `log`=80 and `log1`=15 give 80.25.
            double longitude = log + log1 / 60d, latitude = lat + lat1 / 60d;
            // local birth time converted to UTC (IST offset)
            double hourUT = mhr + mmin / 60d - 5.5;

            String ephepath = null;
            SwissEph sw;
            SweDate sd;
            ephepath = getActivity().getApplicationContext().getFilesDir() + File.separator + "/ephe";
            // Opens the ephemeris with data files looked up under the app's files directory.
            sw = new SwissEph(ephepath);
            // Built from the UTC hour. hourUT falls below zero for local times before 05:30, so a
            // change to the offset also has to check how SweDate treats that value.
            sd = new SweDate(myear, mmon, mday, hourUT);

            // Sets the sidereal mode before any calculation, so results computed with
            // `SEFLG_SIDEREAL` use Lahiri positions.
            sw.swe_set_sid_mode(SweConst.SE_SIDM_LAHIRI, 0, 0);
            getDateinfo(sd);

            getLocationinfo(longitude, latitude);
            getAyanamsainfo(sw, sd);
            // Must run before `getAllplanets`. The Ketu branch of `printchart`, reached last,
            // reads `lagnaHouse` and also needs `marsHouse` and `nodeHouse` from earlier in the
            // planet loop.
            getLagnainfo(sw, sd, longitude, latitude);
            getAllplanets(sw, sd);

            // Every sign string is complete at this point, so each TextView renders its sign's
            // accumulated font spans.
            name.setText(maname);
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

            mweb1.getSettings().setJavaScriptEnabled(true);
            // Both WebViews use this client and load the same asset page, with the chart passed as
            // query values.
            mweb1.setWebViewClient(new Callback());
            // positions relative to the lagna (lagna becomes house 1)
            sunRasi=sunRasi-lagnaRasi+1;
          // A negative or zero difference wraps around by 12. For example, Sun in sign 3 with
          // lagna in sign 11 gives 3-11+1 = -7, then 5, the fifth house.
          if(sunRasi<=0)sunRasi=sunRasi+12;
           moonRasi=moonRasi-lagnaRasi+1;
            if(moonRasi<=0)moonRasi=moonRasi+12;
            jupiterRasi=jupiterRasi-lagnaRasi+1;
            if(jupiterRasi<=0)jupiterRasi=jupiterRasi+12;

            venusRasi=venusRasi-lagnaRasi+1;
            if(venusRasi<=0)venusRasi=venusRasi+12;
            mercuryRasi=mercuryRasi-lagnaRasi+1;
            if(mercuryRasi<=0)mercuryRasi=mercuryRasi+12;
            saturnRasi=saturnRasi-lagnaRasi+1;
            if(saturnRasi<=0)saturnRasi=saturnRasi+12;
            marsRasi=marsRasi-lagnaRasi+1;
            if(marsRasi<=0)marsRasi=marsRasi+12;
            ketuRasi=ketuRasi-lagnaRasi+1;
            if(ketuRasi<=0)ketuRasi=ketuRasi+12;
            nodeRasi=nodeRasi-lagnaRasi+1;
            if(nodeRasi<=0)nodeRasi=nodeRasi+12;
            // This always comes out as 1, so the lagna is sent as house 1.
            lagnaRasi=lagnaRasi-lagnaRasi+1;
            if(lagnaRasi<=0)lagnaRasi=lagnaRasi+12;

            // The query order is s1 lagna, s2 Sun, s3 Moon, s4 Jupiter, s5 Venus, s6 Mercury, s7
            // Saturn, s8 Mars, s9 node, s10 Ketu. The navamsa URL below keeps the same order.
            mweb1.loadUrl("file:///android_asset/index.html?s1="+lagnaRasi+"&s2="+sunRasi+"&s3="+moonRasi+"&s4="+jupiterRasi+"&s5="+venusRasi+"&s6="+mercuryRasi+"&s7="+saturnRasi+"&s8="+marsRasi+"&s9="+nodeRasi+"&s10="+ketuRasi);


            mweb2.getSettings().setJavaScriptEnabled(true);
            mweb2.setWebViewClient(new Callback());
            // Applies the same shift to the navamsa signs, counting from `navLagna`. For example,
            // `navSun` 2 with `navLagna` 6 gives -3, then 9.
            navSun=navSun-navLagna+1;
            if(navSun<=0)navSun=navSun+12;
            navMoon=navMoon-navLagna+1;
            if(navMoon<=0)navMoon=navMoon+12;
            navJupiter=navJupiter-navLagna+1;
            if(navJupiter<=0)navJupiter=navJupiter+12;

            navVenus=navVenus-navLagna+1;
            if(navVenus<=0)navVenus=navVenus+12;
            navMercury=navMercury-navLagna+1;
            if(navMercury<=0)navMercury=navMercury+12;
            navSaturn=navSaturn-navLagna+1;
            if(navSaturn<=0)navSaturn=navSaturn+12;
            navMars=navMars-navLagna+1;
            if(navMars<=0)navMars=navMars+12;
            navKetu=navKetu-navLagna+1;
            if(navKetu<=0)navKetu=navKetu+12;
            navNode=navNode-navLagna+1;
            if(navNode<=0)navNode=navNode+12;
            navLagna=navLagna-navLagna+1;
            if(navLagna<=0)navLagna=navLagna+12;

            mweb2.loadUrl("file:///android_asset/index.html?s1="+navLagna+"&s2="+navSun+"&s3="+navMoon+"&s4="+navJupiter+"&s5="+navVenus+"&s6="+navMercury+"&s7="+navSaturn+"&s8="+navMars+"&s9="+navNode+"&s10="+navKetu);

        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Computes each body's sidereal longitude in turn. Each one is routed through `toDMSm`, and
     * its sign through `printchart`. Returns a text table of name, D°M'S" and R/D motion, one line
     * per body plus Ketu.
     */
    private String getAllplanets(SwissEph sw, SweDate sd) {
        double[] x = new double[6];
        StringBuffer serr = new StringBuffer();
        // The order matters: Mars comes before the mean node, and both come before Ketu, so the
        // Ketu dosha check sees their signs.
        int[] planets = {SweConst.SE_SUN, SweConst.SE_MOON,
                SweConst.SE_MARS, SweConst.SE_MERCURY, SweConst.SE_JUPITER,
                SweConst.SE_VENUS, SweConst.SE_SATURN, SweConst.SE_MEAN_NODE};
        String slon, splName, splPos = "",posnak;
        int ret, flags;
        boolean retro = false;

        for (int ipl : planets) {
            splName = sw.swe_get_planet_name(ipl);
            // `SEFLG_SPEED` makes x[3] the daily speed in longitude, and `SEFLG_SIDEREAL` applies
            // the Lahiri mode set earlier.
            flags = SweConst.SEFLG_SWIEPH | SweConst.SEFLG_SIDEREAL | SweConst.SEFLG_NONUT | SweConst.SEFLG_SPEED;
            ret = sw.swe_calc_ut(sd.getJulDay(), ipl, flags, x, serr);
            // The Moon takes an extra pass for nakshatra, rasi and dasa. It still goes through
            // `toDMSm` below, like every other body.
            if (splName.equals("Moon")) {
                toDMSmoon(x[0]);

            }
             // `toDMSm` also stores the longitude in `payment.malear` and places the body in the
             // navamsa chart. It returns the rasi number as a string, which is parsed here.
             posnak = toDMSm(x[0],splName);
            printchart(Integer.parseInt(posnak),splName);
            // A return value different from the requested flags is only reported on stderr; the
            // position is still used.
            if (ret != flags) {
                if (serr.length() > 0)
                    System.err.println("Warning: " + serr);
                else
                    System.err.println(String.format("Warning, different flags used (0x%x)", ret));
            }

            // A negative speed in longitude marks the body as retrograde (R), otherwise direct
            // (D).
            if (x[3] < 0)
                retro = true;
            else
                retro = false;


            slon = toDMS(x[0]);
            splPos = splPos + String.format("%-9s %s %c\n", splName, slon, retro ? 'R' : 'D');
        }
        // Ketu lies opposite the last computed body (the mean node)
        x[0] = (x[0]+180) % 360 ;
        slon = toDMS(x[0]);
        printchart(Integer.parseInt(toDMSm(x[0],"Ketu")),"Ketu");
        // Ketu's R/D marker reuses the `retro` value left by the last loop body, the mean node.
        splPos = splPos + String.format("%-9s %s %c\n", "Ketu", slon, retro ? 'R' : 'D');
        return splPos;
    }

    /**
     * Returns the Lahiri ayanamsa for the birth Julian day as one formatted line.
     */
    private String getAyanamsainfo(SwissEph sw, SweDate sd) {
        double daya;


        daya = sw.swe_get_ayanamsa_ut(sd.getJulDay());
        String splPos = "Ayanamsa  " + toDMS(daya) + "\n";
        return splPos;
    }

    private String getLocationinfo(double longitude, double latitude) {
        // A positive longitude is labelled E and anything else W; a positive latitude is N and
        // anything else S.
        String splPos = "\nLocation  " + toDMS(longitude) + (longitude > 0 ? "E" : "W") + "\n          " + toDMS(latitude) + (latitude > 0 ? "N" : "S");

        return splPos;
    }

    private String getDateinfo(SweDate sd)
    {
        double hr, tjd;
        // Adding 0.0001388… hours, which is half a second, before truncating makes the seconds
        // below round to the nearest value instead of rounding down.
        hr = sd.getHour() + 0.0001388888888888889;
        int h = (int) hr;
        double mins = (hr - h) * 60d;
        int m = (int) mins;
        double sec = (mins - m) * 60d;

        tjd = sd.getJulDay();
        // `Locale.US` keeps the decimal point a dot whatever the device locale is.
        String s1 = String.format(Locale.US, "Date: %4d-%02d-%02d, %d:%02d:%02dh UTC / %.8fh\nJul.day:    %.6f\nDelta t:  %s\n",
                sd.getYear(), sd.getMonth(), sd.getDay(), h, m, (int) sec, hr, tjd, toDMS(sd.getDeltaT()));
        return s1;

    }

    private void getLagnainfo(SwissEph sw, SweDate sd, double longitude, double latitude) {
        double[] cusp = new double[13];
        double[] ascmc = new double[10];
        // Placidus houses computed in sidereal mode, with latitude given before longitude.
        // ascmc[0] is the ascendant, which becomes the lagna in both charts.
        sw.swe_houses(sd.getJulDay(), SweConst.SEFLG_SIDEREAL, latitude, longitude, 'P', cusp, ascmc);
        String posnak = toDMSm(ascmc[0],"lag");
        printchart(Integer.parseInt(posnak),"lag");
    }

    /**
     * Splits decimal degrees into degrees, minutes and seconds by truncating. For example, 123.5
     * gives "123° 30' 00.0000"".
     */
    static String toDMS(double x) {
        double r;
        int deg, min;
        // The nudge of 1.39e-08° is 0.00005 arcseconds. It keeps a value stored just below a whole
        // minute from truncating one unit low.
        x = x + 1.3888888888888889e-08;
        deg = (int) x;
        r = (x - deg) * 60;
        min = (int) r;
        r = (r - min) * 60d;
        return String.format("%3d° %02d' %07.4f\"", deg, min, r);
    }
    /**
     * Converts a longitude to whole arcseconds to find the nakshatra, pada and rasi. It records
     * the value, places `planet` in the navamsa chart and returns the rasi 1..12 as text.
     */
    String toDMSm(double dms,String planet) {
        double r,tot_sec;
        int deg,min,nakshatraStart,wholeSec,pada,rasi,nakshatra;
        // At an exact boundary the nudge makes the ceil-based nakshatra agree with the floor-based
        // `nakshatraStart`. For example, 13°20' becomes nakshatra 2, pada 1, and not nakshatra 1
        // with pada 0.
        dms=dms+1.3888888888888889e-08;
        deg=(int)dms;
        r=(dms-deg)*60;
        min=(int)r;
        r=(r-min)*60d;
        tot_sec=(deg*3600+min*60+r);
        wholeSec=(int)tot_sec;
        // 48000 arcseconds is one nakshatra of 13°20'. nakshatraStart is the start of the current
        // nakshatra, also in arcseconds.
        nakshatraStart = (wholeSec/48000)*48000;
        // The nakshatra is 1..27. For example, 20° = 72000" gives ceil(1.5) = 2.
        nakshatra=(int)Math.ceil((deg*3600+min*60+r)/48000d);
        // 12000 arcseconds is one pada of 3°20', so pada is 1..4 within the nakshatra. For example,
        // 10° = 36000" gives nakshatra = 1 and pada = 4.
        pada=(int)Math.ceil((tot_sec-nakshatraStart)/12000d);
        // 108000 arcseconds is 30°, so rasi is 1..12. For example, 100° = 360000" gives 4.
        rasi=(int)Math.ceil((deg*3600+min*60+r)/108000d);
        // Stores the arcseconds as text, one slot per call in call order: lagna, the eight bodies,
        // then Ketu.
        payment.malear[malearIndex++] = String.valueOf(deg*3600+min*60+r);

        // The navamsa sign is the nakshatra's starting sign plus pada-1. For example, nakshatra 2
        // at pada 3 gives 5+3-1 = 7.
        printnavchart((mandalam[nakshatra-1]+pada-1),planet);
        return String.valueOf(rasi);

    }
    /**
     * Works only on the Moon. It shows the rasi, the nakshatra with pada, the remaining birth dasa
     * and the next eight dasas with dates, and saves rasi, nakshatra and the pair number into the
     * shared bundle.
     */
    void toDMSmoon(double dms) {
        double r,tot_sec;
        int dasaYears;
        int deg,min,nakshatraStart,wholeSec,pada,rasi,nakshatra;
        dms=dms+1.3888888888888889e-08;
        deg=(int)dms;
        r=(dms-deg)*60;
        min=(int)r;
        r=(r-min)*60d;
        fdasa ="";
        tot_sec=(deg*3600+min*60+r);//nakshatram
        wholeSec=(int)tot_sec;
        nakshatraStart = (wholeSec/48000)*48000;
        nakshatra=(int)Math.ceil((deg*3600+min*60+r)/48000d);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
        pada=(int)Math.ceil((tot_sec-nakshatraStart)/12000d);
        // dasano holds the dasa length in years for each nakshatra, and nakshatra is 1-based.
        dasaYears = dasano[nakshatra-1];
        Calendar dasaDate = Calendar.getInstance();
        // `Calendar` months are 0-based, so the stored 1-based `mmon` is lowered by one.
        dasaDate.set(myear, mmon - 1, mday);

        // remaining part of the birth dasa, in days
        float balanceDays =  dasaYears*365.25f - ((dasaYears*(wholeSec-nakshatraStart)*365.25f))/48000;
        // After this, `dasaDate` is the end of the birth dasa and the start of the first listed
        // one.
        dasaDate.add(Calendar.DATE,(int)balanceDays);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Splits the balance into years, 30-day months and days. For example, Ashvini (7 years) at
        // 24000" into it gives 2556.75-1278.375 = 1278.375 days, which becomes 3 Yr 6 Mon 2 Days.
        int yr = (int) ((balanceDays)/365.25f);
        float restDays = balanceDays - yr*365.25f;
        int mon =(int)restDays/30;
        int day =(int)(restDays - mon*30);

        rasi=(int)Math.ceil((deg*3600+min*60+r)/108000d);
        mraasi.setTextColor(Color.parseColor("#1367F9"));

        mraasi.setText(RasiNames[rasi-1]);
        // Later steps read this rasi name from the bundle, as "mraasi".
        inputdata.mMyAppsBundle.putString("mraasi",RasiNames[rasi-1]);
        String birthDasaEnd =sdf.format(dasaDate.getTime());
        int idx =0;
        // Lists the eight dasas after the birth dasa. dasalord[nakshatra-1] is the birth lord, so
        // nakshatra+idx starts at the next one. The lord and year arrays repeat four times, so the
        // highest index, 27+7 = 34, stays in bounds.
        for(int i=0;i<8;i++) {
            fdasa = fdasa + "<font color=#38EF18>" + dasalord[nakshatra + idx] + " Dasa<br></font>" +
                    sdf1.format(dasaDate.getTime());

            // Moves the date on by `dasano` years × 365.25 days, truncated. For example, Sukiran
            // adds 7305 days.
            dasaDate.add(Calendar.DATE, (int) dasa(nakshatra + idx)); idx++;
            fdasa = fdasa + "  -  " + sdf1.format(dasaDate.getTime())+"<br><br>";
        }

        // The first entry runs from the birth date to `birthDasaEnd`, and the eight generated
        // entries follow it.
        dhasaperiod.setText(Html.fromHtml(
                        "<font color=#38EF18><br>" + dasalord[nakshatra-1] + " Dasa<br></font>" +
                                mday + "-" + mmon + "-" + myear+"  -  "+ birthDasaEnd+"<br><br>" + fdasa));


        // If the pair is not in the map, unboxing the null result throws. The catch in
        // `computeChartm` then shows it as a toast.
        inputdata.mMyAppsBundle.putInt("mnat",map.get(String.valueOf(rasi+"x"+nakshatra)));

        mnatcha.setTextColor(Color.parseColor("#F52424"));
        mnatcha.setText(nakshatraNames[nakshatra-1]+" "+pada);
        Nakshtra.setText("Groom Rasi\n"+nakshatraNames[nakshatra-1]+" "+pada);
        // The balance is printed under the birth lord, `dasalord[nakshatra-1]`.
        dhasa.setText(dasalord[nakshatra-1]+" "+yr+ " Yr " + mon + " Mon " + day + " Days ");

        inputdata.mMyAppsBundle.putString("mnak",nakshatraNames[nakshatra-1]);

    }

    /**
     * Maps one body's sign (1..12) to a coloured short label and appends it to that sign's HTML.
     * On the way it records the sign in the matching *Rasi field; the lagna and Ketu branches do
     * more work.
     */
    void printchart(int pos,String ppos)
    {
        try{
            if(ppos.equals("Sun"))
            {
                sunRasi=pos;
                ppos = "<font color=#FF3F33>Sur</font> ";
            }
            else if(ppos.equals("Moon"))
            {
                ppos = "<font color=#128E0C>Cha</font> ";
                moonRasi=pos;
            }
            else if(ppos.equals("Jupiter"))
            {
                ppos = "<font color=#32BCF0>Gur</font> ";
                jupiterRasi=pos;
            }

            else if(ppos.equals("Venus"))
            {
                ppos = "<font color=#f0a80e>Suk</font> ";
                venusRasi=pos;
            }
            else if(ppos.equals("Mercury"))
            {
                ppos = "<font color=#38EF18>Bud</font> ";

                mercuryRasi=pos;
            }
            else if(ppos.equals("Saturn"))
            {
                ppos = "<font color=#080C07>Sani</font> ";
                saturnRasi=pos;
            }
            else if(ppos.equals("Mars"))
            {
                marsRasi=pos;
                marsHouse=pos;
                ppos = "<font color=#C70039>Che</font> ";
            }
            else if(ppos.equals("lag"))
            {
                // Besides placing the lagna, fills the lagna sign and its lord and stores the
                // absolute sign in the bundle as "mlag".
                lagnaRasi=pos;
                lagnaHouse=pos;
                mlagna.setTextColor(Color.parseColor("#C70039"));
                mlagna.setText(RasiNames[lagnaHouse-1]);
                mlangnaathi.setText(Rasiati[lagnaHouse-1]);
                inputdata.mMyAppsBundle.putInt("mlag",lagnaHouse);
                ppos = "<font color=#c20ebf>Lag</font> ";

            }

            else if(ppos.equals("mean Node"))
            {
                nodeRasi=pos;
                nodeHouse=pos;
                ppos = "<font color=#0e3ff0>Ra</font> ";
            }
            else if(ppos.equals("Ketu"))
            {
                // Ketu is placed last, so this branch runs both dosha checks, counting houses from
                // the lagna. For example, Mars in 9 with lagna in 3 gives house 7.
                ketuRasi=pos;
                chevaiHouse=marsHouse-lagnaHouse+1;
                if(chevaiHouse<1)chevaiHouse=chevaiHouse+12;
                raaguHouse=nodeHouse-lagnaHouse+1;
                if(raaguHouse<1)raaguHouse=raaguHouse+12;
                // Mars in house 2, 4, 7, 8 or 12 counts as chevai dosha. Both outcomes store the
                // text and the house number in the bundle.
                if(chevaiHouse==2 || chevaiHouse==4 || chevaiHouse==7|| chevaiHouse==8 || chevaiHouse==12)
                {
                    chevaidosa.setTextColor(Color.parseColor("#f01717"));
                    chevaidosa.setText("Available");
                    inputdata.mMyAppsBundle.putString("mchev","Available");
                    inputdata.mMyAppsBundle.putInt("mchevint",chevaiHouse);

                }
                else
                {
                    chevaidosa.setTextColor(Color.parseColor("#0BB816"));
                    chevaidosa.setText("Not Available");
                    inputdata.mMyAppsBundle.putString("mchev","Not Available");
                    inputdata.mMyAppsBundle.putInt("mchevint",chevaiHouse);

                }

                // The node in house 1, 2, 7 or 8 counts as ragu dosha.
                if(raaguHouse==1 || raaguHouse==2 || raaguHouse==7|| raaguHouse==8 )
                {
                    raagudosa.setTextColor(Color.parseColor("#f01717"));
                    raagudosa.setText("Available");
                    inputdata.mMyAppsBundle.putString("mraagu","Available");
                    inputdata.mMyAppsBundle.putInt("mraaguint",raaguHouse);

                }
                else
                {
                    raagudosa.setTextColor(Color.parseColor("#0BB816"));
                    raagudosa.setText("Not Available");
                    inputdata.mMyAppsBundle.putString("mraagu","Not Available");
                    inputdata.mMyAppsBundle.putInt("mraaguint",raaguHouse);

                }
                ppos = "<font color=#900C3F>Ke</font> ";
            }
            // Any `pos` outside 1..12 is dropped without being placed.
            if(pos==1) Mesam1=Mesam1+ppos;
            else if(pos==2) Risabam1=Risabam1+ppos;
            else if(pos==3) Mithunam1=Mithunam1+ppos;
            else if(pos==4) Kadagam1=Kadagam1+ppos;
            else if(pos==5) Simmam1=Simmam1+ppos;
            else if(pos==6) Kanni1=Kanni1+ppos;
            else if(pos==7) Thulam1=Thulam1+ppos;
            else if(pos==8) Viruchagam1=Viruchagam1+ppos;
            else if(pos==9) Dhanush1=Dhanush1+ppos;
            else if(pos==10) Maharam1=Maharam1+ppos;
            else if(pos==11) Kummbham1=Kummbham1+ppos;
            else if(pos==12) Meenam1=Meenam1+ppos;

        }catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does the same as `printchart` for the navamsa chart, storing nav* signs and appending to the
     * *n strings. It has no side work for the lagna or Ketu.
     */
    void printnavchart(int pos,String ppos)
    {
        try{
            if(ppos.equals("Sun"))
            {
                navSun=pos;
                ppos = "<font color=#FF3F33>Sur</font> ";
            }
            else if(ppos.equals("Moon"))
            { navMoon=pos;
                ppos = "<font color=#128E0C>Cha</font> ";}
            else if(ppos.equals("Jupiter"))
            {
                ppos = "<font color=#32BCF0>Gur</font> ";
                navJupiter=pos;
            }

            else if(ppos.equals("Venus"))
            {
                ppos = "<font color=#f0a80e>Suk</font> ";
                navVenus=pos;
            }
            else if(ppos.equals("Mercury"))
            {
                ppos = "<font color=#38EF18>Bud</font> ";
                navMercury=pos;
            }
            else if(ppos.equals("Saturn"))
            {
                ppos = "<font color=#080C07>Sani</font> ";
                navSaturn=pos;
            }
            else if(ppos.equals("Mars"))
            {
                ppos = "<font color=#C70039>Che</font> ";
                navMars=pos;
            }
            else if(ppos.equals("lag"))
            {
                navLagna=pos;
                ppos = "<font color=#c20ebf>Lag</font> ";
            }

            else if(ppos.equals("mean Node"))
            {
                navNode=pos;
                ppos = "<font color=#0e3ff0>Ra</font> ";
            }
            else if(ppos.equals("Ketu"))
            {
                navKetu=pos;
                ppos = "<font color=#900C3F>Ke</font> ";

            }

            // Appends to the navamsa sign strings, with the same 1..12 range as `printchart`.
            if(pos==1) Mesamn=Mesamn+ppos;
            else if(pos==2) Risabamn=Risabamn+ppos;
            else if(pos==3) Mithunamn=Mithunamn+ppos;
            else if(pos==4) Kadagamn=Kadagamn+ppos;
            else if(pos==5) Simmamn=Simmamn+ppos;
            else if(pos==6) Kannin=Kannin+ppos;
            else if(pos==7) Thulamn=Thulamn+ppos;
            else if(pos==8) Viruchagamn=Viruchagamn+ppos;
            else if(pos==9) Dhanushn=Dhanushn+ppos;
            else if(pos==10) Maharamn=Maharamn+ppos;
            else if(pos==11) Kummbhamn=Kummbhamn+ppos;
            else if(pos==12) Meenamn=Meenamn+ppos;

        }
        catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns the length of the dasa at 0-based index `a` in days, using `dasano[a]` × 365.25. For
     * example, index 1 gives 7305.
     */
    public float dasa(int a)
    {
        return (float)(dasano[a]*365.25);
    }
    /**
     * Returning false from `shouldOverrideKeyEvent` leaves key events to the WebView rather than
     * the app.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return false;
        }
    }
    /**
     * Requests one native ad for the template. The template stays hidden unless an ad arrives, so
     * a failed request leaves no empty space.
     */
    private void nativead() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity().getApplicationContext(), getString(R.string.nativ));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        malenative.isLoading();

                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();
                        template.setStyles(styles);

                        template.setNativeAd(ad);
                        // Kept so that `onDestroyView` can destroy the ad that is on display.
                        shownAd = ad;
                        template.setVisibility(View.VISIBLE);
                    }
                });

        // A failed load is ignored, and the template stays GONE.
        malenative = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) { }
        }).
                withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        malenative.loadAd(new AdRequest.Builder().build());
    }
}
