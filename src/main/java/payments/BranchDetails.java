package payments;

import vt.b_2;

final public class BranchDetails {

	@b_2("branch")
	private final String branch;
	@b_2("name")
	private final String name;

	/**
	 * Both fields are final and set only here, so every instance holds the same values.
	 */
	public BranchDetails() {
		this.branch = "";
		this.name = "";
	}
}
