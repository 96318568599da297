/*
 * Exposes a response's status byte and its two track type values.
 */
package com.jallatix.android.ads.msg;

public interface IResAdMsg
{

	byte getStatusID();

	int getTrackType();

	int getTrackTimeType();

}
