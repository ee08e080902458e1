package app.timezone;

import java.util.TimeZone;

    /**
     * Loading any subclass runs the static UTC lookup below once beforehand.
     */
    public abstract class UtcTimeBase<T> {
    // Looks up the UTC time zone once, when the class is first initialized.
    static {
        TimeZone.getTimeZone("UTC");
    }


}
