/*
 * Mutable pair of a name and a link string, both null until set through the setters.
 */
package app.model3;

public final class LinkEntry {
    public static final int $stable = 8;
    private String link;
    private String name;

    public LinkEntry() {
    }

    public final String getLink() {
        return this.link;
    }

    public final String getName() {
        return this.name;
    }

    public final void setLink(String str) {
        this.link = str;
    }

    public final void setName(String str) {
        this.name = str;
    }
}
