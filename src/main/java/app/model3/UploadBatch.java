/*
 * Groups per-file upload statuses under string keys in a LinkedHashMap, so iteration follows
 * insertion order. The getter returns the live map, and callers set allTasksDone; it is not
 * computed from the map here.
 */
package app.model3;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UploadBatch {
    public static final int $stable = 8;
    private Boolean allTasksDone;
    private Map<String, FileUploadStatus> uploadStatusMap = new LinkedHashMap();

    public UploadBatch() {
    }

    public final Boolean getAllTasksDone() {
        return this.allTasksDone;
    }

    public final Map<String, FileUploadStatus> getUploadStatusMap() {
        return this.uploadStatusMap;
    }

    public final void setAllTasksDone(Boolean bool) {
        this.allTasksDone = bool;
    }

    public final void setUploadStatusMap(Map<String, FileUploadStatus> map) {
        this.uploadStatusMap = map;
    }
}
