/*
 * Writes debug lines through java.util.logging at FINE, passing tag and message as parameters {0}
 * and {1}; the default INFO threshold hides them.
 */
package com.jallatix.android.ads.msg;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JallaTixUtility
{

	private static final Logger LOGGER = Logger.getLogger(JallaTixUtility.class.getName());

	public static void DebugLog(final String tag, final String msg)
	{
		LOGGER.log(Level.FINE, "{0} {1}", new Object[] { tag, msg });
	}

}
