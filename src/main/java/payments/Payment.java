package payments;

import java.util.List;

import vt.b_2;

/**
 * No setters or constructor, so every private field stays null unless filled by reflection; only
 * three have getters.
 */
final public class Payment {

	@b_2("id")
	private String id;
	@b_2("entity")
	private String entity;
	@b_2("amount")
	private Integer amount;
	@b_2("amount_paid")
	private Integer amountPaid;
	@b_2("amount_due")
	private Integer amountDue;
	@b_2("currency")
	private String currency;
	@b_2("receipt")
	private Object receipt;
	@b_2("offer_id")
	private Object offerId;
	@b_2("status")
	private String status;
	@b_2("attempts")
	private Integer attempts;
	@b_2("notes")
	private List<Object> notes;
	@b_2("created_at")
	private Integer createdAt;
	@b_2("transfers")
	private TransferList transfers;

	public Integer getAmountPaid() {
		return amountPaid;
	}

	public String getStatus() {
		return status;
	}

	public TransferList getTransfers() {
		return transfers;
	}
}
