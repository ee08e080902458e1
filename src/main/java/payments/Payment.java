/*
 * Gson-mapped payment response exposing the paid amount, status and nested transfers; the other
 * fields are read only by Gson.
 */
package payments;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final public class Payment {

	@SerializedName("id")
	private String id;
	@SerializedName("entity")
	private String entity;
	/**
	 * Boxed types stay null when the key is missing, so callers of getAmountPaid must handle null.
	 */
	@SerializedName("amount")
	private Integer amount;
	@SerializedName("amount_paid")
	private Integer amountPaid;
	@SerializedName("amount_due")
	private Integer amountDue;
	@SerializedName("currency")
	private String currency;
	@SerializedName("receipt")
	private Object receipt;
	@SerializedName("offer_id")
	private Object offerId;
	@SerializedName("status")
	private String status;
	@SerializedName("attempts")
	private Integer attempts;
	@SerializedName("notes")
	private List<Object> notes;
	@SerializedName("created_at")
	private Integer createdAt;
	/**
	 * The transfer list's items are parsed as Refund objects.
	 */
	@SerializedName("transfers")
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
