// Small stand-in replacement for the Swiss Ephemeris Java port (swisseph), computing positions
// from published formulas; used because the real one is not served by any registry.
package swisseph;

/**
 * Geocentric ecliptic longitudes (mean equinox of date, no nutation) of the Sun, Moon, planets
 * and mean lunar node, the Lahiri ayanamsa and the ascendant. The Sun and planets use Paul
 * Schlyter's orbital elements (equinox of date) with his Jupiter and Saturn perturbation terms,
 * the Moon the main terms of the Meeus ch. 47 series. The ephemeris path is ignored.
 */
public class SwissEph extends SweConst {
    private static final double D2R = Math.PI / 180, J2000 = 2451545.0, STEP = 0.001;
    private static final String[] NAMES = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn"};
    /**
     * Orbits by body number, with d in days from 1999-12-31 0h TT: node N, inclination i,
     * argument of perihelion w, each value and its rate per day, then a, e and its rate, mean
     * anomaly M and its rate. The Sun's row is its orbit as seen from the Earth.
     */
    private static final double[][] ELEMENTS = {
        {0, 0, 0, 0, 282.9404, 4.70935E-5, 1.0, 0.016709, -1.151E-9, 356.0470, 0.9856002585},
        null,
        {48.3313, 3.24587E-5, 7.0047, 5.00E-8, 29.1241, 1.01444E-5, 0.387098, 0.205635, 5.59E-10,
            168.6562, 4.0923344368},
        {76.6799, 2.46590E-5, 3.3946, 2.75E-8, 54.8910, 1.38374E-5, 0.723330, 0.006773, -1.302E-9,
            48.0052, 1.6021302244},
        {49.5574, 2.11081E-5, 1.8497, -1.78E-8, 286.5016, 2.92961E-5, 1.523688, 0.093405, 2.516E-9,
            18.6021, 0.5240207766},
        {100.4542, 2.76854E-5, 1.3030, -1.557E-7, 273.8777, 1.64505E-5, 5.20256, 0.048498, 4.469E-9,
            19.8950, 0.0830853001},
        {113.6634, 2.38980E-5, 2.4886, -1.081E-7, 339.3939, 2.97661E-5, 9.55475, 0.055546, -9.499E-9,
            316.9670, 0.0334442282}};
    /** Jupiter's, then Saturn's longitude terms: amplitude * sin(j * Mj + s * Ms + phase), degrees. */
    private static final double[][][] PERTURBATIONS = {
        {{-0.332, 2, -5, -67.6}, {-0.056, 2, -2, 21}, {0.042, 3, -5, 21}, {-0.036, 1, -2, 0},
            {0.022, 1, -1, 90}, {0.023, 2, -3, 52}, {-0.016, 1, -5, -69}},
        {{0.812, 2, -5, -67.6}, {-0.229, 2, -4, 88}, {0.119, 1, -2, -3}, {0.046, 2, -6, -69},
            {0.014, 1, -3, 32}}};
    /** Moon longitude terms: multiples of D, M, M', F and the amplitude in 1e-6 degrees. */
    private static final int[][] MOON = {
        {0, 0, 1, 0, 6288774}, {2, 0, -1, 0, 1274027}, {2, 0, 0, 0, 658314}, {0, 0, 2, 0, 213618},
        {0, 1, 0, 0, -185116}, {0, 0, 0, 2, -114332}, {2, 0, -2, 0, 58793}, {2, -1, -1, 0, 57066},
        {2, 0, 1, 0, 53322}, {2, -1, 0, 0, 45758}, {0, 1, -1, 0, -40923}, {1, 0, 0, 0, -34720},
        {0, 1, 1, 0, -30383}, {2, 0, 0, -2, 15327}, {0, 0, 1, 2, -12528}, {0, 0, 1, -2, 10980},
        {4, 0, -1, 0, 10675}, {0, 0, 3, 0, 10034}, {4, 0, -2, 0, 8548}, {2, 1, -1, 0, -7888},
        {2, 1, 0, 0, -6766}, {1, 0, -1, 0, -5163}, {1, 1, 0, 0, 4987}, {2, -1, 1, 0, 4036},
        {2, 0, 2, 0, 3994}, {4, 0, 0, 0, 3861}, {2, 0, -3, 0, 3665}, {0, 1, -2, 0, -2689},
        {2, 0, -1, 2, -2602}, {2, -1, -2, 0, 2390}, {1, 0, 1, 0, -2348}, {2, -2, 0, 0, 2236},
        {0, 1, 2, 0, -2120}, {0, 2, 0, 0, -2069}, {2, -2, -1, 0, 2048}, {2, 0, 1, -2, -1773},
        {2, 0, 0, 2, -1595}, {4, -1, -1, 0, 1215}, {0, 0, 2, 2, -1110}, {3, 0, -1, 0, -892}};

