// Stand-in for the Play Games class SnapshotsClient: each player's snapshots are files in app-private storage.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    private final Context context;
    private final GoogleSignInAccount account;

    SnapshotsClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    private File file(String name) {
        // Files stay on this device under the player's id, while real snapshots are kept in the
        // player's cloud storage.
        return new File(new File(new File(context.getFilesDir(), "snapshots"), account.getId()), name);
    }

    /** One device, so opening never meets a conflict. */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        // The conflict policy is ignored.
        return Games.answer(account, () -> {
            File f = file(name);
            if (!f.exists() && !createIfNotFound) {
                throw new FileNotFoundException("No snapshot " + name);
            }
            byte[] data = f.exists() ? Files.readAllBytes(f.toPath()) : new byte[0];
            return new DataOrConflict<>(new Snapshot(new SnapshotMetadata(name, f.lastModified()), data), null);
        });
    }

    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        return Games.answer(account, () -> new DataOrConflict<>(snapshot, null));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        // The metadata change is dropped, so description, played time and cover image are not
        // kept, unlike the real commit.
        return Games.answer(account, () -> {
            File f = file(snapshot.getMetadata().getUniqueName());
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), snapshot.getSnapshotContents().readFully());
            return new SnapshotMetadata(f.getName(), f.lastModified());
        });
    }

    /** Nothing is written until a commit, so discarding only answers. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Games.answer(account, () -> null);
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
