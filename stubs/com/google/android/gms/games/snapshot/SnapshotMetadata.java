// Stand-in for the Play Games class SnapshotMetadata.
package com.google.android.gms.games.snapshot;

/**
 * Holds only the unique name and last-modified time, unlike the Play Games metadata, which also
 * carries description and played time.
 */
public class SnapshotMetadata {
    private final String uniqueName;
    private final long lastModifiedTimestamp;

    public SnapshotMetadata(String uniqueName, long lastModifiedTimestamp) {
        this.uniqueName = uniqueName;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
