/*
 * Compares AppInfo objects by app label with the second argument first, so a sort puts labels in
 * descending order.
 */
package app.task;

import modules.booster.main.model.AppInfo;

import java.util.Comparator;

public final class AppNameComparator implements Comparator {
	public static final Comparator INSTANCE = new AppNameComparator();

	@Override
	public final int compare(Object first, Object second) {
		return ((AppInfo) second).app.label.toString().compareTo(((AppInfo) first).app.label.toString());
	}
}
