package payments;

import vt.b_2;

final public class BusinessDetails {

	@b_2("business_name")
	private String businessName;
	@b_2("business_type")
	private String businessType;

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	/**
	 * The only way to set the type; it stays null until called.
	 */
	public void setIndividualType() {
		this.businessType = "individual";
	}
}
