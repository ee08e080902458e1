/*
 * Gson-mapped payment request that is built through setters before being serialized.
 */
package payments;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

final public class PaymentRequest {

	@SerializedName("amount")
	private Integer amount;
	@SerializedName("currency")
	private String currency;
	/**
	 * Starts empty, so an unset list serializes as []; setTransfers replaces the list rather than
	 * adding to it.
	 */
	@SerializedName("transfers")
	private List<Transfer> transfers = new ArrayList<>();
	/**
	 * Left null unless set; Gson by default omits null fields from its output.
	 */
	@SerializedName("payment_capture")
	private Integer paymentCapture;

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setTransfers(List<Transfer> transfers) {
		this.transfers = transfers;
	}

	public void setPaymentCapture(Integer paymentCapture) {
		this.paymentCapture = paymentCapture;
	}

}
