// Stand-in for an outside SDK with no jar, called when the home screen starts: does nothing.
package zl.kk.ss;

import android.app.Activity;

public class maatat {

	public static void g(Activity activity) {
	}
}
