/*
 * Helpers that let the Robolectric tests sign in, read the database, drive screens and check which
 * screen was started. Most helpers end with idle so that listeners, dialogs and posted work have
 * run on the main looper before the caller asserts. next consumes recorded starts one at a time,
 * so each assertOpens checks the next screen opened since the last check.
 */
package com.fenvonor.vivahmatching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** What the app's tests share: a signed-in user, the database, and a person's use of the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Returns the uid read right after the sign-in call; tests key their database paths by it.
     */
    static String signIn(String idToken) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        return FirebaseAuth.getInstance().getUid();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start and resume before the looper is drained.
     */
    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * Takes the next recorded activity start, or null when there is none.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen) {
        Intent intent = next();
        // A null intent is compared as null, so a missing start fails with both names instead of a
        // NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    static Object read(String path) {
        // A one-element array lets the anonymous listener store the value; it stays null if the
        // data never arrives or the read is cancelled.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        // Formats as dd-MM-yyyy, the form the tests use as a per-day key; day(30) is thirty days
        // from today.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(cal.getTime());
    }

    static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return String.valueOf(message.getText());
    }

    /** Picks a date or time in the dialog that the view opens, as a person would. */
    static void pick(Activity activity, int id, int... value) {
        activity.findViewById(id).performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Three values are a date, with the month given 1-based and shifted to the picker's
        // 0-based month; two values are an hour and a minute.
        if (value.length == 3) {
            ((DatePickerDialog) dialog).updateDate(value[0], value[1] - 1, value[2]);
        } else {
            ((TimePickerDialog) dialog).updateTime(value[0], value[1]);
        }
        // Clicking OK is what hands the chosen value to the screen's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types the first two letters of a town, then picks the town from the suggestions. */
    static void place(Activity activity, int id, String town) {
        AutoCompleteTextView search = activity.findViewById(id);
        // The two-letter prefix and the idle let the field load suggestions before the full name
        // is set and item 0 is chosen.
        search.setText(town.substring(0, 2));
        idle();
        search.setText(town);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** The known couple: the groom born 15-08-1990 10:30 in Chennai, the bride 22-03-1993 6:15 in Tiruchirappalli. */
    static void enterCouple(Activity input) {
        ((TextView) input.findViewById(R.id.groom1)).setText("Arun");
        ((TextView) input.findViewById(R.id.brid1)).setText("Meena");
        pick(input, R.id.Mtime, 10, 30);
        pick(input, R.id.ftime, 6, 15);
        pick(input, R.id.Mdate, 1990, 8, 15);
        pick(input, R.id.Fdate, 1993, 3, 22);
        place(input, R.id.msearch, "chennai");
        place(input, R.id.Fserch, "tiruchirappalli");
    }
}
