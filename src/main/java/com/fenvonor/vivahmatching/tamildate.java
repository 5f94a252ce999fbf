/*
 * Builds a day-by-day table for one fixed place. A background thread moves calendar forward one
 * day at a time for 55161 days, gets each day's official sunrise and runs computeChartm. Inside
 * it, getAllplanets appends a line of the form day-month-year=sunrise=sign to ar, where toDMSm
 * turns the Sun's sidereal longitude into one of twelve 30° signs. The steps share state only
 * through the fields calendar, sun, officialSunrise and ar. When the loop ends, the UI thread
 * shows ar and, given storage permission, saves it.
 */
package com.fenvonor.vivahmatching;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import swisseph.SweDate;
import swisseph.SwissEph;

public class tamildate extends AppCompatActivity {
/**
 * sun carries each day's date into the sunrise calculator, and calendar is the day cursor that the
 * loop advances.
 */
Calendar sun;
String officialSunrise;
Calendar calendar;
/**
 * Gains one line per day, so after the loop it holds 55161 lines.
 */
String ar="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tamildate);
        sun=Calendar.getInstance();
        final EditText t = findViewById(R.id.textView20);
         calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here is the first month.
        calendar.set(1950, 0, 1);
        calendar.getTime();
        final Location location = new Location(10.79,78.7);
        // The days are worked out off the UI thread, so the screen stays responsive; the table is
        // shown and saved on the UI thread when they are done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<55161;i++) {

                    sun.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    SunriseSunsetCalculator sunriseSunsetCalculator = new SunriseSunsetCalculator(location, "Asia/Calcutta");
                    officialSunrise = sunriseSunsetCalculator.getOfficialSunriseForDate(sun);

                    // Must stay between the sunrise lookup and the add below, because
                    // computeChartm reads both calendar and officialSunrise for the current day.
                    computeChartm();

