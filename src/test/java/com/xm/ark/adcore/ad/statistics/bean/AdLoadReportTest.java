/*
 * Checks AdLoadReport's error classification and its duration arithmetic. classifyError keeps the
 * code as given and sets a level from it. Each duration is measured from the start time.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoadReportTest {

    private static int levelOf(int code) {
        AdLoadReport report = new AdLoadReport();
        report.classifyError(code);
        assertEquals(code, report.getErrorCode());
        return report.getErrorLevel();
    }

    @Test
    public void classifyErrorMapsCodesToLevels() {
        // Codes 501–504, 506 and 507 give level 1; 500, 505 and 509 give level 2.
        for (int code : new int[]{501, 502, 503, 504, 506, 507}) {
            assertEquals(1, levelOf(code));
        }
        for (int code : new int[]{500, 505, 509}) {
            assertEquals(2, levelOf(code));
        }
        // 1000 and 40020 give level 3. 508 and -1 both give level 4, the same level for a listed
        // code and a negative one.
        assertEquals(3, levelOf(1000));
        assertEquals(3, levelOf(40020));
        assertEquals(4, levelOf(508));
        assertEquals(4, levelOf(-1));
    }

    @Test
    public void durationsRunFromTheStartAndAreMinusOneWithoutAnEnd() {
        AdLoadReport report = new AdLoadReport();
        report.setStartTime(1000);
        // With no end time set, getDuration is -1.
        assertEquals(-1, report.getDuration());
        report.setEndTime(1600L);
        report.setLoadEndTime(1250);
        // 1600 − 1000 = 600 for the whole run, and 1250 − 1000 = 250 for loading, both measured
        // from the same start.
        assertEquals(600, report.getDuration());
        assertEquals(250, report.getLoadDuration());
    }
}
