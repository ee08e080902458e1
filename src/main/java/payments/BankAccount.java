package payments;

import vt.b_2;

/**
 * Only the beneficiary name has a getter; the other fields are set here but never read back in
 * this class.
 */
final public class BankAccount {

	@b_2("beneficiary_name")
	private String beneficiaryName;
	@b_2("account_type")
	private String accountType;
	@b_2("account_number")
	private String accountNumber;
	@b_2("ifsc_code")
	private String ifscCode;

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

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
