/*
 * Both helpers are static and stateless; lines reads Robolectric's ShadowLog, whose entries for a
 * tag count from the start of the test.
 */
package com.elritia.phoenix.ads;

import android.app.Activity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's part in the tests: its native stand-in, its Activity, and the log lines under a tag from
 * a given one on, the engine's without "<Class>.native".
 */
class Events
{
	static Activity start()
	{
		System.loadLibrary("phoenix");
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static List<String> lines(String tag, int from)
	{
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg.replaceFirst("^\\w+\\.native", ""));
		// Returns a view from the given index on; an index past the end throws
		// IndexOutOfBoundsException.
		return lines.subList(from, lines.size());
	}
}
