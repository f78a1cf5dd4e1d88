// Stand-in for the Play Games class RealTimeMultiplayerClient. Auto-matching happens inside this
// process: each activity stands for one device, and a create() joins the first waiting room of
// another device or opens a new one. Nobody else is invented: a room fills only when a second
// device (the game on another activity, a driver or a test) creates a room too. Callbacks and
// messages are delivered on the main looper.
package com.google.android.gms.games.multiplayer.realtime;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RealTimeMultiplayerClient {
    /** The status a room request gets when nobody is signed in. */
    static final int CLIENT_RECONNECT_REQUIRED = 2;
    /** The status a message gets when its room or recipient is gone. */
    static final int REAL_TIME_MESSAGE_SEND_FAILED = 7001;

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    /** One device in a room. */
    private static final class Member {
        final String id;
        final Activity device;
        final RoomConfig config;

        Member(String id, Activity device, RoomConfig config) {
            this.id = id;
            this.device = device;
            this.config = config;
        }
    }

    private static final class RoomState {
        final String id;
        final List<Member> members = new ArrayList<>();
        final int minPlayers;
        final int maxPlayers;
        int joined;
        String creatorId;
        boolean connected;

        RoomState(String id, RoomConfig config) {
            this.id = id;
            this.minPlayers = config.minOpponents + 1;
            this.maxPlayers = config.maxOpponents + 1;
        }

        Room view() {
            List<Participant> ps = new ArrayList<>();
            for (Member m : members) {
                // Every participant gets a null icon URI here, even where Play Games would supply
                // the player's icon.
                ps.add(new Participant(m.id, null));
            }
            return new Room(id, creatorId, ps);
        }

        Member member(Activity device) {
            for (Member m : members) {
                if (m.device == device) {
                    return m;
                }
            }
            return null;
        }

        Member member(String participantId) {
            for (Member m : members) {
                if (m.id.equals(participantId)) {
                    return m;
                }
            }
            return null;
        }
    }

    private static final List<RoomState> rooms = new ArrayList<>();
    private static int nextRoom;
    private static int nextToken;

    private final Activity device;
    private final GoogleSignInAccount account;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RealTimeMultiplayerClient(Activity activity, GoogleSignInAccount account) {
        this.device = activity;
        this.account = account;
    }

    public Task<Void> create(RoomConfig config) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        if (account == null) {
            main.post(() -> config.updateCallback.onRoomCreated(CLIENT_RECONNECT_REQUIRED, null));
            done.setException(new IllegalStateException("Sign in required"));
            return done.getTask();
        }
        RoomState room = null;
        for (RoomState r : rooms) {
            // Matching ignores the exclusive bit mask and the variant, unlike Play Games; only the
            // minimum player count has to agree.
            if (!r.connected && r.members.size() < r.maxPlayers && r.member(device) == null
                    && r.minPlayers == config.minOpponents + 1) {
                room = r;
                break;
            }
        }
        if (room == null) {
            room = new RoomState("room_" + (++nextRoom), config);
            rooms.add(room);
            room.creatorId = "p_" + (++room.joined);
            room.members.add(new Member(room.creatorId, device, config));
            Room view = room.view();
            main.post(() -> {
                config.updateCallback.onRoomCreated(GamesCallbackStatusCodes.OK, view);
                if (config.statusCallback != null) {
                    config.statusCallback.onRoomAutoMatching(view);
                }
            });
        } else {
            join(room, config);
        }
        done.setResult(null);
        return done.getTask();
    }

    private void join(RoomState room, RoomConfig config) {
        Member me = new Member("p_" + (++room.joined), device, config);
        List<Member> others = new ArrayList<>(room.members);
        room.members.add(me);
        Room view = room.view();
        main.post(() -> config.updateCallback.onJoinedRoom(GamesCallbackStatusCodes.OK, view));
        for (Member m : others) {
            status(m, s -> s.onPeerJoined(view, Collections.singletonList(me.id)));
        }
        if (room.members.size() >= room.minPlayers) {
            room.connected = true;
            for (Member m : room.members) {
                List<String> peers = new ArrayList<>();
                for (Member o : room.members) {
                    if (o != m) {
                        peers.add(o.id);
                    }
                }
                status(m, s -> {
                    s.onConnectedToRoom(view);
                    s.onPeersConnected(view, peers);
                });
                main.post(() -> m.config.updateCallback.onRoomConnected(GamesCallbackStatusCodes.OK, view));
            }
        }
    }

    private interface StatusCall {
        void run(RoomStatusUpdateCallback s);
    }

    private void status(Member m, StatusCall call) {
        if (m.config.statusCallback != null) {
            main.post(() -> call.run(m.config.statusCallback));
        }
    }

    private static RoomState find(String roomId) {
        for (RoomState r : rooms) {
            if (r.id.equals(roomId)) {
                return r;
            }
        }
        return null;
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        RoomState room = find(roomId);
        Member me = null;
        if (room != null) {
            for (Member m : room.members) {
                if (m.config == config) {
                    me = m;
                }
            }
        }
        if (me == null) {
            done.setException(new IllegalStateException("Not in room " + roomId));
            return done.getTask();
        }
        room.members.remove(me);
        if (room.members.isEmpty()) {
            rooms.remove(room);
        }
        Room view = room.view();
        List<String> gone = Collections.singletonList(me.id);
        boolean wasConnected = room.connected;
        for (Member m : room.members) {
            status(m, s -> {
                s.onPeerLeft(view, gone);
                if (wasConnected) {
                    s.onPeersDisconnected(view, gone);
                }
            });
        }
        main.post(() -> config.updateCallback.onLeftRoom(GamesCallbackStatusCodes.OK, roomId));
        done.setResult(null);
        return done.getTask();
    }

    /** Delivers to every other member of the room; nothing reaches them if the room is gone. */
    public Task<Void> sendUnreliableMessageToOthers(byte[] data, String roomId) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        RoomState room = find(roomId);
        Member me = room != null ? room.member(device) : null;
        if (me == null) {
            done.setException(new IllegalStateException("Not in room " + roomId));
            return done.getTask();
        }
        // Every other member with a listener gets the message; Play Games may drop unreliable
        // messages, but none is lost here.
        for (Member m : room.members) {
            if (m != me) {
                deliver(m, data);
            }
        }
        done.setResult(null);
        return done.getTask();
    }

    public Task<Integer> sendReliableMessage(byte[] data, String roomId, String recipientParticipantId,
            ReliableMessageSentCallback callback) {
        TaskCompletionSource<Integer> done = new TaskCompletionSource<>();
        int token = ++nextToken;
        RoomState room = find(roomId);
        Member to = room != null && room.member(device) != null ? room.member(recipientParticipantId) : null;
        int status = to != null ? GamesCallbackStatusCodes.OK : REAL_TIME_MESSAGE_SEND_FAILED;
        if (to != null) {
            deliver(to, data);
            done.setResult(token);
        } else {
            done.setException(new IllegalStateException("Cannot reach " + recipientParticipantId));
        }
        if (callback != null) {
            main.post(() -> callback.onRealTimeMessageSent(status, token, recipientParticipantId));
        }
        return done.getTask();
    }

    private void deliver(Member to, byte[] data) {
        RealTimeMessage message = new RealTimeMessage(Arrays.copyOf(data, data.length));
        if (to.config.messageListener != null) {
            main.post(() -> to.config.messageListener.onRealTimeMessageReceived(message));
        }
    }
}
