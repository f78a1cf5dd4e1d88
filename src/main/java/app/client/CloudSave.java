/*
 * Writes a byte array to a named Play Games saved-game snapshot. The constructor captures the
 * data, the file name and the sign-in helper. save opens or creates the snapshot and chains
 * SnapshotContinuation, which resolves the open result and passes the stored data to
 * writeSnapshot. writeSnapshot writes the bytes, stamps the played time and commits when signed
 * in, or discards the snapshot when signed out. The attached listeners only log.
 */
package app.client;

import android.app.Activity;

import com.app.ui.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

public class CloudSave {
    private final String tag = "SaveCloud";
    /**
     * Read once in the constructor; if it is null, isSignedIn reports false and writeSnapshot
     * never commits.
     */
    SignInHelper signIn;
    /**
     * The caller's array is kept without a copy, so changes made before the chained write runs are
     * what gets saved.
     */
    byte[] data;
    String fileName;

    private final int maxAttempts = 10;

    public CloudSave(byte[] data, String file_name) {
        Logger.log(tag, "SaveCloud() file_name = " + file_name);
        // The helper is taken at construction, so a sign-in change that replaces the helper later
        // is not seen by this instance.
        signIn = GameHelperHandler.peekInstance().getGameHelper();
        this.data = data;
        this.fileName = file_name;
    }

    /**
     * Creates the snapshot if missing; on conflict the most recently modified copy wins.
     * continueWithTask runs even after a failed open, where getResult throws and nothing is written.
     */
    public void save(final Activity activity) {
        Logger.log(tag, "save() 1 : " + fileName);

        Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .open(fileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnFailureListener(new CloudSaveOpenFailureListener(this))
                .continueWithTask(new SnapshotContinuation(this, activity))
                .addOnCompleteListener(new SaveCompleteListener(this));
    }

    public void writeSnapshot(Snapshot snapshot, byte[] data, Activity activity) {
        Logger.log(tag, "writeSnapshot() 1");

        // Sign-in is checked at write time, after the asynchronous open, not when save was called.
        if (isSignedIn()) {
            Logger.log(tag, "writeSnapshot() 2");

            // Both the snapshot and its contents must exist before any bytes are written.
            if (snapshot != null && snapshot.getSnapshotContents() != null) {
                Logger.log(tag, "writeSnapshot() 3");

                snapshot.getSnapshotContents()
                        .writeBytes(data);

                long playedTime = System.currentTimeMillis();

                // fromMetadata keeps the snapshot's existing metadata, so only the played time is
                // overwritten.
                SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                        .fromMetadata(snapshot.getMetadata())
                        .setPlayedTimeMillis(playedTime)
                        .build();

                // The catch covers only exceptions thrown while starting the commit; an
                // asynchronous commit failure reaches CommitCompleteListener instead.
                try {
                    Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                            .commitAndClose(snapshot, metadataChange)
                            .addOnCompleteListener(new CommitCompleteListener(this));
                } catch (Exception exception) {
                    Logger.log(tag, "commitAndClose Exception : " + exception);
                }
                
                Logger.log(tag, "writeSnapshot() 99");
            } else if (snapshot == null)
                Logger.log(tag, "commitAndClose() : snapshot == null");
            else if (snapshot.getSnapshotContents() == null)
                Logger.log(tag, "commitAndClose() : snapshot.getSnapshotContents() == null");
        } else if (snapshot != null) {
            // A snapshot opened while signed in but written after sign-out is closed without
            // writing the data.
            Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .discardAndClose(snapshot);
        }

        // Logged on every path, whether or not anything was written.
        Logger.log(tag, "commitAndClose() : -2");
    }

    public boolean isSignedIn() {
        if (signIn != null) {
            return signIn.isSignedIn();
        }
        return false;
    }

}
