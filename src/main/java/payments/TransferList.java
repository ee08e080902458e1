package payments;

import java.util.List;

import vt.b_2;

final public class TransferList {

	@b_2("entity")
	private String entity;
	@b_2("count")
	private Integer count;
	@b_2("items")
	private List<Refund> items;

	/**
	 * Returns the stored list itself, not a copy, so callers' changes show through.
	 */
	public List<Refund> getItems() {
		return items;
	}
}
