/*
 * Mutable holder for a full pricing entry: actual and discounted prices in dollars and rupees,
 * per-month prices, a discount percentage, and coming-soon and show flags. It has the same fields
 * as PricingDetails except the note, and it names its coming-soon flag the same way PricingBasic
 * does.
 */
package app.model;

public final class PricingFull {
	private String actualPriceDollar;
	private String actualPriceRupees;
	/**
	 * Both flags start as Boolean.FALSE, so unboxing them yields false until a setter stores
	 * another value, which may be null.
	 */
	private Boolean comingSoon = Boolean.FALSE;
	private String discountPercent;
	private String discountPriceRupees;
	private String discountedPriceDollar;
	/**
	 * Per-month and total prices are separate strings, and neither is derived from the other.
	 */
	private String perMonthPriceDollar;
	private String perMonthPriceRupees;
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
