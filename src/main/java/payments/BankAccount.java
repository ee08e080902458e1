/*
 * Gson-mapped bank account written under snake_case keys; only the beneficiary name has a getter,
 * and the other three fields are set-only.
 */
package payments;

import com.google.gson.annotations.SerializedName;

final public class BankAccount {

	@SerializedName("beneficiary_name")
	private String beneficiaryName;
	@SerializedName("account_type")
	private String accountType;
	@SerializedName("account_number")
	private String accountNumber;
	@SerializedName("ifsc_code")
	private String ifscCode;

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	/**
	 * Setters store each value as given, with no format check on type, number or code.
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}
}
