/*
 * Gson-mapped business name and type.
 */
package payments;

import com.google.gson.annotations.SerializedName;

final public class BusinessDetails {

	@SerializedName("business_name")
	private String businessName;
	@SerializedName("business_type")
	private String businessType;

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	/**
	 * The only way to set the type, and it always writes the literal individual.
	 */
	public void setIndividualType() {
		this.businessType = "individual";
	}
}
