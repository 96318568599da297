/*
 * Reverse lookup: walks every entry once and collects, in the map's iteration order, each key
 * whose value equals the one given.
 */
package com.bravator.sdk.pojoxml.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapUtils {

	/**
	 * every key whose value equals value; empty when there is none
	 */
	public static List getKeysFromValue(final Map map, final Object value) {
		List keys = new ArrayList();
		Iterator entries = map.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			// value must not be null, since equals is called on it; null map values simply never
			// match.
			if (value.equals(entry.getValue())) {
				keys.add(entry.getKey());
			}
		}
		return keys;
	}
}
