/*
 * Callback with one method that receives a Plan when invoked.
 */
package callbacks2;

import app.listing.Plan;

public interface SecondListener {
	void onSecond(Plan plan);
}
