/*
 * Holds mail account credentials as public constants shared across the app.
 */
package com.fenvonor.vivahmatching;

public class Utils {
    public static final String EMAIL = "app.mailer@mail.example";
    public static final String PASSWORD = "YOUR_APP_PASSWORD";
}
