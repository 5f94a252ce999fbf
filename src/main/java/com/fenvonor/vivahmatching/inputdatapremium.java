/*
 * Collects a birth date, birth time and birthplace coordinates for two people, labelled male and
 * female in the code, and hands them on to homepremium through static bundles. Each birthplace box
 * queries the "city" node of Firebase Realtime Database once its text reaches two characters,
 * offers the matching keys as suggestions, and on a pick splits that city's stored value into four
 * coordinate boxes. Picker callbacks set click flags and write their values into mMyAppsBundle and
 * payment.pMyAppsBundle as soon as a value is chosen. The Go button checks those flags and the
 * coordinate boxes, copies names, places and coordinates, then starts homepremium. Alongside this,
 * persistent listeners watch a number under "update" (compared with inputdata.vcode) and the
 * user's premium end date, the drawer handles navigation and logout, and a Play review request is
 * prepared at start.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own navigation-drawer listener, so drawer taps arrive in onNavigationItemSelected
 * below.
 */
public class inputdatapremium extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    TextInputEditText malename, fname;
    NavigationView nav_view;
    FirebaseAuth fAuth;
    private DrawerLayout drawer;
    private GoogleSignInClient mGoogleSignInClient;
    EditText flat, flog, mlat, mlog, flat2, flog2, mlat2, mlog2;
    Button goButton;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TextView mDisplayDate;
    private static final String TAG = "MainActivity";
    private static int dob = 0;
    DatabaseReference ref;
    /**
     * Picked birth date and 24-hour time parts for each side; the date listeners store a 1-based
     * month, and every value is also written into mMyAppsBundle.
     */
    int myear, mmon, mday, fyear, fmonth, fday, mhr, mmin, fhr, fmin;
    AutoCompleteTextView searchc, searchm;
    /**
     * Text length, held as a string, at which the matching city box runs its database query. It is
     * reset to "2" when the text drops below two characters and set to null after a reply, so one
     * query runs per typing pass.
     */
    String maleTriggerLength = "2", femaleTriggerLength = "2";
    String cityCoordinates;
    /**
     * Each flag is set to 1 by its picker callback and is never reset here; the Go handler stops
     * while any of them is still 0.
     */
    int maleTimeClicked = 0, maleDateClicked = 0, femaleTimeClicked = 0, femaleDateClicked = 0;
    private TextView timedis, ftime;
    Calendar cal;
    private DatePickerDialog.OnDateSetListener fDateSetListener;
    private TextView fdate;
    String date1;
    boolean ready = true;
    /**
     * Only slots 0 and 1 are written: the raw text of the last male and female city query replies.
     */
    String[] city = new String[10];
    public Date livetime, pretime;
    String ldate;
    String personName;
    String personEmail;
    Calendar cal2;
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    DatabaseReference predate;
    private TextView pre;
    String curdate;
    /**
     * Static, so its values outlive this activity and can be read from other classes; each picker
     * and the Go button write into it under fixed keys.
     */
    public static Bundle mMyAppsBundle = new Bundle();
    DatabaseReference update;
    /**
     * Kept in fields so onDestroy can detach them from their references.
     */
    ValueEventListener updateListener, premiumListener;
    String errorText;
    DatabaseReference usercount;
    DatabaseReference count;
    int ucount;
    int dcount;
    ProgressBar progressBar;
    private ReviewManager manager;
    /**
     * Filled asynchronously by activatereviewinfo; stays null if the request fails or has not
     * finished yet.
     */
    private ReviewInfo reviewinfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputdatapremium);
        // Starts the review-info request early so it may be ready by the time the drawer's review
        // item is tapped.
        activatereviewinfo();

        // Any exception thrown while wiring the screen jumps to the catch at the end, which shows
        // its message and skips the remaining setup.
        try {
            fAuth = FirebaseAuth.getInstance();
            setTitle("Vivag Matching");


            update = FirebaseDatabase.getInstance().getReference("update");
            // Listens continuously: every change under "update" re-reads child "up" and compares
            // it numerically with inputdata.vcode, showing the blocking update dialog when the
            // stored number is greater.
            updateListener = update.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (Integer.parseInt(String.valueOf(snapshot.child("up").getValue())) > inputdata.vcode) {
                        alert3();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });

            malename = findViewById(R.id.groom1);
            fname = findViewById(R.id.brid1);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);


            drawer = (DrawerLayout) findViewById(R.id.drawer);
            nav_view = (NavigationView) findViewById(R.id.nav_view);
            nav_view.setNavigationItemSelectedListener(this);
            // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the
            // icon match whether the drawer is currently open.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawer.addDrawerListener(toggle);
            toggle.syncState();
            View header = nav_view.getHeaderView(0);
            TextView user = header.findViewById(R.id.userDisplayName);
            TextView email = header.findViewById(R.id.userDisplayEmail);

            pre = header.findViewById(R.id.pre);

            // Uses the signed-in Firebase user id as the key, so this needs a current user; the
            // listener rewrites the header label every time premiumtime changes.
            predate = FirebaseDatabase.getInstance().getReference("user").child(fAuth.getUid()).child("premiumtime");
            premiumListener = predate.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // The value is cast to String; if the node is missing it is null, and string
                    // concatenation then shows "Premium Ends in : null".
                    String dt = (String) snapshot.getValue();
                    pre.setText("Premium Ends in : " + dt);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });

            // Header name and email come from the last Google account signed in on the device;
            // without one, the labels keep their layout text.
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
            if (signInAccount != null) {
                personName = signInAccount.getDisplayName();
                String personGivenName = signInAccount.getGivenName();
                String personFamilyName = signInAccount.getFamilyName();
                personEmail = signInAccount.getEmail();
                String personId = signInAccount.getId();
                Uri personPhoto = signInAccount.getPhotoUrl();
                user.setText(personName);
                email.setText(personEmail);
            }


            fAuth = FirebaseAuth.getInstance();
            // Requesting the ID token with the web client id lets the Google token be passed on to
            // Firebase; the client built from these options is kept for logout.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            flat = findViewById(R.id.flat);
            flog = findViewById(R.id.flog);
            mlat = findViewById(R.id.mlat);
            mlog = findViewById(R.id.mlog);
            flat2 = findViewById(R.id.flat2);
            flog2 = findViewById(R.id.flog2);
            mlat2 = findViewById(R.id.mlat2);
            mlog2 = findViewById(R.id.mlog2);


            // Suggestion lists shared between each search box's watcher and its query callback;
            // they accumulate names across replies and are cleared only when the text falls below
            // two characters.
            ArrayList<String> maleCities = new ArrayList<>();
            ArrayList<String> femaleCities = new ArrayList<>();

            mDisplayDate = findViewById(R.id.Mdate);
            fdate = findViewById(R.id.Fdate);
            ftime = findViewById(R.id.ftime);


            goButton = findViewById(R.id.go);
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each check returns early at the first missing field, so only one error shows
                    // per tap. The flags record that a value was set in the picker.
                    if (maleTimeClicked == 0) {
                        timedis.setError("Select Time");
                        return;
                    }
                    if (femaleTimeClicked == 0) {
                        ftime.setError("Select Time");
                        return;
                    }
                    if (maleDateClicked == 0) {
                        mDisplayDate.setError("Select Date");
                        return;
                    }
                    if (femaleDateClicked == 0) {
                        fdate.setError("Select Date");
                        return;
                    }
                    // Only emptiness is checked; these four boxes are normally filled by picking a
                    // city suggestion, and the male boxes follow the same test below.
                    if (String.valueOf(flat.getText()).isEmpty() || String.valueOf(flat2.getText()).isEmpty() || String.valueOf(flog.getText()).isEmpty() || String.valueOf(flog2.getText()).isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Enter Lat log correctly", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (String.valueOf(mlat.getText()).isEmpty() || String.valueOf(mlat2.getText()).isEmpty() || String.valueOf(mlog.getText()).isEmpty() || String.valueOf(mlog2.getText()).isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Enter Lat log correctly", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Names go both to payment's static fields and to mMyAppsBundle, and the place
                    // texts are also written into payment.pMyAppsBundle under "flo" and "mlo".
                    payment.mname = String.valueOf(malename.getText());
                    payment.fname = String.valueOf(fname.getText());


                    mMyAppsBundle.putString("mname", String.valueOf(malename.getText()));
                    mMyAppsBundle.putString("fname", String.valueOf(fname.getText()));

                    mMyAppsBundle.putString("flocation", String.valueOf(searchm.getText()));
                    payment.pMyAppsBundle.putString("flo",String.valueOf(searchm.getText()));
                    // Each box must hold a whole number for Integer.parseInt; a two-digit part
                    // with a leading zero such as "08" is stored as 8.
                    mMyAppsBundle.putInt("flat", Integer.parseInt(String.valueOf(flat.getText())));
                    mMyAppsBundle.putInt("flat2", Integer.parseInt(String.valueOf(flat2.getText())));
                    mMyAppsBundle.putInt("flog", Integer.parseInt(String.valueOf(flog.getText())));
                    mMyAppsBundle.putInt("flog2", Integer.parseInt(String.valueOf(flog2.getText())));

                    mMyAppsBundle.putString("mlocation", String.valueOf(searchc.getText()));
                    payment.pMyAppsBundle.putString("mlo",String.valueOf(searchc.getText()));
                    mMyAppsBundle.putInt("mlat", Integer.parseInt(String.valueOf(mlat.getText())));
                    mMyAppsBundle.putInt("mlat2", Integer.parseInt(String.valueOf(mlat2.getText())));
                    mMyAppsBundle.putInt("mlog", Integer.parseInt(String.valueOf(mlog.getText())));
                    mMyAppsBundle.putInt("mlog2", Integer.parseInt(String.valueOf(mlog2.getText())));

                    // homepremium is started with no extras; the data reaches it only through the
                    // static bundles and fields.
                    Intent intent = new Intent(inputdatapremium.this, homepremium.class);
                    startActivity(intent);
                }
            });


            // timedis is looked up only here, after the Go listener is attached; that listener
            // reads it at click time, so this order still works.
            timedis = findViewById(R.id.Mtime);

            ftime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // The dialog opens at the current clock time, and the same Calendar then takes
                    // the chosen hour and minute so both formatters below read the picked time.
                    final Calendar mcurrentTime = Calendar.getInstance();
                    TimePickerDialog.OnTimeSetListener timePickerListener =
                            new TimePickerDialog.OnTimeSetListener() {
                                public void onTimeSet(TimePicker view, int hour, int minute) {
                                    mcurrentTime.set(Calendar.HOUR_OF_DAY, hour);
                                    mcurrentTime.set(Calendar.MINUTE, minute);
                                    // Two formats of one instant: "h:mm a" for display and text
                                    // storage, "HH:mm" for the numeric parts. Example: picking
                                    // 19:05 shows "7:05 PM", while "19:05" yields hour 19 through
                                    // substring(0, 2) and minute 5 through substring(3).
                                    SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                    String date = dateFormat.format(mcurrentTime.getTime());
                                    femaleTimeClicked = 1;
                                    fhr = Integer.parseInt(date.substring(0, 2));
                                    fmin = Integer.parseInt(date.substring(3));
                                    ftime.setText(sdf.format(mcurrentTime.getTime()));
                                    mMyAppsBundle.putInt("fhr", fhr);
                                    mMyAppsBundle.putInt("fmin", fmin);
                                    mMyAppsBundle.putString("ftime", sdf.format(mcurrentTime.getTime()));
                                    payment.pMyAppsBundle.putString("ftime",sdf.format(mcurrentTime.getTime()));
                                }
                            };

                    // The final false selects the 12-hour picker layout, matching the AM/PM
                    // display text.
                    TimePickerDialog timePickerDialog =
                            new TimePickerDialog(inputdatapremium.this, R.style.DialogThemePre,
                                    timePickerListener, mcurrentTime.get(Calendar.HOUR_OF_DAY),
                                    mcurrentTime.get(Calendar.MINUTE), false);

                    timePickerDialog.show();
                }


            });


            timedis.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // Same flow as the female time picker, but it fills the m-prefixed fields and
                    // keys and sets maleTimeClicked.
                    final Calendar mcurrentTime = Calendar.getInstance();

                    TimePickerDialog.OnTimeSetListener timePickerListener =
                            new TimePickerDialog.OnTimeSetListener() {
                                public void onTimeSet(TimePicker view, int hour, int minute) {
                                    mcurrentTime.set(Calendar.HOUR_OF_DAY, hour);
                                    mcurrentTime.set(Calendar.MINUTE, minute);
                                    SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                    String date = dateFormat.format(mcurrentTime.getTime());
                                    maleTimeClicked = 1;
                                    mhr = Integer.parseInt(date.substring(0, 2));
                                    mmin = Integer.parseInt(date.substring(3));
                                    timedis.setText(sdf.format(mcurrentTime.getTime()));
                                    mMyAppsBundle.putInt("mhr", mhr);
                                    mMyAppsBundle.putInt("mmin", mmin);
                                    mMyAppsBundle.putString("mtime", sdf.format(mcurrentTime.getTime()));
                                    payment.pMyAppsBundle.putString("mtime",sdf.format(mcurrentTime.getTime()));
                                }
                            };

                    TimePickerDialog timePickerDialog =
                            new TimePickerDialog(inputdatapremium.this, R.style.DialogThemePre,
                                    timePickerListener, mcurrentTime.get(Calendar.HOUR_OF_DAY),
                                    mcurrentTime.get(Calendar.MINUTE), false);

                    timePickerDialog.show();
                }


            });


            fdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar cal = Calendar.getInstance();
                    // Opens at today's month and day, 25 years back; this is only the starting
                    // position, and any date can be chosen.
                    int year = cal.get(Calendar.YEAR) - 25;
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(
                            inputdatapremium.this,
                            android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                            fDateSetListener,
                            year, month, day);

                    // A transparent window background keeps the default dialog frame from showing
                    // around the Holo-themed picker.
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));

                    dialog.show();
                }
            });


            // The listener field is assigned after the click listener that passes it, which is
            // fine because the dialog is built only on a click, by which time onCreate has set it.
            fDateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                    // DatePicker months are zero-based, so 1 is added. A pick of 5 March 1998
                    // arrives as month 2 and is stored as fmon 3 with the text "5-3-1998", with no
                    // zero padding.
                    month = month + 1;

                    femaleDateClicked = 1;
                    fyear = year;
                    fmonth = month;
                    fday = day;

                    String date = day + "-" + month + "-" + year;
                    fdate.setText(date);
                    payment.pMyAppsBundle.putString("fdate",date);

                    mMyAppsBundle.putInt("fyear", fyear);
                    mMyAppsBundle.putInt("fmon", fmonth);
                    mMyAppsBundle.putInt("fday", fday);
                }
            };

            mDisplayDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar cal = Calendar.getInstance();


                    int year = cal.get(Calendar.YEAR) - 25;
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(
                            inputdatapremium.this,
                            android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                            mDateSetListener,
                            year, month, day);

                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));

                    dialog.show();
                }
            });

            // Same as the female date listener, writing myear, mmon, mday and the "mdate" text
            // instead.
            mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                    month = month + 1;

                    maleDateClicked = 1;
                    myear = year;
                    mmon = month;
                    mday = day;

                    String date = day + "-" + month + "-" + year;
                    mDisplayDate.setText(date);
                    payment.pMyAppsBundle.putString("mdate",date);
                    mMyAppsBundle.putInt("myear", myear);
                    mMyAppsBundle.putInt("mmon", mmon);
                    mMyAppsBundle.putInt("mday", mday);


                }
            };


            searchc = findViewById(R.id.msearch);
            searchm = findViewById(R.id.Fserch);


            searchm.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Example with the trigger at "2": typing "p" clears the list, "pu" queries
                    // once, and "pun" does nothing more because the trigger is now null; deleting
                    // back to "p" resets it for the next pass.
                    int len = String.valueOf(s).length();

                    if (len < 2) {
                        femaleCities.clear();
                        femaleTriggerLength = "2";
                    }
                    // With one character typed and no connection, the blocking no-network dialog
                    // appears instead of a query.
                    if (len == 1 && !isnet()) {

                        alert();
                    } else if ((String.valueOf(len)).equals(femaleTriggerLength)) {
                        ProgressDialog dialog = new ProgressDialog(inputdatapremium.this, R.style.DialogStyle);
                        dialog.setMessage("Loading. Please wait...");
                        dialog.setIndeterminate(true);
                        dialog.show();


                        // Prefix search over the city keys
                        ref = FirebaseDatabase.getInstance().getReference().child("city");
                        ref.orderByKey().startAt(s.toString().toLowerCase())
                                .endAt(s.toString().toLowerCase() + "\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                try {

                                    // String.valueOf on the returned map gives text such as
                                    // "{abc=X, abd=Y}", which is then split on commas.
                                    city[1] = String.valueOf(snapshot.getValue());
                                    String[] mom = city[1].split(",");

                                    Map<String, String> femaleCoordinates = new HashMap<>();

                                    // For each piece, the key is the text before the first "="
                                    // with its first character dropped and braces removed, and the
                                    // value is the text after it with braces removed: "{abc=X"
                                    // gives abc and X, " abd=Y}" gives abd and Y. A piece with no
                                    // "=" makes indexOf return -1, so substring throws and control
                                    // lands in the catch.
                                    for (String mom1 : mom) {

                                        cityCoordinates = mom1.substring(mom1.indexOf("=") + 1);
                                        String f = mom1.substring(0, mom1.indexOf("="));

                                        femaleCities.add(f.substring(1).replaceAll("[{}]*", ""));
                                        femaleCoordinates.put(f.substring(1).replaceAll("[{}]*", ""), cityCoordinates.replaceAll("[{}]*", ""));
                                    }

                                    dialog.dismiss();

                                    // The item listener is replaced on every reply and looks up
                                    // the chosen text in this reply's map.
                                    searchm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            String cordinate = femaleCoordinates.get(searchm.getText().toString());
                                            // Fixed positions split the stored value: characters
                                            // 0–1 and 3–4 go to the two latitude boxes, and 8–9
                                            // and 11–12 to the two longitude boxes, so the value
                                            // needs at least 13 characters.
                                            flat.setText(cordinate.substring(0, 2));
                                            flat2.setText(cordinate.substring(3, 5));
                                            flog.setText(cordinate.substring(8, 10));
                                            flog2.setText(cordinate.substring(11, 13));
                                        }
                                    });
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "search valid place", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                                // Runs even after a failed parse, so the box still gets an adapter
                                // over whatever names were collected.
                                showFemaleCities(femaleCities);

                                // Setting null stops further queries for this typing pass, since
                                // no length string equals null.
                                femaleTriggerLength = null;

                            }


                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });

                    }


                }
            });

            searchc.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // Same trigger logic as the female box, using maleTriggerLength and
                    // maleCities.
                    int len = String.valueOf(s).length();

                    if (len < 2) {
                        maleCities.clear();
                        maleTriggerLength = "2";
                    }
                    if (len == 1 && !isnet()) {

                        alert();
                    } else if ((String.valueOf(len)).equals(maleTriggerLength)) {
                        ProgressDialog dialog = new ProgressDialog(inputdatapremium.this, R.style.DialogStyle);
                        dialog.setMessage("Loading. Please wait...");
                        dialog.setIndeterminate(true);
                        dialog.show();
                        ref = FirebaseDatabase.getInstance().getReference().child("city");
                        ref.orderByKey().startAt(s.toString().toLowerCase())
                                .endAt(s.toString().toLowerCase() + "\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                try {
                                    // Same parsing as the female reply, writing city[0] and
                                    // maleCoordinates.
                                    city[0] = String.valueOf(snapshot.getValue());
                                    String[] mom = city[0].split(",");

                                    Map<String, String> maleCoordinates = new HashMap<>();

                                    for (String mom1 : mom) {

                                        cityCoordinates = mom1.substring(mom1.indexOf("=") + 1);
                                        String f = mom1.substring(0, mom1.indexOf("="));

                                        maleCities.add(f.substring(1).replaceAll("[{}]*", ""));
                                        maleCoordinates.put(f.substring(1).replaceAll("[{}]*", ""), cityCoordinates.replaceAll("[{}]*", ""));

                                    }
                                    dialog.dismiss();


                                    searchc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            // Same fixed-position split as for the female
                                            // coordinates, into the m-prefixed boxes.
                                            String cordinate = maleCoordinates.get(searchc.getText().toString());
                                            mlat.setText(cordinate.substring(0, 2));
                                            mlat2.setText(cordinate.substring(3, 5));
                                            mlog.setText(cordinate.substring(8, 10));
                                            mlog2.setText(cordinate.substring(11, 13));
                                        }
                                    });
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "search valid place", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                                showMaleCities(maleCities);
                                maleTriggerLength = null;
                            }


                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });


                    }

                }
            });

        } catch (Exception e) {
            // Reached for any setup exception; the screen stays open in whatever state setup had
            // reached.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Builds a fresh adapter over the given list on each call; a threshold of 1 lets suggestions
     * drop down after a single character.
     */
    private void showMaleCities(ArrayList<String> Cities) {
        ArrayAdapter<String> autoCompleteTextViewAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Cities);
        autoCompleteTextViewAdapter.notifyDataSetChanged();
        searchc.setThreshold(1);
        searchc.setAdapter(autoCompleteTextViewAdapter);
    }

    /**
     * Same as showMaleCities, for the female box.
     */
    private void showFemaleCities(ArrayList<String> Cities) {
        ArrayAdapter<String> autoCompleteTextViewAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Cities);
        autoCompleteTextViewAdapter.notifyDataSetChanged();
        searchm.setThreshold(1);
        searchm.setAdapter(autoCompleteTextViewAdapter);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer is closed first, whichever item was tapped.
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.singlepage:
                startActivity(new Intent(this, webfpagevivah.class));
                this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.logout:
                // Firebase sign-out takes effect at once; the Google sign-out task finishes later
                // and only shows a toast, while the sign-up screen is started and this activity
                // finished without waiting for it.
                fAuth.signOut();
                mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "success", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), task.getException().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                startActivity(new Intent(getApplicationContext(), Sign_up.class));
                finish();
                break;
            case R.id.terms:
                startActivity(new Intent(this, terms.class));
                this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.contact:
                startActivity(new Intent(this, contact.class));
                this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.privacy:
                startActivity(new Intent(this, Privacy.class));
                this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.review:
                // Does nothing unless the prefetched review info has arrived.
                startReviewFlow();
                this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            default:
                Toast.makeText(this, "Coming soon.", Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves the tapped item unselected in the drawer.
        return false;
    }

    /**
     * Not cancelable: tapping ok re-checks the connection and, if it is still offline, opens
     * another copy of the dialog, so the user cannot go on until a network is connected.
     */
    private void alert() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("\nNo Internet Connection");
        builder1.setCancelable(false);
        builder1.setNeutralButton(
                "ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (isnet()) {
                            dialog.cancel();
                        } else {
                            alert();
                        }
                    }
                }
        );
        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Returns true only when an active network exists and is connected; a missing service or any
     * exception counts as offline.
     */
    public boolean isnet() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            }
            return activeNetwork != null &&
                    activeNetwork.isConnected();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Not cancelable. The market link is tried first, with the web store page used when no app
     * handles it, and the dialog is shown again after either, so returning from the store still
     * finds it.
     */
    private void alert3() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("\nPlease Update the App");
        builder1.setCancelable(false);
        builder1.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            alert3();
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            alert3();
                        }
                    }
                }
        );
        AlertDialog alert11 = builder1.create();
        alert11.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update listener is removed directly, while premiumListener is checked first because
        // setup can stop before that listener is attached.
        update.removeEventListener(updateListener);
        if (premiumListener != null) {
            predate.removeEventListener(premiumListener);
        }
    }

    void activatereviewinfo()
    {
        // Requests review info once per activity creation; a failure shows a toast and leaves
        // reviewinfo null.
        manager= ReviewManagerFactory.create(this);
        Task<ReviewInfo> request=manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if(task.isSuccessful())
            {
                reviewinfo=task.getResult();
            }
            else
            {
                Toast.makeText(this, "Review Failed to start", Toast.LENGTH_SHORT).show();
            }
        });
    }


    void startReviewFlow()
    {
        if (reviewinfo != null)
        {
            // The launch task completes whether or not a review was actually submitted, so the
            // toast appears in both cases.
            Task<Void> flow = manager.launchReviewFlow(this, reviewinfo);
            flow.addOnCompleteListener(task -> {
                Toast.makeText(this, "Review complete", Toast.LENGTH_SHORT).show();
            });
        }
    }



}
