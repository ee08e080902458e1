/*
 * Callback with one method that receives a Country when invoked.
 */
package callbacks2;

import app.listing.Country;

public interface ThirdListener {
	void onThird(Country country);
}
