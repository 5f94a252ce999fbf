/*
 * Scores ten compatibility checks for a couple and shows them on a tab. onResume does the work. It
 * picks the regular or premium input bundle by the host activity's type and turns the 1-based mnat
 * and fnat numbers into a star and a rasi through map. It then passes them to match, which builds
 * ten booleans in the order of names from two wrapped counts and the lookup tables, read through
 * group and pair.
 */
package com.fenvonor.vivahmatching;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * The matching tab. It reads the star and rasi that the chart tabs published as mnat and fnat, and
 * their doshas, from the bundle of the flow that hosts it, and shows the ten poruthams.
 */
public class Porutham extends Fragment {
    static int pay;
    TextView count, list, dosham;

    // The same 36 "rasi x star" pairs as the chart tabs' map, by running number minus one.
    static String[] map = {"1x1", "1x2", "1x3", "2x3", "2x4", "2x5", "3x5", "3x6", "3x7", "4x7", "4x8", "4x9",
            "5x10", "5x11", "5x12", "6x12", "6x13", "6x14", "7x14", "7x15", "7x16", "8x16", "8x17", "8x18",
            "9x19", "9x20", "9x21", "10x21", "10x22", "10x23", "11x23", "11x24", "11x25", "12x25", "12x26", "12x27"};
    static String[] names = {"Dinam", "Ganam", "Mahendram", "Stree Deergham", "Yoni", "Rasi", "Rasi Athipathi",
            "Vasiyam", "Rajju", "Vedhai"};
    // Deva, Manushya, Rakshasa
    static String[] ganam = {"1 5 7 8 13 15 17 22 27", "2 4 6 11 12 20 21 25 26", "3 9 10 14 16 18 19 23 24"};
    static String[] yoni = {"horse", "elephant", "goat", "serpent", "serpent", "dog", "cat", "goat", "cat", "rat", "rat",
            "cow", "buffalo", "tiger", "buffalo", "tiger", "deer", "deer", "dog", "monkey", "mongoose", "monkey", "lion",
            "horse", "lion", "cow", "elephant"};
    static String[] yoniEnemies = {"horse-buffalo", "elephant-lion", "goat-monkey", "serpent-mongoose", "dog-deer",
            "cat-rat", "cow-tiger"};
    static String[] Rasiati = {"Chevai", "Sukiran", "Budhan", "Chandran", "Suriyan", "Budhan", "Sukiran", "Chevai", "Guru",
            "Sani", "Sani", "Guru"};
    /**
     * Either order of a pair counts, since pair tries both, so each pair needs writing only once.
     */
    static String[] lordEnemies = {"Suriyan-Sukiran", "Suriyan-Sani", "Chevai-Budhan", "Budhan-Chandran", "Guru-Budhan",
            "Guru-Sukiran", "Sukiran-Suriyan", "Sukiran-Chandran", "Sani-Suriyan", "Sani-Chandran", "Sani-Chevai"};
    // The groom's rasis that are vasya to each bride's rasi.
    static String[] vasiyam = {"5 8", "4 7", "6", "8 9", "7", "2 12", "6 10", "4 6", "12", "1 11", "1", "10"};
    // Siro, Kanta, Udara, Kati, Pada
    static String[] rajju = {"5 14 23", "4 6 13 15 22 24", "3 7 12 16 21 25", "2 8 11 17 20 26", "1 9 10 18 19 27"};
    /**
     * Matched in either order by pair; stars 5, 14 and 23 each obstruct the other two.
     */
    static String[] vedhai = {"1-18", "2-17", "3-16", "4-15", "6-22", "7-21", "8-20", "9-19", "10-27", "11-26", "12-25",
            "13-24", "5-14", "14-23", "5-23"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_porutham, container, false);
        count = view.findViewById(R.id.porutham_count);
        list = view.findViewById(R.id.porutham_list);
        dosham = view.findViewById(R.id.porutham_dosham);
        Button report = view.findViewById(R.id.porutham_report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), premium() ? webporuthamvivahpre.class : webporuthamvivah.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = premium() ? inputdatapremium.mMyAppsBundle : inputdata.mMyAppsBundle;
        // getInt gives 0 for a missing key, and valid running numbers start at 1, so 0 means a
        // chart tab has not published its star yet.
        if (bundle.getInt("mnat") == 0 || bundle.getInt("fnat") == 0) {
            count.setText("Charts not ready");
            return;
        }
        // Example: mnat 4 reads map[3] = 2x3, so index 0 is rasi 2 and index 1 is star 3; match
        // takes the star first.
        String[] groom = map[bundle.getInt("mnat") - 1].split("x");
        String[] bride = map[bundle.getInt("fnat") - 1].split("x");
        boolean[] matched = match(Integer.parseInt(groom[1]), Integer.parseInt(groom[0]),
                Integer.parseInt(bride[1]), Integer.parseInt(bride[0]));
        String text = "";
        int total = 0;
        for (int i = 0; i < names.length; i++) {
            // Html.fromHtml later turns each br tag into a line break and applies the font colors.
            text = text + names[i] + " : " + (matched[i] ? "<font color=#0BB816>Matched</font>" : "<font color=#f01717>Not matched</font>") + "<br>";
            if (matched[i]) total++;
        }
        list.setText(Html.fromHtml(text));
        count.setTextColor(Color.parseColor(total > 5 ? "#0BB816" : "#f01717"));
        count.setText(total + " / 10 Poruthams matched");
        dosham.setText("Chevvai dosham : " + agreement(bundle.getString("mchev"), bundle.getString("fchev"))
                + "\nRaagu dosham : " + agreement(bundle.getString("mraagu"), bundle.getString("fraagu")));
    }

    boolean premium() {
        return getActivity() instanceof homepremium;
    }

    /**
     * String.valueOf lets a null groom value be compared as the text null instead of throwing; a
     * null bride value never equals, so it gives Do not agree.
     */
    static String agreement(String groom, String bride) {
        return String.valueOf(groom).equals(bride) ? "Agree" : "Do not agree";
    }

    /**
     * The ten poruthams, in the order of names. Stars are 1..27 and rasis 1..12; the counts start
     * at the bride, whose own star or rasi counts 1.
     */
    static boolean[] match(int groomStar, int groomRasi, int brideStar, int brideRasi) {
        // Counts from the bride's star to the groom's, wrapping past 27: groom 4, bride 1 gives (3
        // + 27) % 27 + 1 = 4; groom 1, bride 27 gives 2.
        int c = (groomStar - brideStar + 27) % 27 + 1;
        // The same count on rasis: groom 1, bride 2 gives (-1 + 12) % 12 + 1 = 12.
        int r = (groomRasi - brideRasi + 12) % 12 + 1;
        // Gana indexes 0, 1 and 2; the three lists hold every star from 1 to 27, so neither is -1
        // for a valid star.
        int g = group(ganam, groomStar), b = group(ganam, brideStar);
        // Ganam passes for equal ganas or for indexes summing to 1, which only Deva with Manushya
        // gives. Vasiyam wraps the bride's list as a one-group array, so group returns 0 just when
        // the groom's rasi is listed. Lookups by star or rasi minus one throw for values outside
        // 1..27 or 1..12.
        return new boolean[]{
                c % 9 % 2 == 0,
                g == b || g + b == 1,
                Arrays.asList(4, 7, 10, 13, 16, 19, 22, 25).contains(c),
                c > 13,
                !pair(yoniEnemies, yoni[groomStar - 1], yoni[brideStar - 1]),
                r == 1 || r > 6,
                !pair(lordEnemies, Rasiati[groomRasi - 1], Rasiati[brideRasi - 1]),
                group(new String[]{vasiyam[brideRasi - 1]}, groomRasi) == 0,
                group(rajju, groomStar) != group(rajju, brideStar),
                !pair(vedhai, groomStar, brideStar)};
    }

    /**
     * Returns the index of the first group whose space-separated tokens include n as text, or -1;
     * matching whole tokens keeps 1 from matching 13.
     */
    static int group(String[] groups, int n) {
        for (int i = 0; i < groups.length; i++) {
            if (Arrays.asList(groups[i].split(" ")).contains(String.valueOf(n))) return i;
        }
        return -1;
    }

    /**
     * Builds a-b and b-a by concatenation, so it serves star numbers and names alike: pair(vedhai,
     * 18, 1) finds 1-18 and returns true.
     */
    static boolean pair(String[] pairs, Object a, Object b) {
        return Arrays.asList(pairs).contains(a + "-" + b) || Arrays.asList(pairs).contains(b + "-" + a);
    }
}
