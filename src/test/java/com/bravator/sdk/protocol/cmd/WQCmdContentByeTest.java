/*
 * Drives WQCmdContentBye with a hand-built 71-byte frame. It covers range import and identical
 * export, failed imports, range bounds, format checks and testHash. frame() returns a new array on
 * every call because tests change bytes in place.
 */
package com.bravator.sdk.protocol.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

public class WQCmdContentByeTest {

    /** A 71-byte frame: status 1, detail status 0x0102, message "bye". */
    private static byte[] frame() {
        // Split bytes at 0, 2, 5 and 70 surround a 1-byte status, a 2-byte detail status and a
        // 64-byte message: 1 + 1 + 1 + 2 + 1 + 64 + 1 = 71.
        byte frame[] = new byte[71];
        frame[0] = frame[2] = frame[5] = frame[70] = WQCmdContentBase.CMD_CONTENT_SPLIT_CODE;
        frame[1] = 1;
        frame[3] = 1;
        frame[4] = 2;
        System.arraycopy("bye".getBytes(), 0, frame, 6, 3);
        return frame;
    }

    @Test
    public void importsARangeAndExportsItAgain() {
        byte frame[] = frame();
        byte larger[] = new byte[80];
        System.arraycopy(frame, 0, larger, 3, frame.length);
        WQCmdContentBye bye = new WQCmdContentBye();

        // The frame occupies larger[3] to larger[73] (3 + 70); the expected return 74 is 3 + 71,
        // the index just past it.
        assertEquals(74, bye.importCmd(larger, 3, 73));
        assertTrue(bye.isValidCMD());
        assertArrayEquals(frame, bye.getCmd());
    }

    @Test
    public void failedImportReturnsZeroAndZeroesTheParameter() {
        WQCmdContentBye bye = new WQCmdContentBye();
        byte wrongSplit[] = frame();
        wrongSplit[2] = 0;
        assertEquals(0, bye.importCmd(wrongSplit));
        assertFalse(bye.isValidCMD());

        // The full import first puts bye into the message, so the later all-zero check shows that
        // the failed import cleared it; status 7 at index 1 lies before the 40-byte cut.
        bye = new WQCmdContentBye();
        bye.importCmd(frame());
        byte cut[] = Arrays.copyOf(frame(), 40);
        cut[1] = 7;
        assertEquals(0, bye.importCmd(cut));
        assertFalse(bye.isValidCMD());
        assertArrayEquals(new byte[] {7}, (byte[]) bye.m_ParameterList.get(0));
        assertArrayEquals(new byte[64], (byte[]) bye.m_ParameterList.get(2));
    }

    @Test
    public void importReadsNothingPastTheRange() {
        byte larger[] = new byte[80];
        System.arraycopy(frame(), 0, larger, 3, 71);
        // The bytes past index 40 still hold the rest of the frame, so a result of 0 shows the
        // import stops at the range end.
        assertEquals(0, new WQCmdContentBye().importCmd(larger, 3, 40));
        assertEquals(0, new WQCmdContentBye().importCmd(Arrays.copyOf(frame(), 70)));
    }

    @Test
    public void checkFormat() {
        WQCmdContentBye bye = new WQCmdContentBye();
        byte frame[] = frame();
        assertTrue(bye.checkFormat(frame));
        assertFalse(bye.checkFormat(new byte[0]));
        frame[70] = 0;
        assertFalse(bye.checkFormat(frame));
    }

    @Test
    public void testHashCountsHighBytesAsNegative() {
        WQCmdContentBye bye = new WQCmdContentBye();
        // Each byte is added after multiplying the running value by 5: 65 * 5 + 66 = 391.
        assertEquals(BigInteger.valueOf(391), bye.testHash("AB"));
        // UTF-8 "\u00e9" is 0xC3 0xA9: (65 * 5 - 61) * 5 - 87
        assertEquals(BigInteger.valueOf(1233), bye.testHash("A\u00e9"));
    }
}
