/*
 * Callback with one method that receives a Board when invoked.
 */
package callbacks2;

import app.listing.Board;

public interface FirstListener {
	void onFirst(Board board);
}
