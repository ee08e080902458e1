/*
 * Holds a special-discount banner: a title, a message and a flag for whether it is shown.
 */
package app.model;

public final class SpecialOffer {
	
	private String specialDiscountMessage;
	
	/**
	 * A primitive boolean, so it defaults to false and cannot be null, unlike the boxed show flags
	 * in the pricing classes.
	 */
	private boolean specialDiscountShow;
	
	private String specialDiscountTitle;
	
	
	public final String getSpecialDiscountMessage() {
		return this.specialDiscountMessage;
	}
	
	public final boolean getSpecialDiscountShow() {
		return this.specialDiscountShow;
	}
	
	public final String getSpecialDiscountTitle() {
		return this.specialDiscountTitle;
	}
	
	public final void setSpecialDiscountMessage(String specialDiscountMessage) {
		this.specialDiscountMessage = specialDiscountMessage;
	}
	
	public final void setSpecialDiscountShow(boolean specialDiscountShow) {
		this.specialDiscountShow = specialDiscountShow;
	}
	
	public final void setSpecialDiscountTitle(String specialDiscountTitle) {
		this.specialDiscountTitle = specialDiscountTitle;
	}
}
