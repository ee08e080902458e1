/*
 * Data holder for a feature card with a title, a description and two plan flags.
 */
package app.model;

public final class FeatureCard {
	private String description;
	/**
	 * Boxed Booleans with no default, so free and professional stay null until set, and unboxing
	 * them unchecked throws NullPointerException.
	 */
	private Boolean free;
	private Boolean professional;
	private String title;

	public final String getDescription() {
		return this.description;
	}

	public final Boolean getFree() {
		return this.free;
	}

	public final Boolean getProfessional() {
		return this.professional;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setFree(Boolean free) {
		this.free = free;
	}

	public final void setProfessional(Boolean professional) {
		this.professional = professional;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
}
