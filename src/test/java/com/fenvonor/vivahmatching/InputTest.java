/*
 * Drives the input screens as a user would. It checks the field checks and the daily counter on
 * Go, and the premium offer when the day's count is 3. It also checks the update prompt when the
 * database holds a higher version, the drawer's targets in both flows, and the static pages. The
 * tests share one database, so the tests that change update/up restore it in finally.
 */
package com.fenvonor.vivahmatching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InputTest extends AppCase {
    @Test
    public void goChecksTheFieldsThenCountsAndOpensHome() {
        String uid = signIn("input-user");
        inputdata input = open(inputdata.class);
        // With no field filled, Go marks the groom's time first and starts nothing.
        input.findViewById(R.id.go).performClick();
        assertEquals("Select Time", String.valueOf(((TextView) input.findViewById(R.id.Mtime)).getError()));
        assertNull(next());

        enterCouple(input);
        // Picking a town fills two latitude and two longitude fields for it.
        assertEquals("13 05 80 17", text(input, R.id.mlat) + " " + text(input, R.id.mlat2) + " " + text(input, R.id.mlog) + " " + text(input, R.id.mlog2));
        assertEquals("10 47 78 42", text(input, R.id.flat) + " " + text(input, R.id.flat2) + " " + text(input, R.id.flog) + " " + text(input, R.id.flog2));
        input.findViewById(R.id.go).performClick();
        idle();
        assertOpens(home.class);
        // A successful Go writes 1 under today's key for this user.
        assertEquals(1L, read("user/" + uid + "/" + day(0)));

        // payment reads static values that the input screen set, so it shows the couple entered
        // above.
        payment order = open(payment.class);
        assertEquals("Groom : Arun\nBorn : 15-8-1990 10:30 AM\nPlace : chennai\n\nBride : Meena\nBorn : 22-3-1993 6:15 AM\nPlace : tiruchirappalli",
                text(order, R.id.order).toString());
    }

    @Test
    public void anExhaustedQuotaOffersPremium() {
        String uid = signIn("quota-user");
        // A count of 3 for today makes Go offer premium instead of opening home, and the count
        // stays at 3.
        FirebaseDatabase.getInstance().getReference("user").child(uid).child(day(0)).setValue(3);
        inputdata input = open(inputdata.class);
        enterCouple(input);
        input.findViewById(R.id.go).performClick();
        idle();
        assertEquals("Do You want Ad free version and unlimited access?", dialogText());
        assertNull(next());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertOpens(Premium.class);
        assertEquals(3L, read("user/" + uid + "/" + day(0)));
    }

    @Test
    public void aNewerVersionAsksForAnUpdate() {
        signIn("update-user");
        // A version number above the app's vcode raises the update dialog on open; finally
        // restores it so later tests are not prompted.
        FirebaseDatabase.getInstance().getReference("update").child("up").setValue(inputdata.vcode + 1);
        try {
            open(inputdata.class);
            assertEquals("\nPlease Update the App", dialogText());
        } finally {
            FirebaseDatabase.getInstance().getReference("update").child("up").setValue(inputdata.vcode);
        }
    }

    @Test
    public void closedInputScreensAskForNoUpdate() {
        signIn("closed-input-user");
        // Both screens are destroyed before the higher version is published, so any prompt they
        // raised would show up as a dialog owned by them.
        Activity input = Robolectric.buildActivity(inputdata.class).setup().destroy().get();
        Activity premium = Robolectric.buildActivity(inputdatapremium.class).setup().destroy().get();
        FirebaseDatabase.getInstance().getReference("update").child("up").setValue(inputdata.vcode + 1);
        try {
            idle();
            // Screens that earlier tests left open may still ask; these two are closed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Context owner = dialog.getContext();
                // A dialog's context may wrap its activity, so the loop unwraps base contexts
                // until it reaches the Activity.
                while (!(owner instanceof Activity)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                assertTrue(owner != input && owner != premium);
            }
        } finally {
            FirebaseDatabase.getInstance().getReference("update").child("up").setValue(inputdata.vcode);
        }
    }

    @Test
    public void theDrawerOpensEachScreen() {
        signIn("drawer-user");
        inputdata input = open(inputdata.class);
        // items and screens are parallel: each menu item must start the class at the same index.
        int[] items = {R.id.singlepage, R.id.contact, R.id.privacy, R.id.terms, R.id.premium};
        Class<?>[] screens = {webspagevivah.class, contact.class, Privacy.class, terms.class, Premium.class};
        Menu menu = ((NavigationView) input.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < items.length; i++) {
            input.onNavigationItemSelected(menu.findItem(items[i]));
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each started screen is also built from its intent, which fails the test if it cannot
            // set up.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
        // Here review ends in the failure toast and no screen is started.
        input.onNavigationItemSelected(menu.findItem(R.id.review));
        assertEquals("Review Failed to start", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        input.onNavigationItemSelected(menu.findItem(R.id.logout));
        assertOpens(Sign_up.class);
        // Logout opens Sign_up and leaves no current user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void thePremiumDrawerShowsTheEndAndOpensThePremiumPages() {
        String uid = signIn("premium-drawer-user");
        // Premium ending in 30 days: the header shows that date and the premium item is gone from
        // the menu.
        FirebaseDatabase.getInstance().getReference("user").child(uid).child("premiumtime").setValue(day(30));
        inputdatapremium input = open(inputdatapremium.class);
        NavigationView nav = input.findViewById(R.id.nav_view);
        assertEquals("Premium Ends in : " + day(30), String.valueOf(((TextView) nav.getHeaderView(0).findViewById(R.id.pre)).getText()));
        assertTrue(nav.getMenu().findItem(R.id.premium) == null);
        input.onNavigationItemSelected(nav.getMenu().findItem(R.id.singlepage));
        assertOpens(webfpagevivah.class);
        input.onNavigationItemSelected(nav.getMenu().findItem(R.id.logout));
        assertOpens(Sign_up.class);
    }

    @Test
    public void termsPrivacyContactAndPremiumPages() {
        terms termsPage = open(terms.class);
        assertEquals("http://matchpages.example/termscondeng.html", shadowOf((WebView) termsPage.findViewById(R.id.webview1)).getLastLoadedUrl());
        Privacy privacy = open(Privacy.class);
        assertEquals("http://matchpages.example/privacypolicy.html", shadowOf((WebView) privacy.findViewById(R.id.webview1)).getLastLoadedUrl());

        contact mail = open(contact.class);
        assertEquals(Utils.EMAIL, text(mail, R.id.email).toString());
        mail.findViewById(R.id.send).performClick();
        // With no mail app installed in the test environment, send shows the fallback toast.
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());

        open(Premium.class).findViewById(R.id.ask).performClick();
        assertOpens(contact.class);
    }
}
