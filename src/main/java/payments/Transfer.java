package payments;

import java.util.ArrayList;
import java.util.List;

import vt.b_2;

final public class Transfer {

	@b_2("account")
	private String account;
	@b_2("amount")
	private Integer amount;
	@b_2("currency")
	private String currency;
	@b_2("on_hold")
	private Boolean onHold;
	@b_2("on_hold_until")
	private Integer onHoldUntil;
	@b_2("notes")
	private BranchDetails notes;
	@b_2("linked_account_notes")
	private List<String> linkedAccountNotes;

	/**
	 * Notes and the list start non-null, so the list from getLinkedAccountNotes can be added to
	 * directly.
	 */
	public Transfer() {
		this.notes = new BranchDetails();
		this.linkedAccountNotes = new ArrayList<>();
	}

	/**
	 * The only way to set the currency; it stays null until this runs.
	 */
	public void setCurrencyInr() {
		currency = "INR";
	}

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

	public void setOnHoldUntil(Integer onHoldUntil) {
		this.onHoldUntil = onHoldUntil;
	}
}
