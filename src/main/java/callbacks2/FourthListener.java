/*
 * Callback with one method that receives a Stream when invoked.
 */
package callbacks2;

import app.listing.Stream;

public interface FourthListener {
	void onFourth(Stream stream);
}
