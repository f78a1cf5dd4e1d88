// Stand-in for the Play Games class SnapshotMetadataChange: the stand-in keeps no metadata beyond the file's own time.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static final class Builder {
        public Builder fromMetadata(SnapshotMetadata metadata) {
            return this;
        }

        public Builder setPlayedTimeMillis(long millis) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
