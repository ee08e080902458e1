/*
 * Gson-mapped list wrapper with entity and count; its items are parsed as Refund entries and
 * exposed by getItems.
 */
package payments;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final public class TransferList {

	@SerializedName("entity")
	private String entity;
	@SerializedName("count")
	private Integer count;
	@SerializedName("items")
	private List<Refund> items;

	public List<Refund> getItems() {
		return items;
	}
}
