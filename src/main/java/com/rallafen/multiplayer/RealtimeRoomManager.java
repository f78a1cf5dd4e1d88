package com.rallafen.multiplayer;

import app.client.GameHelperHandler;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;

/**
 * Class to encapsulate the multiplayer related code.
 */
public class RealtimeRoomManager {
    /** For logging */
    public static boolean loggingEnabled = false;
    /** log tag */
    private final String logTag = "RealtimeMultiplayer";
    private static RoomState roomState = null;
    private static String cachedRoomId = null;
    /** Callbacks for various events */
    private RoomUpdateCallback roomUpdateCallback = new RoomUpdateHandler(this);
    private RoomStatusUpdateCallback roomStatusCallback = new RoomStatusHandler(this);
    private OnRealTimeMessageReceivedListener messageListener = new RoomMessageListener(this);
    RoomConfig roomConfig;
    private boolean autoMatchPending;

    /* Reference to activity */
    private Activity activity;
    private GameHelperHandler clientProvider;
    /* Signals the basic actions that concern the multiplayer part */
    MultiplayerListener listener;
    /* The room has been closed..stop asynchronous calls*/
    boolean closed;
    /* Minimum number of players */
    int minPlayers;
    /* Maximum number of players */
    int maxPlayers;
    /* Room of this instance */
    Room room;
    /* Id of room */
    private String roomId;
    private String lastRoomId;
    /* Participant Id of this player */
    String myParticipantId;
    /* Icon of this player */
    Uri myIconUri;
    /* Incoming message queue */
    private MessageQueue messageQueue;

    /**
     * Init multiplayer class.
     */
    public RealtimeRoomManager(final Activity activity,
                               final int minPlayers,
                               final int maxPlayers,
                               final boolean loggingEnabled,
                               final MultiplayerListener listener) {

        this.activity = activity;
        clientProvider = GameHelperHandler.getInstance(activity);
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
        // Swapped so a reversed range still works, e.g. (4, 2) becomes min 2, max 4.
        if (this.minPlayers > this.maxPlayers) {
            int tmp = this.minPlayers;
            this.minPlayers = this.maxPlayers;
            this.maxPlayers = tmp;
        }
        // A room needs this player plus at least one opponent, so the minimum is raised to 2; with
        // (1, 4) the criteria later ask for 1 to 3 opponents.
        if (this.minPlayers < 2) {
            this.minPlayers = 2;
        }

        myParticipantId = null;
        myIconUri = null;
        room = null;
        roomId = null;
        lastRoomId = null;

        // Eight slots; a null slot is empty and is not counted by getParticipantCount.
        this.participantIds = new String[8];
        for (int i = 0; i < participantIds.length; i++)
            this.participantIds[i] = null;

        this.listener = listener;

        // Holds at most 10000 incoming messages; further pushes are dropped until receive
        // frees space.
        this.messageQueue = new MessageQueue(10000);

        this.closed = false;

        // This is a static field, so the latest constructed manager sets logging for every
        // instance.
        RealtimeRoomManager.loggingEnabled = loggingEnabled;
    }


    /**
     * Closes the current room.
     */
    public void close() {
        // Set first so that room callbacks arriving during or after the leave see the manager as
        // closed and leave instead of updating state.
        closed = true;

        // Cleared before leaving so that no callback reaches the old listener during teardown.
        listener = null;

        // Must run while activity is still set, since leaveRoom needs it to reach the client.
        leaveCurrentRoom();

        activity = null;
        if (clientProvider != null) {
            clientProvider = null;
        }

        myParticipantId = null;
        myIconUri = null;
        room = null;
        lastRoomId = null;

        this.participantIds = null;
        synchronized (this) {
            if (messageQueue != null) {
                messageQueue.clear();
                messageQueue = null;
            }
        }
    }

    //====================================================================
    //                            %% UTILS %%
    //====================================================================

    void logDebug(String msg) {
        if (loggingEnabled) {
            Log.e(logTag, msg);
        }
    }

    /**
     * This method swaps the listener to a new multiplayer listener
     *
     * @param listener the new listener
     */
    public void setListener(MultiplayerListener listener) {
        // Ignored after release, so a closed manager never gets a listener again.
        if (!closed) {
            this.listener = listener;
        }
    }

    /**
     * This method simple leaves the room
     *
     * @param roomId the room to leave
     */
    public void leaveRoom(String roomId) {
        // Any exception from the client is caught and ignored, so leaving never throws.
        if (roomId != null) {
            try {
                Games.getRealTimeMultiplayerClient(activity,
                                GoogleSignIn.getLastSignedInAccount(activity))
                        .leave(roomConfig, roomId);
            } catch (Exception err) {
            }
        }
    }

    /**
     * This method will leave the current room, if there is one, and forget
     * its id.
     */
    public void leaveCurrentRoom() {
        if (roomId != null) {
            leaveRoom(roomId);
        }

        // roomId is always null afterwards, even when the leave call failed.
        roomId = null;
    }

