package app.task;

import app.model.WhiteListEntry;

import java.util.Comparator;

/**
 * Compares second to first, so labels sort in descending order.
 */
public final class ReverseAppNameComparator implements Comparator {
	public static final Comparator INSTANCE = new ReverseAppNameComparator();

	@Override
	public final int compare(Object first, Object second) {
		return ((WhiteListEntry) second).entry.label.toString().compareTo(((WhiteListEntry) first).entry.label.toString());
	}
}
