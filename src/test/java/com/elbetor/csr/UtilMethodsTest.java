package com.elbetor.csr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The server's UTC dates shown in the device's zone, and the form times sent back as epoch seconds. */
public class UtilMethodsTest {

    private TimeZone zone;
    private Locale locale;

    @Before
    public void fixZoneAndLocale() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void serverDatesAreShownInTheDevicesZone() {
        assertEquals("Monday, 02 Mar 2026 Time: 20:00 PM", UtilMethods.parseDate("2026-03-02T14:30:00.000Z"));
        assertEquals("02/03/2026 20:00", UtilMethods.parseDateToEdit("2026-03-02T14:30:00.000Z"));
        assertEquals(1772461800000L, UtilMethods.getDate("2026-03-02T14:30:00.000Z").getTime());
        assertNull(UtilMethods.getDate("2 March 2026"));
        // Text of another shape is shown as it came, and leaves an edited date empty.
        assertEquals("2026-03-02T14:30:00Z", UtilMethods.parseDate("2026-03-02T14:30:00Z"));
        assertEquals("", UtilMethods.parseDateToEdit("2026-03-02T14:30:00Z"));
    }

    @Test
    public void formTimesGoBackAsEpochSeconds() {
        assertEquals("1772461800", UtilMethods.getUTC("02/03/2026 20:00"));
        assertEquals(UtilMethods.getUTC("02/03/2026 20:00"), UtilMethods.getUTC(UtilMethods.parseDateToEdit("2026-03-02T14:30:00.000Z")));
        // The pickers write unpadded numbers.
        assertEquals("1772418900", UtilMethods.getUTC("2/3/2026 8:5"));
    }
}
