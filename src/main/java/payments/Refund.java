package payments;

import java.util.List;

import vt.b_2;

/**
 * Only settlementStatus can be read; every other field is private with no accessor and starts
 * null.
 */
final public class Refund {

	@b_2("id")
	private String id;
	@b_2("entity")
	private String entity;
	@b_2("status")
	private String status;
	@b_2("source")
	private String source;
	@b_2("recipient")
	private String recipient;
	@b_2("amount")
	private Integer amount;
	@b_2("currency")
	private String currency;
	@b_2("amount_reversed")
	private Integer amountReversed;
	@b_2("fees")
	private Integer fees;
	@b_2("tax")
	private Integer tax;
	@b_2("on_hold")
	private Boolean onHold;
	@b_2("on_hold_until")
	private Object onHoldUntil;
	@b_2("settlement_status")
	private String settlementStatus;
	@b_2("recipient_settlement_id")
	private Object recipientSettlementId;
	/**
	 * Reuses BranchDetails, so only its branch and name fields are kept for notes.
	 */
	@b_2("notes")
	private BranchDetails notes;
	@b_2("linked_account_notes")
	private List<String> linkedAccountNotes;
	@b_2("created_at")
	private Integer createdAt;
	@b_2("processed_at")
	private Integer processedAt;
	@b_2("error")
	private Error error;

	public String getSettlementStatus() {
		return settlementStatus;
	}
}
