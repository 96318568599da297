/*
 * Base for messages decoded from a stream: stores the protocol version byte and leaves reading the
 * rest to fillByStream in each subclass.
 */
package com.jallatix.android.ads.msg;

import java.io.InputStream;

public abstract class AbsMessageVO
{

	public static final byte CurrentVersion = 1;

	private byte protocolVersion;

	public byte getProtocolVersion()
	{
		return protocolVersion;
	}

	public void setProtocolVersion(final byte protocolVersion)
	{
		this.protocolVersion = protocolVersion;
	}

	public abstract void fillByStream(final InputStream inStream);

}