                    calendar.add(Calendar.DATE,1);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If permission still has to be asked for, the file is skipped on this
                        // run, but the text is still shown.
                        if (isStoragePermissionGranted()) {
                            generateNoteOnSD("bala.txt",ar);
                        }
                        t.setText(ar);
                    }
                });
            }
        }).start();
    }
    /**
     * Below API 23 the permission is granted at install, so true is returned; otherwise a missing
     * permission starts a request with code 1 and false is returned at once, without waiting for
     * the answer.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else {

            return true;
        }
    }
    /**
     * Writes sBody to Notes/sFileName under the external storage root, creating the folder first;
     * FileWriter without an append flag replaces any earlier file. An IOException only prints its
     * stack trace, and no Saved toast appears.
     */
    public void generateNoteOnSD(String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Notes");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
    private void computeChartm() {

        try {
            SwissEph sw = new SwissEph(getApplicationContext().getFilesDir() + File.separator + "/ephe");
            // One is added because Calendar months are zero-based; 7.50 is a decimal hour, that is
            // 7:30.
            SweDate sd = new SweDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE),7.50);
            sw.swe_set_sid_mode(SwissEph.SE_SIDM_LAHIRI, 0, 0); // LAHIRI
            getDateinfo(sd);
            getLocationinfo(10.783333333333333,78.7);
            getAyanamsainfo(sw, sd);
            getLagnainfo(sw, sd, 10.783333333333333,78.7);
            getAllplanets(sw, sd);


        }
        catch (final Exception e){
            // This runs on the worker thread, so the toast is posted to the UI thread; the loop
            // then moves on to the next day.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    private String getAllplanets(SwissEph sw, SweDate sd) {

        double[] x2 = new double[6];
        StringBuffer serr = new StringBuffer();
        String planetstr = "";
        int iflgret;
        boolean isRetro = false;
        int ipl;
        int iflag = SwissEph.SEFLG_SWIEPH | SwissEph.SEFLG_SIDEREAL | SwissEph.SEFLG_NONUT | SwissEph.SEFLG_SPEED;
        int[] pls = new int[] {SwissEph.SE_SUN,SwissEph.SE_MOON,SwissEph.SE_MARS,
                SwissEph.SE_MERCURY,SwissEph.SE_JUPITER,SwissEph.SE_VENUS,SwissEph.SE_SATURN, SwissEph.SE_MEAN_NODE};
        for (int i = 0; i < pls.length; i++) {
            ipl = pls[i];
            String pname = sw.swe_get_planet_name(ipl);
            // x2 receives the body's position: x2[0] is longitude and x2[3] its daily speed in
            // longitude.
            iflgret = sw.swe_calc_ut(sd.getJulDay(), ipl, iflag, x2, serr);

            if (pname.equals("Sun")){
              // With sidereal flags set, the Sun's longitude becomes a sign number from 1 to 12;
              // for example 45° gives 2.
              int tropicalPosition = Integer.parseInt(toDMSm(x2[0],pname,x2[3] < 0));


                 ar=ar+calendar.get(Calendar.DATE)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR)+"="+officialSunrise+"="+tropicalPosition+"\n";
            }

            if (iflgret != iflag) {
                if (serr.length() > 0) {
                    System.err.println("Warning: " + serr);
                } else {
                    System.err.println(String.format("Warning, different flags used (0x%x)", iflgret));
                }
            }


            if (x2[3] < 0)
                isRetro = true;
            else
                isRetro = false;


            planetstr += String.format("%-9s %s %c\n", pname, toDMS(x2[0]), isRetro ? 'R' : 'D');
        }

       // After the loop x2 still holds the mean node, the last body in pls. Adding 180 modulo 360
       // gives the opposite point, so 300° becomes 120°, and isRetro keeps the node's value.
       x2[0] = (x2[0]+180)% 360;
        toDMSm(x2[0],"Ketu",false);
        planetstr += String.format("%-9s %s %c\n", "Ketu", toDMS(x2[0]), isRetro ? 'R' : 'D');

        return planetstr;
    }
    private String getAyanamsainfo(SwissEph sw, SweDate sd) {
        return "Ayanamsa  "+toDMS(sw.swe_get_ayanamsa_ut(sd.getJulDay()))+"\n";
    }
    private String getLocationinfo(double geolon, double geolat) {
        return ("\nLocation  " + toDMS(geolon) + (geolon > 0 ? "E" : "W")
                + "\n          " + toDMS(geolat) + (geolat > 0 ? "N" : "S"));
    }
    private String getDateinfo(SweDate sd) {
        // Half a second is added before splitting so that truncating the seconds rounds to
        // nearest; hour 7.5 gives h 7, m 30 and sec 0.
        double hour = 0.0 + sd.getHour() + 0.5 / 3600.0;
        int h = (int)hour;
        double min = (hour - h) *60;
        int m = (int)min;
        double sec = (min - m) * 60;
        String dateInfo = String.format(Locale.US,
                "Date: %4d-%02d-%02d, %d:%02d:%02dh UTC / %.8fh\n" +
                        "Jul.day:    %.6f\n" +
                        "Delta t:  %s\n",
                sd.getYear(), sd.getMonth(), sd.getDay(), h, m, (int)sec,
                hour, sd.getJulDay(), toDMS(sd.getDeltaT()));
        return dateInfo;
    }
    private void getLagnainfo(SwissEph sw, SweDate sd, double geolon, double geolat) {
        double[] cusp = new double[13];
        double[] ascmc = new double[10];
        sw.swe_houses(sd.getJulDay(), SwissEph.SEFLG_SIDEREAL,
                geolat, geolon, 'P', cusp, ascmc); // Placidus
       toDMSm(ascmc[0],"lag",false);
    }
    /**
     * Adding half of 0.0001 arc-second rounds the seconds printed to four decimals; 45.5 gives 45
     * degrees, 30 minutes, 00.0000 seconds.
     */
    static String toDMS(double degree) {
        degree += 0.5 / 3600 / 10000; // rounding
        int d = (int)degree;
        double min = (degree - d) * 60;
        int m = (int)min;
        double sec = (min - m) * 60;
        return String.format("%3d\u00B0 %02d\' %07.4f\"", d, m, sec);
    }

    /**
     * Divides the total arc-seconds by 108000, the size of one 30° sign, and rounds up. The small
     * rounding offset keeps an exact 0° in sign 1 and puts an exact 30° in sign 2; 45° is 162000
     * arc-seconds and gives 2.
     */
    String toDMSm(double degree,String pname,Boolean retro) {
        degree += 0.5 / 3600 / 10000; // rounding
        int d = (int)degree;
        double min = (degree - d) * 60;
        int m = (int)min;

        // calculate twelve signs from 1 to 12
         double sec = (d*3600)+(m*60)+ ((min - m) * 60);
        double signs = Math.ceil(sec/108000);


        return String.valueOf((int)signs);
    }


}
