/*
 * Gson-mapped branch and name pair that the constructor fixes to empty strings, with no code here
 * to change them.
 */
package payments;

import com.google.gson.annotations.SerializedName;

final public class BranchDetails {

	@SerializedName("branch")
	private final String branch;
	@SerializedName("name")
	private final String name;

	public BranchDetails() {
		this.branch = "";
		this.name = "";
	}
}
