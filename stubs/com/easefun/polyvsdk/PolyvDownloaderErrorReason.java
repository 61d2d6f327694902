// Stand-in for the Polyv video cloud SDK (not served by any registry): why a download failed.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    private final Throwable cause;

    public PolyvDownloaderErrorReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
