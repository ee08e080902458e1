package payments;

import java.util.List;

import org.json.JSONObject;

import vt.b_2;

final public class Partner {

	@b_2("id")
	private String id;
	@b_2("entity")
	private String entity;
	@b_2("name")
	private String name;
	@b_2("email")
	private String email;
	@b_2("live")
	private Boolean live;
	@b_2("managed")
	private Boolean managed;
	@b_2("tnc_accepted")
	private Boolean tncAccepted;
	@b_2("notes")
	private List<Object> notes;
	@b_2("dashboard_access")
	private Boolean dashboardAccess;
	@b_2("allow_reversals")
	private Boolean allowReversals;
	/**
	 * Transient and unannotated, so standard serialization leaves it out; only id has a getter.
	 */
	public transient JSONObject rawJson;

	public String getId() {
		return id;
	}
}