    public SwissEph(String path) {
    }

    /** Only the Lahiri ayanamsa is provided, so the mode is not kept. */
    public void swe_set_sid_mode(int mode, double t0, double ayanT0) {
    }

    /** Mean Lahiri ayanamsa: 23.857092 degrees at J2000 plus the general precession since then. */
    public double swe_get_ayanamsa_ut(double jdUt) {
        double t = (jdUt - J2000) / 36525;
        return 23.857092 + (5028.796195 * t + 1.1054348 * t * t) / 3600;
    }

    public String swe_get_planet_name(int ipl) {
        return ipl == SE_MEAN_NODE ? "mean Node" : ipl >= 0 && ipl < NAMES.length ? NAMES[ipl] : "";
    }

    /** Fills x[0] with the longitude and x[3] with its speed in degrees per day. */
    public int swe_calc_ut(double jdUt, int ipl, int flags, double[] x, StringBuffer serr) {
        // Only Sun to Saturn and the mean node are known here; the real library computes many more
        // bodies, so other numbers fail with -1.
        if (swe_get_planet_name(ipl).isEmpty()) {
            serr.append("body ").append(ipl).append(" is not supported");
            return -1;
        }
        double jd = jdUt + SweDate.deltaT(jdUt);
        double lon = longitude(ipl, jd), next = longitude(ipl, jd + STEP);
        // SEFLG_NONUT and SEFLG_SPEED are not read: nutation is never added and the speed is
        // always filled, while the real call adds nutation unless SEFLG_NONUT is set.
        if ((flags & SEFLG_SIDEREAL) != 0) {
            lon -= swe_get_ayanamsa_ut(jdUt);
            next -= swe_get_ayanamsa_ut(jdUt + STEP);
        }
        x[0] = norm(lon);
        // Latitude and distance are left at 0 and x[4], x[5] untouched; the real call fills all
        // six.
        x[1] = 0;
        x[2] = 0;
        x[3] = (norm(next - lon + 180) - 180) / STEP;
        return flags;
    }

    /** Fills ascmc[0] with the ascendant, ascmc[1] with the MC and cusp[1..12] with equal houses. */
    public int swe_houses(double jdUt, int flags, double geolat, double geolon, int hsys,
            double[] cusp, double[] ascmc) {
        double t = (jdUt - J2000) / 36525, eps = (23.439291 - 0.0130042 * t) * D2R;
        double ramc = norm(280.46061837 + 360.98564736629 * (jdUt - J2000) + 0.000387933 * t * t + geolon) * D2R;
        double asc = Math.atan2(Math.cos(ramc),
                -(Math.sin(ramc) * Math.cos(eps) + Math.tan(geolat * D2R) * Math.sin(eps))) / D2R;
        double mc = Math.atan2(Math.sin(ramc), Math.cos(ramc) * Math.cos(eps)) / D2R;
        double ayan = (flags & SEFLG_SIDEREAL) != 0 ? swe_get_ayanamsa_ut(jdUt) : 0;
        ascmc[0] = norm(asc - ayan);
        ascmc[1] = norm(mc - ayan);
        // hsys is ignored; the real call builds the house system it names.
        for (int i = 1; i <= 12 && i < cusp.length; i++) {
            cusp[i] = norm(ascmc[0] + 30 * (i - 1));
        }
        return 0;
    }

