/*
 * Callback with one method that receives a Subject when invoked.
 */
package callbacks2;

import app.listing.Subject;

public interface FifthListener {
	void onFifth(Subject subject);
}
