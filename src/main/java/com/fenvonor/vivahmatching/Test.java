/*
 * Only inflates the activity_test layout; nothing else happens on create.
 */
package com.fenvonor.vivahmatching;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Test extends AppCompatActivity {
    /**
     * url1 is a fixed request string with two parallel parameter sets, f-prefixed and m-prefixed,
     * each holding a name, birth date, time, place and ten numbered values.
     */
    String url1="https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?fname=arun&fdate=29-08-1991&ftime=01:55:pm&fbirth=karur&f1=1007999&f2=215000&f3=215000&f4=215000&f5=215000&f6=215000&f7=215000&f8=215000&f9=215000&f10=215000&mname=arun&mdate=29-08-1991&mtime=01:55:pm&mbirth=karur&m1=1007999&m2=215000&m3=215000&m4=215000&m5=215000&m6=215000&m7=215000&m8=215000&m9=215000&m10=2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }


}
