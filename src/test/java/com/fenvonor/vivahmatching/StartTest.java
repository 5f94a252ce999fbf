/*
 * Robolectric checks of where the start screen Spalsh sends a user. A signed-out user goes to
 * Sign_up. A signed-in user goes to inputdata, or to inputdatapremium with a toast when
 * user/<uid>/premiumtime holds today's date. The tests also check that a destroyed Spalsh opens
 * nothing more, that no network gives a dialog, and that a Google sign-in result leads back to
 * Spalsh.
 */
package com.fenvonor.vivahmatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class StartTest extends AppCase {
    @Test
    public void startRoutesByUserAndPremiumDate() {
        // Signed out first, so the route is judged with no current user, whatever an earlier test
        // left signed in.
        FirebaseAuth.getInstance().signOut();
        open(Spalsh.class);
        assertOpens(Sign_up.class);

        signIn("free-user");
        open(Spalsh.class);
        assertOpens(inputdata.class);

        // A fresh user name gives its own uid, so the premiumtime written here does not touch the
        // free user above.
        String uid = signIn("premium-user");
        FirebaseDatabase.getInstance().getReference("user").child(uid).child("premiumtime").setValue(day(0));
        open(Spalsh.class);
        assertOpens(inputdatapremium.class);
        assertEquals("You are premium user", ShadowToast.getTextOfLatestToast());

        uid = signIn("expired-user");
        // Yesterday's date, day(-1), counts as expired, so this user is routed like a free one.
        FirebaseDatabase.getInstance().getReference("user").child(uid).child("premiumtime").setValue(day(-1));
        open(Spalsh.class);
        assertOpens(inputdata.class);
    }

    @Test
    public void aClosedStartRoutesNoMore() {
        String uid = signIn("closed-start-user");
        // Routing to inputdata already happened during setup. Writing date/today and premiumtime
        // after destroy would fire any database listener Spalsh left registered, and a null next()
        // shows none of them started another screen.
        Robolectric.buildActivity(Spalsh.class).setup().destroy();
        assertOpens(inputdata.class);
        FirebaseDatabase.getInstance().getReference("date").child("today").setValue(day(0));
        FirebaseDatabase.getInstance().getReference("user").child(uid).child("premiumtime").setValue(day(0));
        idle();
        assertNull(next());
    }

    @Test
    public void startWithoutNetworkShowsTheDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(Spalsh.class);
        // The expected text begins with a newline, which the dialog text must keep.
        assertEquals("\nNo Internet Connection", dialogText());
    }

    @Test
    public void signInWithGoogleReachesTheStartsRouting() {
        FirebaseAuth.getInstance().signOut();
        Sign_up signUp = open(Sign_up.class);
        signUp.findViewById(R.id.signin).performClick();
        Intent signInIntent = next();
        assertNotNull(signInIntent);

        // The id token given here is what the FirebaseAuth stub turns into the signed-in uid.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", "id-token-of-arun", "arun@mail.example", "Arun",
                "Arun", "K", null, 3600L, "1", Collections.emptySet());
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers the account as the result of the sign-in intent captured above, as if the
        // Google screen had returned.
        shadowOf(signUp).receiveResult(signInIntent, Activity.RESULT_OK, result);
        // Runs the queued sign-in work, which signs the user into FirebaseAuth and starts Spalsh.
        idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertOpens(Spalsh.class);
    }
}
