package com.fenvonor.vivahmatching;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The order screen. The input screens fill its static names and pMyAppsBundle, and the chart tabs
 * fill malear and falear with the positions of the groom's and bride's bodies in arcseconds.
 */
public class payment extends AppCompatActivity {
    public static String mname, fname;
    public static String[] malear, falear;
    public static Bundle pMyAppsBundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        TextView order = findViewById(R.id.order);
        // Every value comes from statics the input screens filled. A field not yet filled shows as
        // "null".
        order.setText("Groom : " + mname
                + "\nBorn : " + pMyAppsBundle.getString("mdate") + " " + pMyAppsBundle.getString("mtime")
                + "\nPlace : " + pMyAppsBundle.getString("mlo")
                + "\n\nBride : " + fname
                + "\nBorn : " + pMyAppsBundle.getString("fdate") + " " + pMyAppsBundle.getString("ftime")
                + "\nPlace : " + pMyAppsBundle.getString("flo"));
    }
}
