/*
 * Gson-mapped partner record filled by reflection; only id is readable, and the boxed Boolean
 * fields stay null when their keys are absent.
 */
package payments;

import java.util.List;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

final public class Partner {

	@SerializedName("id")
	private String id;
	@SerializedName("entity")
	private String entity;
	@SerializedName("name")
	private String name;
	@SerializedName("email")
	private String email;
	@SerializedName("live")
	private Boolean live;
	@SerializedName("managed")
	private Boolean managed;
	@SerializedName("tnc_accepted")
	private Boolean tncAccepted;
	@SerializedName("notes")
	private List<Object> notes;
	@SerializedName("dashboard_access")
	private Boolean dashboardAccess;
	@SerializedName("allow_reversals")
	private Boolean allowReversals;
	/**
	 * Transient, so Gson skips it; callers assign it directly.
	 */
	public transient JSONObject rawJson;

	public String getId() {
		return id;
	}
}
