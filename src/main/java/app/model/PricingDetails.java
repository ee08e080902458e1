/*
 * Mutable holder for a pricing entry that adds per-month prices in both currencies and a free-text
 * note to the actual and discounted prices, discount percentage and flags. Every amount is a
 * string, so formatting and currency symbols are left to the code that fills and displays it.
 */
package app.model;

public final class PricingDetails {
	
	private String actualPriceDollar;
	
	private String actualPriceRupees;
	
	/**
	 * Unlike PricingBasic and PricingFull, the coming-soon flag here is named comingSoonNew, so
	 * code that copies between these classes must map it by hand. It defaults to Boolean.FALSE.
	 */
	private Boolean comingSoonNew = Boolean.FALSE;
	
	private String discountPercent;
	
	private String discountPriceRupees;
	
	private String discountedPriceDollar;
	
	/**
	 * Has no default and stays null until set.
	 */
	private String note;
	
	/**
	 * Per-month values are stored separately from the totals, and nothing here keeps the two
	 * consistent.
	 */
	private String perMonthPriceDollar;
	
	private String perMonthPriceRupees;
	
	/**
	 * Defaults to Boolean.FALSE, but setShow can still store null.
	 */
	private Boolean show = Boolean.FALSE;
	
	
	public final String getActualPriceDollar() {
		return this.actualPriceDollar;
	}
	
	public final String getActualPriceRupees() {
		return this.actualPriceRupees;
	}
	
	public final Boolean getComingSoonNew() {
		return this.comingSoonNew;
	}
	
	public final String getDiscountPercent() {
		return this.discountPercent;
	}
	
	public final String getDiscountPriceRupees() {
		return this.discountPriceRupees;
	}
	
	public final String getDiscountedPriceDollar() {
		return this.discountedPriceDollar;
	}
	
	public final String getNote() {
		return this.note;
	}
	
	public final String getPerMonthPriceDollar() {
		return this.perMonthPriceDollar;
	}
	
	public final String getPerMonthPriceRupees() {
		return this.perMonthPriceRupees;
	}
	
	public final Boolean getShow() {
		return this.show;
	}
	
	public final void setActualPriceDollar(String actualPriceDollar) {
		this.actualPriceDollar = actualPriceDollar;
	}
	
	public final void setActualPriceRupees(String actualPriceRupees) {
		this.actualPriceRupees = actualPriceRupees;
	}
	
	public final void setComingSoonNew(Boolean comingSoonNew) {
		this.comingSoonNew = comingSoonNew;
	}
	
	public final void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}
	
	public final void setDiscountPriceRupees(String discountPriceRupees) {
		this.discountPriceRupees = discountPriceRupees;
	}
	
	public final void setDiscountedPriceDollar(String discountedPriceDollar) {
		this.discountedPriceDollar = discountedPriceDollar;
	}
	
	public final void setNote(String note) {
		this.note = note;
	}
	
	public final void setPerMonthPriceDollar(String perMonthPriceDollar) {
		this.perMonthPriceDollar = perMonthPriceDollar;
	}
	
	public final void setPerMonthPriceRupees(String perMonthPriceRupees) {
		this.perMonthPriceRupees = perMonthPriceRupees;
	}
	
	public final void setShow(Boolean show) {
		this.show = show;
	}
}
