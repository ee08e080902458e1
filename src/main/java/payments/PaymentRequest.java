package payments;

import java.util.ArrayList;
import java.util.List;

import vt.b_2;

final public class PaymentRequest {

	/**
	 * The Integer fields stay null until their setters run.
	 */
	@b_2("amount")
	private Integer amount;
	@b_2("currency")
	private String currency;
	@b_2("transfers")
	private List<Transfer> transfers = new ArrayList<>();
	@b_2("payment_capture")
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

	public void setTransfers(ArrayList transfers) {
		this.transfers = transfers;
	}

	public void setPaymentCapture(Integer paymentCapture) {
		this.paymentCapture = paymentCapture;
	}

}