    /** Longitude in degrees referred to the mean equinox of date, at Julian day jd in TT. */
    private static double longitude(int ipl, double jd) {
        double d = jd - 2451543.5, t = (jd - J2000) / 36525;
        if (ipl == SE_MOON) {
            return moon(t);
        }
        if (ipl == SE_MEAN_NODE) {
            return 125.0445479 + t * (-1934.1362891 + t * (0.0020754 + t / 467441));
        }
        // Geocentric = heliocentric body + geocentric Sun. Both are then taken again at the moment
        // the light left the body, which also applies the annual aberration to first order.
        double[] sun = new double[3], body = new double[3];
        orbit(SE_SUN, d, sun);
        if (ipl != SE_SUN) {
            orbit(ipl, d, body);
        }
        d -= 0.0057755183 * Math.sqrt(sq(body[0] + sun[0]) + sq(body[1] + sun[1]) + sq(body[2] + sun[2]));
        orbit(SE_SUN, d, sun);
        if (ipl != SE_SUN) {
            orbit(ipl, d, body);
        }
        return Math.atan2(body[1] + sun[1], body[0] + sun[0]) / D2R;
    }

    /** Ecliptic rectangular position in AU from a body's elements at day number d. */
    private static void orbit(int ipl, double d, double[] out) {
        double[] el = ELEMENTS[ipl];
        double node = (el[0] + el[1] * d) * D2R, inc = (el[2] + el[3] * d) * D2R;
        double w = el[4] + el[5] * d, e = el[7] + el[8] * d;
        double m = Math.IEEEremainder(el[9] + el[10] * d, 360) * D2R, ecc = m + e * Math.sin(m);
        for (int i = 0; i < 20; i++) {
            double step = (ecc - e * Math.sin(ecc) - m) / (1 - e * Math.cos(ecc));
            ecc -= step;
            if (Math.abs(step) < 1e-12) {
                break;
            }
        }
        if (ipl == SE_JUPITER || ipl == SE_SATURN) {
            double mj = ELEMENTS[SE_JUPITER][9] + ELEMENTS[SE_JUPITER][10] * d;
            double ms = ELEMENTS[SE_SATURN][9] + ELEMENTS[SE_SATURN][10] * d;
            for (double[] p : PERTURBATIONS[ipl - SE_JUPITER]) {
                w += p[0] * Math.sin((p[1] * mj + p[2] * ms + p[3]) * D2R);
            }
        }
        double r = el[6] * (1 - e * Math.cos(ecc));
        double u = Math.atan2(Math.sqrt(1 - e * e) * Math.sin(ecc), Math.cos(ecc) - e) + w * D2R;
        double cu = Math.cos(u), su = Math.sin(u), ci = Math.cos(inc);
        out[0] = r * (Math.cos(node) * cu - Math.sin(node) * su * ci);
        out[1] = r * (Math.sin(node) * cu + Math.cos(node) * su * ci);
        out[2] = r * su * Math.sin(inc);
    }

    /** Moon's longitude in degrees from the main terms of Meeus ch. 47, t in centuries. */
    private static double moon(double t) {
        double lp = 218.3164477 + t * (481267.88123421 - t * 0.0015786);
        double d = (297.8501921 + t * (445267.1114034 - t * 0.0018819)) * D2R;
        double m = (357.5291092 + t * (35999.0502909 - t * 0.0001536)) * D2R;
        double mp = (134.9633964 + t * (477198.8675055 + t * 0.0087414)) * D2R;
        double f = (93.2720950 + t * (483202.0175233 - t * 0.0036539)) * D2R;
        double e = 1 - t * (0.002516 + t * 0.0000074), sum = 0;
        for (int[] k : MOON) {
            double term = k[4] * Math.sin(k[0] * d + k[1] * m + k[2] * mp + k[3] * f);
            sum += k[1] == 0 ? term : Math.abs(k[1]) == 1 ? term * e : term * e * e;
        }
        sum += 3958 * Math.sin((119.75 + 131.849 * t) * D2R) + 1962 * Math.sin(lp * D2R - f)
                + 318 * Math.sin((53.09 + 479264.290 * t) * D2R);
        return lp + sum / 1e6;
    }

    private static double sq(double v) {
        return v * v;
    }

    private static double norm(double deg) {
        double r = deg % 360;
        return r < 0 ? r + 360 : r;
    }
}
