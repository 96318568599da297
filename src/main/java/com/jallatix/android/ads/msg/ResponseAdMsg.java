/*
 * Holds one ad response decoded from a binary stream and exposes its fields through getters and
 * setters. fillByStream reads a version byte and, only when it equals CurrentVersion, a status
 * byte. A non-zero status is followed by the ad body, in which 32-bit integers are decoded
 * little-endian by readLittleEndianInt and strings are read as length-prefixed US-ASCII through
 * readBytes. The stream is closed at the end of every call, whether parsing succeeded or not. The
 * string getters replace a null field with the empty string and store it.
 */
package com.jallatix.android.ads.msg;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ResponseAdMsg extends AbsMessageVO implements IResAdMsg
{

	private byte statusId;
	private int adId;
	private byte adType;
	private String defaultHTML;
	private ActionType actionType;
	private String clickHTML;
	private String checkCode;
	private int landingWidth;
	private int landingHeight;
	private int intervalTime;
	private int trackType;
	private int trackTimeType;
	private int logoWight;
	private int logoHeight;
	private String logoURL;

	public ResponseAdMsg()
	{
	}

	private int readLittleEndianInt(DataInputStream dis)
			throws IOException
	{
		// Each byte is stored as a signed int, so the & 255 masks below are required. Without them
		// a byte such as 0xFF, read as -1, would sign-extend and set all the higher bits.
		int[] bytes = new int[4];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = dis.readByte();
		// The first byte read is the least significant, so the bytes 01 02 00 00 decode to 0x0201
		// = 513.
		return (bytes[3] & 255) << 24 | (bytes[2] & 255) << 16
				| (bytes[1] & 255) << 8 | bytes[0] & 255;
	}

	private byte[] readBytes(DataInputStream dis, int length)
			throws IOException
	{
		// A declared length of 0 returns an empty array without reading anything.
		if (length < 0)
			throw new IOException("Invalid length: " + length);
		// The buffer is capped at 8192 bytes and the output grows only as bytes arrive. A large
		// declared length on a short stream therefore ends in EOFException rather than a large
		// up-front allocation.
		int chunk = Math.min(length, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int remaining = length;
		while (remaining > 0)
		{
			// read may return fewer bytes than asked for, so the loop keeps reading until exactly
			// length bytes have been collected.
			int n = dis.read(buf, 0, Math.min(remaining, buf.length));
			if (n < 0)
				throw new EOFException();
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Fields are read strictly in wire order, and each length-prefixed string takes a
	 * little-endian length followed by that many bytes. Any failure resets the status to 0: fields
	 * read so far keep their new values and later ones keep their old values.
	 */
	@Override
	public void fillByStream(final InputStream inStream)
	{
		DataInputStream dis = null;
		try
		{
			JallaTixUtility.DebugLog("ResponseAD:", "begion-------------------");
			// The status is reset first, so a version mismatch or a failure before the status byte
			// is read leaves the status at 0.
			setStatusID((byte) 0);
			dis = new DataInputStream(inStream);
			setProtocolVersion(dis.readByte());

			// With any other version nothing more is read, and the status stays 0.
			if (getProtocolVersion() == CurrentVersion)
			{

				JallaTixUtility.DebugLog("ResponseAD", "ProtocolVersion: "
						+ getProtocolVersion());

				setStatusID(dis.readByte());
				// A status of 0 means no ad body follows, so the remaining fields keep their
				// previous values.
				if (getStatusID() != 0)
				{
					JallaTixUtility.DebugLog("ResponseAD", "StatusID: "
							+ getStatusID());

					setAdID(readLittleEndianInt(dis));

					JallaTixUtility.DebugLog("ResponseAD", "AdID: " + getAdID());
					setAdType(dis.readByte());
					JallaTixUtility.DebugLog("ResponseAdMsg", "AdType: "
							+ getAdType());
					int defaultHTMLLength = readLittleEndianInt(dis);

					byte[] defaultHTMLArr = readBytes(dis, defaultHTMLLength);

					setDefaultHTML(new String(defaultHTMLArr, "US-ASCII"));
					JallaTixUtility.DebugLog("ResponseAD", "defaultHTML: "
							+ getDefaultHTML());
					// The action type is one raw byte wrapped in an ActionType.
					setActionType(new ActionType(dis.readByte()));
					int clickHTMLLength = readLittleEndianInt(dis);

					byte[] clickHTMLArr = readBytes(dis, clickHTMLLength);

					setClickHTML(new String(clickHTMLArr, "US-ASCII"));
					JallaTixUtility.DebugLog("ResponseAD", "clickHTML: "
							+ getClickHTML());
					int checkCodeLength = readLittleEndianInt(dis);

					byte[] checkCodeArr = readBytes(dis, checkCodeLength);
					setCheckCode(new String(checkCodeArr, "US-ASCII"));
					// The landing size and interval are three consecutive little-endian ints with
					// no length prefix.
					setLandingWidth(readLittleEndianInt(dis));
					setLandingHeight(readLittleEndianInt(dis));
					setIntervalTime(readLittleEndianInt(dis));

					int extLength = readLittleEndianInt(dis);

					// The extension block is read and discarded. It still has to be consumed so
					// that the track and logo fields read from the right offset.
					if (extLength != 0)
					{
						readBytes(dis, extLength);
					}
					setTrackType(readLittleEndianInt(dis));
					setTrackTimeType(readLittleEndianInt(dis));
					setLogoWight(readLittleEndianInt(dis));
					setLogoHeight(readLittleEndianInt(dis));
					// The logo URL is the last field, so bytes left after it in the stream are not
					// read.
					int logoURLLength = readLittleEndianInt(dis);
					byte[] logoURLArr = readBytes(dis, logoURLLength);
					setLogoURL(new String(logoURLArr, "US-ASCII"));
					JallaTixUtility.DebugLog("ResponseAD", "logoURLArr: "
							+ getLogoURL());
					JallaTixUtility.DebugLog("ResponseAD:", "end-------------------");
				}
			}
		} catch (Throwable e)
		{
			// status 0 marks the ad as broken, as it means no ad body; the stream is closed below
			setStatusID((byte) 0);
		} finally
		{
			// Closing the DataInputStream also closes the wrapped inStream, so the caller cannot
			// read from it after this call.
			if (dis != null)
			{
				try
				{
					dis.close();
				} catch (Exception e2)
				{
					JallaTixUtility.DebugLog("inStream Close Error",
							e2.getMessage());
				}
			}
		}
	}

	public final ActionType getActionType()
	{
		return actionType;
	}

	public final int getAdID()
	{
		return adId;
	}

	public final byte getAdType()
	{
		return adType;
	}

	public final String getCheckCode()
	{
		// A null field is replaced by "" and stored, so later calls return the same empty string.
		// The same holds for the other string getters.
		if (checkCode == null)
		{
			checkCode = "";
		}
		return checkCode;
	}

	public final String getClickHTML()
	{
		if (clickHTML == null)
		{
			clickHTML = "";
		}
		return clickHTML;
	}

	public final String getDefaultHTML()
	{
		if (defaultHTML == null)
		{
			defaultHTML = "";
		}
		return defaultHTML;
	}

	public final int getIntervalTime()
	{
		return intervalTime;
	}

	public final int getLandingHeight()
	{
		return landingHeight;
	}

	public final int getLandingWidth()
	{
		return landingWidth;
	}

	public int getLogoHeight()
	{
		return logoHeight;
	}

	public String getLogoURL()
	{
		if (logoURL == null)
		{
			logoURL = "";
		}
		return logoURL;
	}

	public int getLogoWight()
	{
		return logoWight;
	}

	@Override
	public final byte getStatusID()
	{
		return statusId;
	}

	@Override
	public int getTrackTimeType()
	{
		return trackTimeType;
	}

	@Override
	public int getTrackType()
	{
		return trackType;
	}

	public final void setActionType(final ActionType actionType)
	{
		this.actionType = actionType;
	}

	public final void setAdID(final int adID)
	{
		this.adId = adID;
	}

	public final void setAdType(final byte adType)
	{
		this.adType = adType;
	}

	public final void setCheckCode(final String checkCode)
	{
		this.checkCode = checkCode;
	}

	public final void setClickHTML(final String clickHTML)
	{
		this.clickHTML = clickHTML;
	}

	public final void setDefaultHTML(final String defaultHTML)
	{
		this.defaultHTML = defaultHTML;
	}

	public final void setIntervalTime(final int intervalTime)
	{
		this.intervalTime = intervalTime;
	}

	public final void setLandingHeight(final int landingHeight)
	{
		this.landingHeight = landingHeight;
	}

	public final void setLandingWidth(final int landingWidth)
	{
		this.landingWidth = landingWidth;
	}

	public void setLogoHeight(int logoHeight)
	{
		this.logoHeight = logoHeight;
	}

	public void setLogoURL(String logoURL)
	{
		this.logoURL = logoURL;
	}

	public void setLogoWight(int logoWight)
	{
		this.logoWight = logoWight;
	}

	public final void setStatusID(final byte statusID)
	{
		this.statusId = statusID;
	}

	public final void setTrackTimeType(final int trackTimeType)
	{
		this.trackTimeType = trackTimeType;
	}

	public final void setTrackType(final int trackType)
	{
		this.trackType = trackType;
	}

}
