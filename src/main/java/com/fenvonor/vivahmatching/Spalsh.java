/*
 * Decides which screen follows launch. onCreate warns when offline, then listens on the date node
 * and parses its today value into livetime. With no signed-in user it opens Sign_up; otherwise it
 * points predate at that user's premiumtime and calls openIndent. openIndent reads that value once
 * and compares it with livetime, which the date listener writes just before the call, to open
 * inputdatapremium or inputdata. onDestroy removes the date listener through the saved
 * dateListener.
 */
package com.fenvonor.vivahmatching;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Spalsh extends AppCompatActivity {
    FirebaseAuth fAuth;
    /**
     * livedate is the date node and predate the signed-in user's premiumtime child; predate must
     * be set before openIndent, which reads it.
     */
    DatabaseReference ref, predate, livedate, update;
    String ldate;
    /**
     * livetime holds the parsed date/today and pretime the parsed premium date; openIndent
     * compares the two.
     */
    public Date livetime, pretime;
    /**
     * Both parses share this format, so both dates come out at midnight in the device zone and
     * compare by day. SimpleDateFormat is lenient by default, so an out-of-range day rolls over
     * rather than failing.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    Calendar cal, cal2;
    /**
     * Kept so onDestroy can remove this same listener object.
     */
    ValueEventListener dateListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh);
        // The dialog only informs; the database listener below is registered whether or not the
        // device is online.
        if (!isnet()) {
            alert();
        }

        fAuth = FirebaseAuth.getInstance();
        livedate= FirebaseDatabase.getInstance().getReference("date");
        // This listener stays registered until the screen is destroyed, so every change to
        // date/today before then runs the routing again.
        dateListener = livedate.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // String.valueOf turns a missing value into the text "null", so the null check
                // never fails. The parse then throws, the exception is shown and the splash
                // stays on screen.
                ldate= String.valueOf(snapshot.child("today").getValue());
                cal=Calendar.getInstance();
                try {
                    if (!(ldate==null)) {
                        cal.setTime(sdf.parse(ldate));
                        livetime=cal.getTime();

                        if (fAuth.getCurrentUser() != null) {


                            ref= FirebaseDatabase.getInstance().getReference("user").child(fAuth.getUid());
                            predate = FirebaseDatabase.getInstance().getReference("user").child(fAuth.getUid()).child("premiumtime");
                            // openIndent compares against the livetime assigned a few steps above,
                            // so this call must stay after that assignment.
                            openIndent();
                        }
                        else{
                            Intent intent=new Intent(Spalsh.this,Sign_up.class);
                            startActivity(intent);
                            // finish takes the splash off the back stack, so Back does not return
                            // to it; each route in openIndent does the same.
                            finish();
                        }
                    }
                }
                catch (Exception e){
                    // A parse or lookup failure only shows the message; no screen opens and the
                    // splash stays.
                    Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Holds the user until a connection appears: the dialog cannot be cancelled, and pressing ok
     * with no network closes it and opens a fresh one by calling alert again.
     */
    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\nNo Internet Connection");

        builder.setCancelable(false);

        builder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (isnet())
                    dialog.cancel();
                else {

                    alert();

                }

            }

        });

        builder.create().show();
    }
    /**
     * Routes a signed-in user by the date stored under user/<uid>/premiumtime, in the dd-MM-yyyy
     * format. The date is read once, so a later change starts no further screen.
     */
    private void openIndent() {
        predate.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A value that is not a string throws ClassCastException here, which the catch
                // below reports as a toast.
                String pre=(String)snapshot.getValue();

                try {
                    if (!(pre==null)) {
                        cal2=Calendar.getInstance();
                        cal2.setTime(sdf.parse(pre));
                        pretime=cal2.getTime();
                        if (!(livetime==null)) {
                            // A premium date on or after today leads to inputdatapremium: a
                            // premiumtime equal to today compares 0 and qualifies, while one a day
                            // before today falls through to inputdata.
                            if (livetime.before(pretime) || (livetime.compareTo(pretime) == 0)) {
                                Toast.makeText(getApplicationContext(), "You are premium user", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Spalsh.this, inputdatapremium.class);
                                // pre is handed over through inputdatapremium's static
                                // mMyAppsBundle, written before startActivity so the next screen
                                // finds it.
                                inputdatapremium.mMyAppsBundle.putString("pre",pre);
                                startActivity(intent);
                                finish();
                            }
                            else {


                                Intent intent = new Intent(Spalsh.this, inputdata.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                    else {
                        // No premiumtime stored means the user is routed as non-premium.
                        Intent intent = new Intent(Spalsh.this, inputdata.class);
                        startActivity(intent);
                        finish();
                    }
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops later date changes from rerunning the routing on a destroyed screen.
        livedate.removeEventListener(dateListener);
    }
    /**
     * Returns true only when an active network exists and is connected; a missing
     * ConnectivityManager or any exception gives false.
     */
    public boolean isnet() {

        boolean nw = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo nwInfo = null;
            if (cm != null) {
                nwInfo = cm.getActiveNetworkInfo();
            }
            nw = nwInfo != null && nwInfo.isConnected();

        } catch (Exception e) {


        }

        return nw;
    }
}
