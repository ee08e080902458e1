/*
 * Mutable status record for one file upload: progress, a status flag, pause and resume flags and
 * any exception. Every field is a boxed value that starts null, so readers must treat null as not
 * yet reported.
 */
package app.model3;

public final class FileUploadStatus {
    public static final int $stable = 8;
    /**
     * Stays null until setException is called; setting it leaves the other fields unchanged.
     */
    private Exception exception;
    private Double fileProgress;
    private Boolean fileStatus;
    private Boolean isPaused;
    private Boolean isResumed;

    public FileUploadStatus() {
    }

    public final Exception getException() {
        return this.exception;
    }

    public final Double getFileProgress() {
        return this.fileProgress;
    }

    public final Boolean getFileStatus() {
        return this.fileStatus;
    }

    public final Boolean isPaused() {
        return this.isPaused;
    }

    public final Boolean isResumed() {
        return this.isResumed;
    }

    public final void setException(Exception exc) {
        this.exception = exc;
    }

    public final void setFileProgress(Double d) {
        this.fileProgress = d;
    }

    public final void setFileStatus(Boolean bool) {
        this.fileStatus = bool;
    }

    public final void setPaused(Boolean bool) {
        this.isPaused = bool;
    }

    public final void setResumed(Boolean bool) {
        this.isResumed = bool;
    }
}
