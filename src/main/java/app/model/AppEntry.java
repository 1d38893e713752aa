/*
 * A plain holder for an app's display label and package name.
 */
package app.model;

/**
 * One installed app as the booster lists it.
 */
public class AppEntry {
	public CharSequence label;
	public String packageName;
}
