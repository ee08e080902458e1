/*
 * Gson-mapped transfer leg placed into a PaymentRequest; the constructor creates empty notes and
 * an empty linked-account-notes list.
 */
package payments;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

final public class Transfer {

	@SerializedName("account")
	private String account;
	@SerializedName("amount")
	private Integer amount;
	@SerializedName("currency")
	private String currency;
	@SerializedName("on_hold")
	private Boolean onHold;
	@SerializedName("on_hold_until")
	private Integer onHoldUntil;
	@SerializedName("notes")
	private BranchDetails notes;
	@SerializedName("linked_account_notes")
	private List<String> linkedAccountNotes;

	public Transfer() {
		this.notes = new BranchDetails();
		this.linkedAccountNotes = new ArrayList<>();
	}

	/**
	 * The only currency setter, and it fixes the currency to INR.
	 */
	public void setCurrencyInr() {
		currency = "INR";
	}

	/**
	 * Returns the live list, so callers add notes in place.
	 */
	public List<String> getLinkedAccountNotes() {
		return linkedAccountNotes;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setOnHold(Boolean onHold) {
		this.onHold = onHold;
	}

	/**
	 * Stored as given, with no check against onHold.
	 */
	public void setOnHoldUntil(Integer onHoldUntil) {
		this.onHoldUntil = onHoldUntil;
	}
}
