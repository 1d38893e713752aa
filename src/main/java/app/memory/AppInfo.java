/*
 * Holds one installed package for the memory tools: its package name, an optional icon, and
 * whether the system marks it as a system app.
 */
package app.memory;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppInfo {
	public Context context;
	public String packageName = "";
	public Drawable icon;
	public boolean systemApp;

	public AppInfo(Context context, String packageName, Drawable icon, boolean systemApp) {
		this.context = context;
		this.packageName = packageName;
		this.icon = icon;
		this.systemApp = systemApp;
	}

}
