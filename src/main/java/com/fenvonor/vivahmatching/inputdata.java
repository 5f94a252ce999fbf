/*
 * Collects two people's names, birth dates, birth times and birthplaces, with fields prefixed m
 * and f, and passes them on to the home screen. Place search queries the database "city" node by a
 * two-character key prefix, fills the suggestion lists, and copies coordinate digits from the
 * chosen entry into the lat/log fields. Live database listeners supply the required version
 * ("update"), the daily limit ("count"), the server date ("date") and this user's per-date run
 * count ("user/<uid>"); the date must arrive before the per-user listener can be attached. The go
 * button checks the inputs and the quota, records one more run, writes every value into the static
 * bundles and opens home. The activity also handles the navigation drawer, sign-out, the in-app
 * review flow and one native ad.
 */
package com.fenvonor.vivahmatching;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Registered as nav_view's item listener in onCreate, so drawer taps arrive in
 * onNavigationItemSelected.
 */
public class inputdata extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";
    private static int dob;
    String e;
    ProgressBar progressBar;
    Calendar cal, cal2;
    public Date livetime, pretime;
    DatabaseReference ref,count,livedate,update,usercount;
    ValueEventListener updateListener,countListener,dateListener,userListener;
    AutoCompleteTextView searchc, searchm;
    private TextView mDisplayDate, fdate, ftime, timedis;
    EditText flat, flog, mlat, mlog, flat2, flog2, mlat2, mlog2;
    private DatePickerDialog.OnDateSetListener mDateSetListener, fDateSetListener;
    int myear, mmon, mday, fyear, fmonth, fday,dcount,ucount;
    int mhr, fhr, mmin, fmin;
    /**
     * Compared with the number stored at "update/up"; any larger remote number opens the update
     * dialog, which cannot be dismissed.
     */
    public static int vcode = 8;
    Button b1;
    String j, ldate, curdate, date1;
    /**
     * Text length, as a string, at which the m-side (c1) and f-side (c2) place field next queries
     * the database. "2" arms a query at two characters. Null disarms it until the field is cut
     * below two characters, which re-arms it.
     */
    String c1 = "2", c2 = "2";
    /**
     * Each flag turns from 0 to 1 once its time or date picker has returned a value; the go button
     * stops at the first flag still 0.
     */
    int mt = 0, md = 0, ft = 0, fd = 0;
    /**
     * Lets only the first snapshot that holds a number set ucount; later changes to the user node,
     * including the increment the go button writes, do not update it.
     */
    boolean tr=true;
    /**
     * Only slot 0 (m-side query) and slot 1 (f-side query) are used, each holding the text form of
     * the latest query result.
     */
    String[] city = new String[10];
    TextInputEditText malename, fname;
    /**
     * Static, so one bundle is shared by every instance of this activity. The pickers and the go
     * button fill it piece by piece before home is opened.
     */
    public static Bundle mMyAppsBundle = new Bundle();
    /**
     * Pinned to Locale.ENGLISH so parsing the server's "today" value does not depend on the device
     * locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH);
    private DrawerLayout drawer;
    NavigationView nav_view;
    private GoogleSignInClient mGoogleSignInClient;
    FirebaseAuth fAuth;
    String personName,personEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputdata);
        //-----------------------InAppReview Activate---------------------
        activatereviewinfo();
        template = findViewById(R.id.native_inputdata);
        // GONE removes the ad card from the layout until onNativeAdLoaded makes it visible; if
        // loading fails it stays hidden.
        template.setVisibility(View.GONE);
        //-----------------------Ads Initiation------------------------------------------
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        nativead();
        // One try covers the rest of setup, so the first exception skips every statement after it
        // and only shows its message as a toast.
        try {
            setTitle("Vivag Matching");
            update = FirebaseDatabase.getInstance().getReference("update");
            // Stays attached until onDestroy, so the dialog can appear at any time. For example, a
            // stored "up" of 9 against vcode 8 shows it at once.
            updateListener = update.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    int fetchvercode = Integer.parseInt(String.valueOf(snapshot.child("up").getValue()));
                    if (fetchvercode>vcode){
                        alert3();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
            malename = findViewById(R.id.groom1);
            fname = findViewById(R.id.brid1);
//---------------Navi----------------------------
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
//--------------nav drawer-------------------------------
            drawer = findViewById(R.id.drawer);
            nav_view = findViewById(R.id.nav_view);
            nav_view.setNavigationItemSelectedListener(this);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
//---------------nav drawer displayName------------------------------
            View headerView = nav_view.getHeaderView(0);
            TextView navUsername = headerView.findViewById(R.id.userDisplayName);
            TextView navUseremail = headerView.findViewById(R.id.userDisplayEmail);
            // Returns null when no Google account is signed in; the drawer header then keeps the
            // text from its layout.
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
            if (acct != null) {
                personName = acct.getDisplayName();
                String personGivenName = acct.getGivenName();
                String personFamilyName = acct.getFamilyName();
                personEmail = acct.getEmail();
                String personId = acct.getId();
                Uri personPhoto = acct.getPhotoUrl();
                navUsername.setText(personName);
                navUseremail.setText(personEmail);
            }
            fAuth = FirebaseAuth.getInstance();
            // Holds one child per date, keyed like curdate, whose value is how many times the go
            // button has passed the quota that day. The path uses the current Firebase user's id,
            // so a signed-in user is expected here.
            usercount = FirebaseDatabase.getInstance().getReference("user").child(fAuth.getUid());

//------------------------------dcount-------------------------------
            count = FirebaseDatabase.getInstance().getReference("count");
            // The daily limit comes from "count/day" and is re-read whenever it changes. The go
            // button compares ucount against it.
            countListener = count.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    dcount = Integer.parseInt(String.valueOf(snapshot.child("day").getValue()));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });

//-----------------current date-----------------------------------------------------------------------------------------
            livedate = FirebaseDatabase.getInstance().getReference("date");
            // The quota day follows the date stored in the database, not the device clock.
            dateListener = livedate.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // String.valueOf turns a missing child into the text "null". That fails to
                    // parse, so the catch below runs, curdate is not set, and userDcount is not
                    // called.
                    ldate = String.valueOf(snapshot.child("today").getValue());
                    cal = Calendar.getInstance();
                    try {
                        if(ldate!=null) {
                            cal.setTime(sdf.parse(ldate));
                            livetime = cal.getTime();
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                            // Formatting again with the same pattern pads day and month to two
                            // digits whatever padding the stored text used, so the per-user child
                            // key keeps one form.
                            curdate = df.format(livetime);
                            // Runs on every date change, but userDcount attaches its listener only
                            // the first time.
                            userDcount();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            // This client is kept so the logout item can sign the same Google account out.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
//---------------String to number------------------------------------
            flat = findViewById(R.id.flat);
            flog = findViewById(R.id.flog);
            mlat = findViewById(R.id.mlat);
            mlog = findViewById(R.id.mlog);
            flat2 = findViewById(R.id.flat2);
            flog2 = findViewById(R.id.flog2);
            mlat2 = findViewById(R.id.mlat2);
            mlog2 = findViewById(R.id.mlog2);
            // These lists live as long as the activity. Query callbacks fill them, the text
            // watchers clear them when a field drops below two characters, and disp/disp1 hand
            // them to the adapters.
            final ArrayList<String> cities = new ArrayList<>();
            final ArrayList<String> cities1 = new ArrayList<>();
//----------------------------Date---------------------------------------
            mDisplayDate = findViewById(R.id.Mdate);
            fdate = findViewById(R.id.Fdate);
            ftime = findViewById(R.id.ftime);
//--------------------------go----button-------------------------------------------------
              b1 = findViewById (R.id.go);
            b1.setOnClickListener(
                  new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in a fixed order, m time, f time, m date, f date, f coordinates,
                    // m coordinates, and only the first failure is marked.
                    if (mt == 0) {
                        timedis.setError("Select Time");
                    } else if (ft == 0) {
                        ftime.setError("Select Time");
                    } else if (md == 0) {
                        mDisplayDate.setError("Select Date");
                    } else if (fd == 0) {
                        fdate.setError("Select Date");
                    } else if (String.valueOf(flat.getText()).isEmpty() || String.valueOf(flat2.getText()).isEmpty() || String.valueOf(flog.getText()).isEmpty() || String.valueOf(flog2.getText()).isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Enter Lat log correctly", Toast.LENGTH_SHORT).show();
                    } else if (String.valueOf(mlat.getText()).isEmpty() || String.valueOf(mlat2.getText()).isEmpty() || String.valueOf(mlog.getText()).isEmpty() || String.valueOf(mlog2.getText()).isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Enter Lat log correctly", Toast.LENGTH_SHORT).show();
                    }
                    else if(String.valueOf(ucount).isEmpty()||String.valueOf(dcount).isEmpty()){
                        Toast.makeText(getApplicationContext(),"Check internet connection",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // A run is allowed while ucount is below dcount. With dcount 5, ucount 4
                        // writes 5 and continues, while ucount 5 opens the quota dialog instead.
                        if(ucount<=dcount-1) {
                            // The new count is written before leaving, under the same curdate key
                            // that userDcount read.
                            usercount.child(curdate).setValue(ucount + 1);
                            // Names and place texts also go into payment's static fields and its
                            // pMyAppsBundle, next to the keys the pickers already put there.
                            payment.mname=String.valueOf(malename.getText());
                            payment.fname=String.valueOf(fname.getText());
                            mMyAppsBundle.putString("mname", String.valueOf(malename.getText()));
                            mMyAppsBundle.putString("fname", String.valueOf(fname.getText()));
                            mMyAppsBundle.putString("flocation", String.valueOf(searchm.getText()));
                            payment.pMyAppsBundle.putString("flo", String.valueOf(searchm.getText()));
                            // Each lat/log field must hold integer text for parseInt. Choosing a
                            // suggested place fills them with two-character slices.
                            mMyAppsBundle.putInt("flat", Integer.parseInt(String.valueOf(flat.getText())));
                            mMyAppsBundle.putInt("flat2", Integer.parseInt(String.valueOf(flat2.getText())));
                            mMyAppsBundle.putInt("flog", Integer.parseInt(String.valueOf(flog.getText())));
                            mMyAppsBundle.putInt("flog2", Integer.parseInt(String.valueOf(flog2.getText())));
                            mMyAppsBundle.putString("mlocation", String.valueOf(searchc.getText()));
                            payment.pMyAppsBundle.putString("mlo", String.valueOf(searchc.getText()));
                            mMyAppsBundle.putInt("mlat", Integer.parseInt(String.valueOf(mlat.getText())));
                            mMyAppsBundle.putInt("mlat2", Integer.parseInt(String.valueOf(mlat2.getText())));
                            mMyAppsBundle.putInt("mlog", Integer.parseInt(String.valueOf(mlog.getText())));
                            mMyAppsBundle.putInt("mlog2", Integer.parseInt(String.valueOf(mlog2.getText())));
                            Intent i = new Intent(inputdata.this, home.class);
                            startActivity(i);
                            // Finishing removes this form from the back stack, so Back from home
                            // does not return to a run that has already been counted.
                            finish();
                        }
                        else{
                            alert2();
                        }
                    }

                }
            });
//-------------------------mtime---------------------------------------------------------------------------------------------------------------
        timedis = findViewById(R.id.Mtime);

        ftime.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
              // The picker opens at the current time, and the same Calendar then carries the
              // chosen hour and minute.
              final Calendar mcurrentTime = Calendar.getInstance();
              final TimePickerDialog.OnTimeSetListener fT = new TimePickerDialog.OnTimeSetListener() {
                  @Override
                  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                      mcurrentTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                      mcurrentTime.set(Calendar.MINUTE, minute);
                      SimpleDateFormat time = new SimpleDateFormat("h:mm a");
                      SimpleDateFormat time2 = new SimpleDateFormat("HH:mm");
                      // The 24-hour text gives fixed positions for hour and minute. For example,
                      // 9:05 PM gives "21:05", so fhr is 21 and fmin is 5, while the field shows
                      // "9:05 PM".
                      String t = time2.format(mcurrentTime.getTime());
                      ft = 1;
                      fhr = Integer.parseInt(t.substring(0, 2));
                      fmin = Integer.parseInt(t.substring(3));
                      ftime.setText(time.format(mcurrentTime.getTime()));
                      mMyAppsBundle.putInt("fhr", fhr);
                      mMyAppsBundle.putInt("fmin", fmin);
                      mMyAppsBundle.putString("ftime", time.format(mcurrentTime.getTime()));
                      payment.pMyAppsBundle.putString("ftime", time.format(mcurrentTime.getTime()));
                  }
              };
              TimePickerDialog mTimePicker;
              // The last argument, false, opens the picker in 12-hour mode, which matches the
              // "h:mm a" display.
              mTimePicker = new TimePickerDialog(inputdata.this, R.style.DialogTheme, fT, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false);
              mTimePicker.show();
            }
        });
        timedis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              final Calendar mcurrentTime = Calendar.getInstance();
              final TimePickerDialog.OnTimeSetListener mT1 = new TimePickerDialog.OnTimeSetListener() {
                  @Override
                  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                      mcurrentTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                      mcurrentTime.set(Calendar.MINUTE, minute);
                      SimpleDateFormat time = new SimpleDateFormat("h:mm a");
                      SimpleDateFormat time2 = new SimpleDateFormat("HH:mm");
                      // Same conversion as the f-side picker; here the results go to mhr, mmin and
                      // the "mtime" keys.
                      String t = time2.format(mcurrentTime.getTime());
                      mt = 1;
                      mhr = Integer.parseInt(t.substring(0, 2));
                      mmin = Integer.parseInt(t.substring(3));
                      timedis.setText(time.format(mcurrentTime.getTime()));
                      mMyAppsBundle.putInt("mhr", mhr);
                      mMyAppsBundle.putInt("mmin", mmin);
                      mMyAppsBundle.putString("mtime", time.format(mcurrentTime.getTime()));
                      payment.pMyAppsBundle.putString("mtime", time.format(mcurrentTime.getTime()));
                  }
              };
              TimePickerDialog mTimePicker;
              mTimePicker = new TimePickerDialog(inputdata.this,R.style.DialogTheme, mT1, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false);
              mTimePicker.show();
            }
        });
//---------------------------------------------------------------fdob-----------------------------
        fdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                // The picker opens 25 years before today, on today's month and day.
                int year = cal.get(Calendar.YEAR)-25;
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(
                        inputdata.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        fDateSetListener,
                        year, month, day);
                // The transparent window background lets the Holo dialog theme show without the
                // default window frame behind it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // Assigned after the click listener is registered; that works because the dialog reads
        // fDateSetListener each time it is built on a click.
        fDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int mon, int day) {
                // DatePicker months are zero-based, so index 0 becomes 1. The text is not
                // zero-padded, for example day 7 of month index 0 gives "7-1-" followed by the
                // year.
                int month = mon + 1;
                fd=1;
                fyear = year;
                fmonth = month;
                fday = day;
                String date = day + "-" + month + "-" + year;
                payment.pMyAppsBundle.putString("fdate", date);
                fdate.setText(date);
                mMyAppsBundle.putInt("fyear", fyear);
                mMyAppsBundle.putInt("fmon", fmonth);
                mMyAppsBundle.putInt("fday", fday);
            }
         };
//-----------------------------mdob------------------------------------------------------------------------------------------------
        mDisplayDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR)-25;
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(
                        inputdata.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,
                        year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

             }
        });

        // Mirrors fDateSetListener for the m-side date, writing the "mdate", "myear", "mmon" and
        // "mday" keys.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int mon, int day) {
                int month = mon + 1;
                md=1;
                myear = year;
                mmon = month;
                mday = day;
                String date = day + "-" + month + "-" + year;
                payment.pMyAppsBundle.putString("mdate", date);
                mDisplayDate.setText(date);
                mMyAppsBundle.putInt("myear", myear);
                mMyAppsBundle.putInt("mmon", mmon);
                mMyAppsBundle.putInt("mday", mday);
            }
        };
            searchc = findViewById(R.id.msearch);
            searchm  = findViewById(R.id.Fserch);
            //-------------------textChange----------------------------------------------
            searchm.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // For example, typing "p" clears the list and re-arms c2, "pu" matches "2" and
                    // queries, and "pun" does not query because c2 is by then null.
                    int c = String.valueOf(s).length();
                    if (c < 2) {
                        cities1.clear();
                        c2 = "2";
                    }
                    if (c == 1) {
                        // Connectivity is checked once per search, when the first character is
                        // typed.
                        if (!isnet()) {
                            alert();
                        }
                    }
                    // The length is compared as text because c2 is a String, and a null c2 never
                    // matches.
                    if (String.valueOf(c).equals(c2)) {
                        final ProgressDialog progressDoalog = new ProgressDialog(inputdata.this, R.style.DialogStyle);
                        progressDoalog.setMessage("Loading. Please wait...");
                        progressDoalog.setIndeterminate(true);
                        progressDoalog.show();
                        ref = FirebaseDatabase.getInstance().getReference().child("city");
                        ref.orderByKey().startAt(s.toString().toLowerCase()).endAt(s.toString().toLowerCase() + "\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                try {
                                    // The result map is handled through its text form, split on
                                    // commas. For example, "{abc=P, abd=Q}" splits into "{abc=P"
                                    // and " abd=Q}".
                                    city[1] = String.valueOf(dataSnapshot.getValue());
                                    String line[] = city[1].split(",");
                                    Map<String, String> namefreq = new HashMap();
                                    for (String el : line) {
                                        // Tracing those pieces, j takes the text after the first
                                        // "=", giving "P" and "Q}". The name drops its first
                                        // character, the "{" or the space, giving "abc" and "abd".
                                        // Braces are then stripped from both, so "abd" maps to
                                        // "Q".
                                        j = el.substring(el.indexOf("=") + 1);
                                        el = el.substring(0, el.indexOf("="));
                                        el = el.substring(1);
                                        el = el.replaceAll("[{}]*", "");
                                        // When there is no result, the text is "null", which has
                                        // no "=". substring(0, -1) then throws, and the catch
                                        // shows the "search valid place" toast.
                                        cities1.add(el);
                                        namefreq.put(el, j.replaceAll("[{}]*", ""));
                                    }
                                    progressDoalog.dismiss();

                                    // Replaced on every query, so it reads the map from the latest
                                    // result, keyed by the suggestion text the user picked.
                                    searchm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            String str = namefreq.get(searchm.getText().toString());
                                            // Fixed slices at 0–2, 3–5, 8–10 and 11–13, so a
                                            // stored value needs at least 13 characters.
                                            flat.setText(str.substring(0, 2));
                                            flat2.setText(str.substring(3, 5));
                                            flog.setText(str.substring(8, 10));
                                            flog2.setText(str.substring(11, 13));
                                        }
                                    });
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(), "search valid place", Toast.LENGTH_LONG).show();
                                    progressDoalog.dismiss();
                                }
                                // Runs after both success and failure, so the adapter shows
                                // whatever the list holds. Clearing c2 stops further queries for
                                // this prefix.
                                disp1(cities1);
                                c2 = null;
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });


        // Same search flow for the m-side field, using cities, c1, city[0] and the mlat/mlog
        // fields.
        searchc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                int c = String.valueOf(s).length();
                if (c < 2) {
                    cities.clear();
                    c1 = "2";
                }
                if (c == 1) {
                    if (!isnet()) {
                        alert();
                    }
                }
                if (String.valueOf(c).equals(c1)) {
                    final ProgressDialog progressDoalog = new ProgressDialog(inputdata.this,R.style.DialogStyle);
                    progressDoalog.setMessage("Loading. Please wait...");
                    progressDoalog.setIndeterminate(true);
                    progressDoalog.show();
                    ref = FirebaseDatabase.getInstance().getReference().child("city");
                    ref.orderByKey().startAt(s.toString().toLowerCase()).endAt(s.toString().toLowerCase() + "\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            try {
                                city[0] = String.valueOf(dataSnapshot.getValue());
                                String line[] = city[0].split(",");
                                Map<String, String> namefreq1 = new HashMap();
                                for (String el : line) {
                                    j = el.substring(el.indexOf("=") + 1);
                                    el = el.substring(0, el.indexOf("="));
                                    el = el.substring(1);
                                    el = el.replaceAll("[{}]*", "");
                                    cities.add(el);
                                    namefreq1.put(el, j.replaceAll("[{}]*", ""));
                                }
                                progressDoalog.dismiss();

                                searchc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Looks up the picked name in the map from the latest
                                        // m-side query and copies the same four slices into the
                                        // m-side fields.
                                        String str = namefreq1.get(searchc.getText().toString());
                                        mlat.setText(str.substring(0, 2));
                                        mlat2.setText(str.substring(3, 5));
                                        mlog.setText(str.substring(8, 10));
                                        mlog2.setText(str.substring(11, 13));

                                    }
                                });
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), "search valid place", Toast.LENGTH_LONG).show();
                                progressDoalog.dismiss();
                            }
                            // Shows the loaded names and then disarms c1 until the field is cut
                            // below two characters.
                            disp(cities);
                            c1 = null;
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
//-------------------alert2------------------------------
    private void alert2() {
        // Not cancelable, so the user must answer. Yes opens Premium while this screen stays on
        // the back stack, and No only closes the dialog.
        final AlertDialog.Builder builder = new
                AlertDialog.Builder(this);
        builder.setTitle("Today Quota Expired");
        builder.setMessage("Do You want Ad free version and unlimited access?");
        builder.setCancelable(false);
        builder.setNegativeButton(Html.fromHtml("<font color='#F9A056'>No</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i)
            {
                di.cancel();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent i=new Intent(getApplicationContext(),Premium.class);
                startActivity(i);
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
//--------------------usercount------------------------------
    private void userDcount() {
        // One listener serves every date, because it reads curdate when it is called back.
        if (userListener != null) {
            // The single listener stays attached across date changes.
            return;
        }
        userListener = usercount.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    if (tr) {
                        // A missing child gives the text "null" and a NumberFormatException. The
                        // catch then writes 0, and because tr is still true, the next snapshot
                        // parses that 0 into ucount.
                        ucount = Integer.parseInt(String.valueOf(snapshot.child(curdate).getValue()));
                        tr = false;
                    }

                } catch (Exception e) {
                    usercount.child(curdate).setValue(0);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Builds a new adapter over the shared list on each query. Threshold 1 shows suggestions from
     * the first character.
     */
    private void disp(ArrayList cities) {
        final ArrayAdapter adapter = new ArrayAdapter(inputdata.this, android.R.layout.simple_list_item_1, cities);
        adapter.notifyDataSetChanged();
        searchc.setThreshold(1);
        searchc.setAdapter(adapter);
    }

    private void disp1(ArrayList cities1) {
        final ArrayAdapter adapter = new ArrayAdapter(inputdata.this, android.R.layout.simple_list_item_1, cities1);
        adapter.notifyDataSetChanged();
        searchm.setThreshold(1);
        searchm.setAdapter(adapter);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes first so it is already shut when the new screen or the toast appears.
        drawer.closeDrawer(GravityCompat.START);
        // Every branch returns false, so NavigationView leaves no item marked as selected.
        switch (item.getItemId()){
            case R.id.singlepage:{
                Intent i = new Intent(this, webspagevivah.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                return false;
            }
            case R.id.contact:{
                Intent i = new Intent(this, contact.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                return false;
            }
            case R.id.privacy:{
                Intent i = new Intent(this, Privacy.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                return false;
            }
            case R.id.terms:{
                Intent i = new Intent(this, terms.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                return false;
            }
            case R.id.premium:{
                Intent i = new Intent(this, Premium.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                return false;
            }
            case R.id.review:{

                // Does nothing visible if the review info has not arrived yet.
                startReviewFlow();
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                return false;
            }
            case R.id.logout:{
                // Signs out of Firebase at once, then signs the Google client out asynchronously.
                // The result toast uses the application context, so it can still show after this
                // activity finishes.
                fAuth.signOut();
                mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()){
                            Toast.makeText(getApplicationContext(),"Logged Out Successfully",Toast.LENGTH_LONG).show();
                        }
                        else{
                            Toast.makeText(getApplicationContext(),task.getException().toString(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Sign_up is started without waiting for the Google sign-out to complete.
                Intent i = new Intent(getApplicationContext(),Sign_up.class);
                startActivity(i);
                finish();
                return false;
                }
        }
        // Reached only for item ids that no case handles.
        Toast.makeText(this, "Coming soon.", Toast.LENGTH_SHORT).show();
        return false;
    }

    //    ----------------------------net check----
    private void alert() {
        // Not cancelable. Pressing ok closes it only when a connection exists; otherwise a new
        // copy is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\nNo Internet Connection");
        builder.setCancelable(false);
        builder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isnet()) {
                    dialog.cancel();
                } else {
                    alert();

                }

            }
        });
        AlertDialog Alert = builder.create();
        Alert.show();
    }

    /**
     * Returns false when the service is missing, when there is no active network, or when any
     * exception occurs.
     */
    public boolean isnet() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = null;
            if (cm != null) {
                nInfo = cm.getActiveNetworkInfo();
            }
            connected = nInfo != null && nInfo.isConnected();
        } catch (Exception e) {
            return connected;
        }
        return connected;
    }

    //----------------------------------------alert3---------------------------------------------
    private void alert3() {
        // Not cancelable. Each ok opens the store page and shows the dialog again, so the screen
        // stays blocked.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\nPlease Update the App");
        builder.setCancelable(false);
        builder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    alert3();
                }
                catch (ActivityNotFoundException anfe) {
                    // Used when no app can handle the market URI; the app's store page then opens
                    // in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    alert3();
                }

            }
        });
        AlertDialog Alert = builder.create();
        Alert.show();
    }
    @Override
    protected void onDestroy() {
        // Destroys the shown ad and detaches every listener that was attached, so their callbacks
        // stop after the activity is gone.
        super.onDestroy();
        if (shownAd != null) {
            shownAd.destroy();
        }
        update.removeEventListener(updateListener);
        // count and date listeners are removed only if the date listener was attached; the count
        // listener is attached just before it.
        if (dateListener != null) {
            count.removeEventListener(countListener);
            livedate.removeEventListener(dateListener);
        }
        if (userListener != null) {
            usercount.removeEventListener(userListener);
        }
    }
