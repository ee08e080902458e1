/*
 * Mutable holder for a testimonial: the comment, who gave it, their organization and a sort order.
 */
package app.model;

public final class Testimonial {
	private String comment;
	private String name;
	/**
	 * A primitive int, so an unset order is 0 rather than null, unlike the boxed order in
	 * FaqEntry.
	 */
	private int order;
	private String organization;

	public final String getComment() {
		return this.comment;
	}

	public final String getName() {
		return this.name;
	}

	public final int getOrder() {
		return this.order;
	}

	public final String getOrganization() {
		return this.organization;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setOrder(int order) {
		this.order = order;
	}

	public final void setOrganization(String organization) {
		this.organization = organization;
	}
}
