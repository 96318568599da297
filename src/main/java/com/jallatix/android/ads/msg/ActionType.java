/*
 * Wraps one byte value that is set only in the constructor.
 */
package com.jallatix.android.ads.msg;

public final class ActionType
{

	private final byte value;

	public ActionType(final byte value)
	{
		this.value = value;
	}

	public byte getValue()
	{
		return value;
	}

}
