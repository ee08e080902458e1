/*
 * Plain data holder for contact-us content: email, phone number, button label, body text and a
 * flag for whether the section is shown. Every field starts as null or false until it is set, and
 * nothing here validates or formats the values.
 */
package app.model;

public final class ContactInfo {
	private String contactEmail;
	private String contactPhoneNo;
	private String contactUSButtonText;
	private String contactUSText;
	/**
	 * Defaults to false, so the section stays hidden unless a caller sets this flag.
	 */
	private boolean showContactUs;

	public final String getContactEmail() {return this.contactEmail;}

	public final String getContactPhoneNo() {return this.contactPhoneNo;}

	public final String getContactUSButtonText() {return this.contactUSButtonText;}

	public final String getContactUSText() {return this.contactUSText;}

	public final boolean getShowContactUs() {return this.showContactUs;}

	public final void setContactEmail(String contactEmail) {this.contactEmail = contactEmail;}

	public final void setContactPhoneNo(String contactPhoneNo) {this.contactPhoneNo = contactPhoneNo;}

	public final void setContactUSButtonText(String contactUSButtonText) {this.contactUSButtonText = contactUSButtonText;}

	public final void setContactUSText(String contactUSText) {this.contactUSText = contactUSText;}

	public final void setShowContactUs(boolean showContactUs) {this.showContactUs = showContactUs;}
}
