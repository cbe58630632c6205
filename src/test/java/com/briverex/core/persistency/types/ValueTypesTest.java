/*
 * Checks value types under Robolectric: a date's day name and week identifier follow the app
 * backend's time zone, percentages are held in hundredths, and price text parses with the default
 * separators. Each test starts from a fresh PlatformBackend, and the date test installs its own
 * backend.
 */
package com.briverex.core.persistency.types;

import static org.junit.Assert.assertEquals;

import app.core.AppFacade;
import app.core.PlatformBackend;
import app.core.WebBridge;
import com.briverex.android.AndroidBridge;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValueTypesTest {

    @Before
    public void setUp() {
        AppFacade.setBackend(new PlatformBackend());
    }

    @Test
    public void datesAreNamedAndNumberedInTheAppZone() {
        TimeZone jvmZone = TimeZone.getDefault();
        // The JVM default becomes UTC, so only the backend's Tokyo zone can produce the expected
        // values; the finally block restores the JVM's zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            AppFacade.setBackend(new AndroidBridge(RuntimeEnvironment.getApplication()) {
                @Override
                public boolean isReady() {
                    return true;
                }

                @Override
                public TimeZone getTimeZone() {
                    return TimeZone.getTimeZone("Asia/Tokyo");
                }
            });
            WebBridge.createSession(AppFacade.getSessionId());
            // 20240107 is 7 January 2024, a Sunday.
            GregorianDate sunday = new GregorianDate(20240107);
            assertEquals("Sunday", sunday.getDayName());
            assertEquals("2402", sunday.getWeekIdentifier());
        } finally {
            TimeZone.setDefault(jvmZone);
        }
    }

    @Test
    public void percentagesRoundToTheNearestHundredth() {
        // In double arithmetic 1.15 × 100 is just under 115, so only rounding gives 115;
        // ofFraction scales by 10000, so 0.57 gives 5700.
        assertEquals(115, Percentage.of(1.15).getValue());
        assertEquals(5700, Percentage.ofFraction(0.57).getValue());
    }

    @Test
    public void aPercentageAppliedKeepsItsDecimals() {
        Percentage percentage = new Percentage();
        percentage.setValue(1234);
        // 1234 hundredths is 12.34 %, and 12.34 % of 10000 is 1234, with no rounding to a whole
        // percent.
        assertEquals(1234, percentage.calulatePercentageOf(new NaturalNumber(10000)).getValue());
    }

    @Test
    public void textIsReadWithTheDefaultSeparatorsWhenNoScreenExists() {
        // 1234.5 held in hundredths is 123450.
        assertEquals(123450, new Price("1,234.5").getValue());
    }
}
