/*
 * Data holder for a statistic card with an image, a title and a numbers value kept as a string, so
 * it can hold preformatted text.
 */
package app.model;

public final class StatsCard {
	private String image;
	private String numbers;
	private String title;

	public final String getImage() {
		return this.image;
	}

	public final String getNumbers() {
		return this.numbers;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final void setNumbers(String numbers) {
		this.numbers = numbers;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
}
