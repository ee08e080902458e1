/*
 * Gson-mapped transfer entry read from a payment's transfer list; only the settlement status has a
 * getter, and Gson alone fills all other fields.
 */
package payments;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final public class Refund {

	@SerializedName("id")
	private String id;
	@SerializedName("entity")
	private String entity;
	@SerializedName("status")
	private String status;
	@SerializedName("source")
	private String source;
	@SerializedName("recipient")
	private String recipient;
	@SerializedName("amount")
	private Integer amount;
	@SerializedName("currency")
	private String currency;
	@SerializedName("amount_reversed")
	private Integer amountReversed;
	@SerializedName("fees")
	private Integer fees;
	@SerializedName("tax")
	private Integer tax;
	@SerializedName("on_hold")
	private Boolean onHold;
	/**
	 * Object fields accept whatever JSON value arrives, including null.
	 */
	@SerializedName("on_hold_until")
	private Object onHoldUntil;
	@SerializedName("settlement_status")
	private String settlementStatus;
	@SerializedName("recipient_settlement_id")
	private Object recipientSettlementId;
	/**
	 * Notes map to the branch and name pair in BranchDetails.
	 */
	@SerializedName("notes")
	private BranchDetails notes;
	@SerializedName("linked_account_notes")
	private List<String> linkedAccountNotes;
	/**
	 * Timestamps are boxed Integers and are null when absent.
	 */
	@SerializedName("created_at")
	private Integer createdAt;
	@SerializedName("processed_at")
	private Integer processedAt;
	@SerializedName("error")
	private Error error;

	/**
	 * Returns null when the response had no settlement_status.
	 */
	public String getSettlementStatus() {
		return settlementStatus;
	}
}
