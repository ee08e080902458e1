/*
 * Mutable holder for a listing entry's name and a nullable highlight flag; both start null and
 * change only through the setters.
 */
package app.listing;

public final class ListingItem {
    public static final int $stable = 8;
    private Boolean highlight;
    private String name;

    public ListingItem() {
    }

    public final Boolean getHighlight() {
        return this.highlight;
    }

    public final String getName() {
        return this.name;
    }

    public final void setHighlight(Boolean highlight2) {
        this.highlight = highlight2;
    }

    public final void setName(String str) {
        this.name = str;
    }
}
