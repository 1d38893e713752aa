/*
 * Holds PackageCallback, an interface that receives a single package name.
 */
package app.task;

public class PackageCallbacks {
	public PackageCallbacks() {
	}

	public interface PackageCallback {
		void onPackage(String packageName);
	}
}
