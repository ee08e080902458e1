/*
 * Gson-mapped account payload whose constructor creates the business and bank details, so callers
 * fill them through the getters.
 */
package payments;

import com.google.gson.annotations.SerializedName;

final public class Account2 {

	@SerializedName("name")
	private String name;
	@SerializedName("email")
	private String email;
	/**
	 * Defaults to true and has no setter, so it serializes as accepted unless Gson reads false.
	 */
	@SerializedName("tnc_accepted")
	private boolean tncAccepted = true;
	@SerializedName("account_details")
	private BusinessDetails accountDetails;
	@SerializedName("bank_account")
	private BankAccount bankAccount;
	/**
	 * Transient, so Gson neither writes nor reads it.
	 */
	public transient String cacheKey;

	public Account2() {
		this.accountDetails = new BusinessDetails();
		this.bankAccount = new BankAccount();
	}

	public BusinessDetails getAccountDetails() {
		return accountDetails;
	}

	public BankAccount getBankAccount() {
		return bankAccount;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}
}
