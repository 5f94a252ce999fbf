// Small stand-in replacement for the Swiss Ephemeris Java port (swisseph), computing positions
// from published formulas; used because the real one is not served by any registry.
package swisseph;

/** A Gregorian date with its hour in UT and the Julian day it falls on (Meeus ch. 7). */
public class SweDate {
    private final int year, month, day;
    private final double hour, julDay;

    public SweDate(int year, int month, int day, double hour) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        int y = month > 2 ? year : year - 1, m = month > 2 ? month : month + 12;
        int b = 2 - Math.floorDiv(y, 100) + Math.floorDiv(Math.floorDiv(y, 100), 4);
        julDay = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + b - 1524.5
                + hour / 24.0;
    }

    public double getJulDay() { return julDay; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public double getHour() { return hour; }

    /** Delta T (TT - UT) in days. */
    public double getDeltaT() { return deltaT(julDay); }

    /** Delta T in days at a Julian day, from the Espenak-Meeus polynomials. */
    static double deltaT(double jd) {
        // Polynomials only; the real library uses tabulated values for recent centuries, so
        // results can differ slightly.
        double y = 2000 + (jd - 2451544.5) / 365.25, t, s;
        if (y < 1900 || y >= 2150) {
            t = (y - 1820) / 100;
            s = -20 + 32 * t * t;
        } else if (y < 1920) {
            t = y - 1900;
            s = -2.79 + t * (1.494119 + t * (-0.0598939 + t * (0.0061966 - t * 0.000197)));
        } else if (y < 1941) {
            t = y - 1920;
            s = 21.20 + t * (0.84493 + t * (-0.076100 + t * 0.0020936));
        } else if (y < 1961) {
            t = y - 1950;
            s = 29.07 + t * (0.407 + t * (-1 / 233.0 + t / 2547.0));
        } else if (y < 1986) {
            t = y - 1975;
            s = 45.45 + t * (1.067 + t * (-1 / 260.0 - t / 718.0));
        } else if (y < 2005) {
            t = y - 2000;
            s = 63.86 + t * (0.3345 + t * (-0.060374 + t * (0.0017275 + t * (0.000651814 + t * 0.00002373599))));
        } else if (y < 2050) {
            t = y - 2000;
            s = 62.92 + t * (0.32217 + t * 0.005589);
        } else {
            t = (y - 1820) / 100;
            s = -20 + 32 * t * t - 0.5628 * (2150 - y);
        }
        return s / 86400.0;
    }
}