    /**
     * Gets the participant id of this player.
     *
     * @return current's player participantID, or null once closed
     */
    public String getMyParticipantId() {
        return closed ? null : myParticipantId;
    }

    /**
     * Gets index of my participant id in the multiplayer game.
     *
     * @return my participant index in the game
     */
    public int getMyIndex() {
        // Returns -1 while this player's id is unknown or once the manager is closed.
        return indexOfParticipant(myParticipantId);
    }

    /**
     * Starts an auto-matched room and does nothing once closed. The result arrives later in
     * RoomUpdateHandler.onRoomCreated.
     */
    public void start() {
        if (!closed) {
            autoMatchPending = false;
            // The criteria count opponents only, hence the minus one: for 2 to 4 players this asks
            // for 1 to 3 others. 0L sets no exclusive role mask.
            Bundle bundle = RoomConfig.createAutoMatchCriteria(minPlayers - 1, maxPlayers - 1, 0L);
            RoomConfig.Builder builder = createRoomBuilder();
            builder.setAutoMatchCriteria(bundle);
            roomConfig = builder.build();
            Games.getRealTimeMultiplayerClient(activity,
                            GoogleSignIn.getLastSignedInAccount(activity))
                    .create(roomConfig);
        }
    }

    /**
     * Every room built here reports to this manager's three handlers.
     */
    private RoomConfig.Builder createRoomBuilder() {
        return closed ? null : RoomConfig.builder(roomUpdateCallback)
                .setOnMessageReceivedListener(messageListener)
                .setRoomStatusUpdateCallback(roomStatusCallback);
    }

    /**
     * Sends an unreliable message to all other players.
     *
     * @param data byte array of the message.
     */
    public int sendUnreliableMessage(byte[] data) {
        // Returns the byte count handed to the client, or 0 once closed. It does not report
        // delivery.
        if (!closed) {
            Games.getRealTimeMultiplayerClient(activity,
                            GoogleSignIn.getLastSignedInAccount(activity))
                    .sendUnreliableMessageToOthers(data, room.getRoomId());
            return data.length;
        }
        return 0;
    }

    /**
     * Sends a reliable message to all other players.
     *
     * @param data byte array of the message.
     */
    public void send(byte[] data) {
        if (!closed) {
            // One reliable send per peer, skipping empty slots and this player. Each completion
            // goes to a SendCompleteListener.
            for (int i = 0; i < participantIds.length; i++) {
                if (participantIds[i] != null && !participantIds[i].equals(myParticipantId)) {
                    Games.getRealTimeMultiplayerClient(activity,
                                    GoogleSignIn.getLastSignedInAccount(activity))
                            .sendReliableMessage(data,
                                    room.getRoomId(),
                                    participantIds[i],
                                    null
                            )
                            .addOnCompleteListener(new SendCompleteListener(this));
                }
            }
        }
    }

    /**
     * Gets the count of connected participants.
     *
     * @return int amount of connected
     */
    public int getParticipantCount() {
        int count = 0;

        if (!closed) {
            for (int i = 0; i < participantIds.length; i++)
                if (participantIds[i] != null)
                    count++;
        }

        return count;
    }

    /**
     * Gets index of given participant by participantId
     *
     * @param participantId id to search
     * @return index of participant
     */
    public int indexOfParticipant(String participantId) {
        if (closed) {
            return -1;
        }

        if (participantIds != null && participantId != null) {
            for (int i = 0; i < participantIds.length; i++)
                if (participantIds[i] != null && participantIds[i].equalsIgnoreCase(participantId))
                    return i;
        }

        return -1;
    }

    /**
     * Lexicographic sort, empty slots go to the end
     */
    public void sortParticipants() {
        if (!closed) {
            final int len = participantIds.length;
            // Bubble sort: gap only counts passes, and each pass pushes the largest remaining
            // value to the end. A null before a non-null counts as larger, so [null, "b", "a"]
            // ends as ["a", "b", null].
            for (int gap = 1; gap < len; gap++) {
                for (int i = 0; i < (len - gap); i++) {
                    if (participantIds[i + 1] != null) {
                        boolean isLarger =
                                (participantIds[i] == null) ||
                                        ((participantIds[i].compareTo(participantIds[i + 1])) > 0);
                        if (isLarger) {
                            String v = participantIds[i];
                            participantIds[i] = participantIds[i + 1];
                            participantIds[i + 1] = v;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets a new room ID, which may be <code>null</code>.
     *
     * @param roomId new room ID
     */
    final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /* Participant Ids */
    String participantIds[];

    /**
     * Poll the next message in the queue, if existing
     *
     * @return the byte data to be extracted
     */
    public synchronized byte[] receive() {
        // Returns null when the queue is empty or after release.
        return (messageQueue != null) ? messageQueue.take() : null;
    }

    /**
     * Push a message into the multiplayer queue
     *
     * @param msg the message to be added
     */
    public synchronized void handleData(byte[] msg) {
        // Synchronized together with receive so add and take never interleave on the shared
        // buffer.
        if (messageQueue != null) {
            messageQueue.add(msg);
        }
    }

}