//------------------------------------------InappReview--------------------------------------------------
    private ReviewManager manager;
    /**
     * Filled asynchronously by activatereviewinfo and stays null until that request succeeds.
     */
    private ReviewInfo reviewinfo;
    //-----------------InApp-Review-Activate---------------------------
    void activatereviewinfo() {
        // Asks for review info early in onCreate, so the drawer's review item can launch the flow
        // at once.
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewinfo = task.getResult();
            } else {
                Toast.makeText(this, "Review Failed to start", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //---------------------Review Start----------------------------
    void startReviewFlow() {
        // With no review info, from a failed or unfinished request, nothing happens.
        if (reviewinfo != null) {
            Task<Void> flow = manager.launchReviewFlow(this, reviewinfo);
            flow.addOnCompleteListener(task -> {
                // Runs whenever the flow task completes; the shown code does not check whether a
                // review was actually left.
                Toast.makeText(this, "Review complete", Toast.LENGTH_SHORT).show();
            });
        }
    }
    //---------------------------------------Native-ad-----------------------------------------------------
    private AdLoader inputdatanative;
    private TemplateView template;
    private NativeAd shownAd;
    private void nativead(){
        // The ad unit id comes from the string resource nativ.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativ));
        inputdatanative = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // OnLoadedListener implementation.
                        inputdatanative.isLoading();
                        // An ad can arrive after the activity is destroyed; it is then released at
                        // once instead of being bound to a dead view.
                        if (isDestroyed()) {
                            nativeAd.destroy();
                            return;
                        }
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        // Kept so onDestroy can release the ad that is on screen.
                        shownAd = nativeAd;
                        template.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();

        // Only one ad is requested per onCreate.
        inputdatanative.loadAd(new AdRequest.Builder().build());
    }
}
