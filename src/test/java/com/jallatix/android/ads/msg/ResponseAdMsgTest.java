/*
 * Encodes ad responses byte by byte and checks what ResponseAdMsg.fillByStream makes of them:
 * every field read back and the stream closed, no body read for another version or for status 0,
 * and fields before a truncation kept. response() appends one full message to out in the order the
 * decoder reads it.
 */
package com.jallatix.android.ads.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class ResponseAdMsgTest
{

	/**
	 * Written low byte first as 0x10, 0xFF, 0x80, 0x01, two of its bytes have the top bit set, so
	 * sign-extending bytes while decoding would not give AD_ID back.
	 */
	private static final int AD_ID = 0x0180FF10;

	/**
	 * JUnit makes a new instance per test, so out starts empty and response() runs at most once
	 * per test.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private void writeInt(final int value)
	{
		for (int i = 0; i < 4; i++)
			out.write(value >>> (8 * i));
	}

	/**
	 * The strings used are ASCII, so length() equals the number of bytes written.
	 */
	private void writeString(final String value)
	{
		writeInt(value.length());
		out.write(value.getBytes(), 0, value.length());
	}

	private byte[] response(final int version, final int status)
	{
		out.write(version);
		out.write(status);
		writeInt(AD_ID);
		out.write(3);
		writeString("<b>ad</b>");
		out.write(2);
		writeString("<a>click</a>");
		writeString("check");
		writeInt(320);
		writeInt(50);
		writeInt(30);
		writeString("ext");
		writeInt(4);
		writeInt(5);
		writeInt(16);
		writeInt(17);
		writeString("http://logo");
		return out.toByteArray();
	}

	private static ResponseAdMsg decode(final byte[] bytes)
	{
		ResponseAdMsg msg = new ResponseAdMsg();
		msg.fillByStream(new ByteArrayInputStream(bytes));
		return msg;
	}

	@Test
	public void decodesEveryFieldAndClosesTheStream()
	{
		// A one-element array lets the anonymous subclass record the close call, since it may only
		// capture an effectively final local.
		final boolean[] closed = new boolean[1];
		ResponseAdMsg msg = new ResponseAdMsg();
		msg.fillByStream(new ByteArrayInputStream(response(1, 9))
		{
			@Override
			public void close()
			{
				closed[0] = true;
			}
		});

		assertEquals(1, msg.getProtocolVersion());
		assertEquals(9, msg.getStatusID());
		assertEquals(AD_ID, msg.getAdID());
		assertEquals(3, msg.getAdType());
		assertEquals("<b>ad</b>", msg.getDefaultHTML());
		assertEquals(2, msg.getActionType().getValue());
		assertEquals("<a>click</a>", msg.getClickHTML());
		assertEquals("check", msg.getCheckCode());
		assertEquals(320, msg.getLandingWidth());
		assertEquals(50, msg.getLandingHeight());
		assertEquals(30, msg.getIntervalTime());
		assertEquals(4, msg.getTrackType());
		assertEquals(5, msg.getTrackTimeType());
		assertEquals(16, msg.getLogoWight());
		assertEquals(17, msg.getLogoHeight());
		assertEquals("http://logo", msg.getLogoURL());
		assertTrue(closed[0]);
	}

	@Test
	public void otherVersionReadsNoBody()
	{
		ResponseAdMsg msg = new ResponseAdMsg();
		// Presetting 9 tells a reset to 0 apart from a field that was never touched.
		msg.setStatusID((byte) 9);
		msg.fillByStream(new ByteArrayInputStream(response(2, 9)));
		assertEquals(0, msg.getStatusID());
		assertEquals(0, msg.getAdID());
	}

	@Test
	public void statusZeroReadsNoBody()
	{
		ResponseAdMsg msg = decode(response(1, 0));
		assertEquals(0, msg.getStatusID());
		assertEquals(0, msg.getAdID());
	}

	@Test
	public void cutStreamKeepsTheFieldsReadBeforeTheCut()
	{
		// The prefix bytes total 25 and <a>click</a> has 12 bytes, so cutting at 30 leaves 5 of
		// them; the test expects an empty click HTML, not a partial one.
		byte[] full = response(1, 9);
		// cut inside the click HTML, which starts after 1 + 1 + 4 + 1 + 13 + 1 + 4 bytes
		ResponseAdMsg msg = decode(Arrays.copyOf(full, 30));
		assertEquals(AD_ID, msg.getAdID());
		assertEquals("<b>ad</b>", msg.getDefaultHTML());
		assertEquals(2, msg.getActionType().getValue());
		assertEquals("", msg.getClickHTML());
	}
}
