/*
 * Mutable holder for a basic pricing entry: actual and discounted prices in dollars and rupees, a
 * discount percentage, and coming-soon and show flags. Prices and the percentage are kept as
 * strings exactly as given, with no parsing or arithmetic.
 */
package app.model;

public final class PricingBasic {
	
	private String actualPriceDollar;
	
	private String actualPriceRupees;
	
	/**
	 * Starts as Boolean.FALSE rather than null, so unboxing it before any setter call yields
	 * false; a setter can still store null.
	 */
	private Boolean comingSoon = Boolean.FALSE;
	
	private String discountPercent;
	
	private String discountPriceRupees;
	
	private String discountedPriceDollar;
	
	/**
	 * Uses the same default as comingSoon, so the entry stays hidden until this flag is set.
	 */
	private Boolean show = Boolean.FALSE;
	
	
	public final String getActualPriceDollar() {
		return this.actualPriceDollar;
	}
	
	public final String getActualPriceRupees() {
		return this.actualPriceRupees;
	}
	
	public final Boolean getComingSoon() {
		return this.comingSoon;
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
	
	public final Boolean getShow() {
		return this.show;
	}
	
	public final void setActualPriceDollar(String actualPriceDollar) {
		this.actualPriceDollar = actualPriceDollar;
	}
	
	public final void setActualPriceRupees(String actualPriceRupees) {
		this.actualPriceRupees = actualPriceRupees;
	}
	
	public final void setComingSoon(Boolean comingSoon) {
		this.comingSoon = comingSoon;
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
	
	public final void setShow(Boolean show) {
		this.show = show;
	}
}
