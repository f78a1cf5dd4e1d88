/*
 * Mirrors real-time room status events into the owning RealtimeRoomManager. Each callback that
 * receives a Room first checks owner.closed: when closed it leaves the reported room and the
 * stored one, otherwise it saves the room and its id on the owner. onPeersConnected and
 * onPeersDisconnected rebuild owner.participantIds from the room's participants and sort it before
 * telling the listener about each added or removed peer, and onPeersConnected also signals
 * onRoomReady when the player count is within minPlayers and maxPlayers. Declined peers are
 * forwarded one by one; peer-to-peer link events are only logged.
 */
package com.rallafen.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;

import java.util.List;

/**
 * Registered as the room status callback when start builds the RoomConfig; the owner's field
 * initializer creates its single instance.
 */
class RoomStatusHandler extends RoomStatusUpdateCallback {

        /**
         * Back-reference through which every state change is made, writing the owner's
         * package-private fields directly.
         */
        final RealtimeRoomManager owner;
        RoomStatusHandler(RealtimeRoomManager owner) {
            this.owner = owner;
        }

        @Override
        public void onRoomConnecting(Room room) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onRoomConnecting");

            // A room can still be reported after close, so it is left, and leaveCurrentRoom also
            // drops any stored roomId; nothing is stored on the closed owner.
            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                // Keep the newest Room so send and sendUnreliableMessage read its id, and mirror
                // the id into roomId for leaveCurrentRoom; a null room clears both.
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onRoomAutoMatching(Room room) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onRoomAutoMatching");

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onPeerInvitedToRoom(Room room, List<String> list) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onPeerInvitedToRoom : " + list);

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onPeerDeclined(Room room, List<String> list) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onPeerDeclined : " + list);

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                // Each declined id is passed to the listener on its own, and the room is stored
                // only after these calls.
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    String peerId = list.get(i);
                    if (owner.listener != null) {
                        owner.listener.onPeerDeclined(peerId);
                    }
                }

                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onPeerJoined(Room room, List<String> list) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onPeerJoined : " + list);

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onPeerLeft(Room room, List<String> list) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onPeerLeft : " + list);

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    String peerId = list.get(i);
                }

                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onConnectedToRoom(Room room) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onConnectedToRoom");

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onDisconnectedFromRoom(Room room) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onDisconnectedFromRoom");

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
                // A disconnect clears the stored config; start builds a new one.
                owner.roomConfig = null;
            }
        }

        @Override
        public void onPeersConnected(Room room, List<String> list) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onPeersConnected : " + list);

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                // Rebuild from the room's full participant list rather than from the newly
                // connected ids; the room may hold at most participantIds.length (8 as the manager
                // creates it) participants, or the write throws ArrayIndexOutOfBoundsException.
                int i = 0;
                for (Participant p : room.getParticipants()) {
                    owner.participantIds[i] = p.getParticipantId();
                    i++;
                }
                // Clear the slots past the last participant so ids from an earlier, larger room
                // don't remain.
                for (int j = i; j < owner.participantIds.length; j++)
                    owner.participantIds[j] = null;

                // Sorting makes slot order depend only on the set of ids, not on getParticipants
                // order: p3, p1, null, ... becomes p1, p3, null, ..., which fixes what getMyIndex
                // returns.
                owner.sortParticipants();

                final int size = list.size();
                Uri photoUrl = null;
                for (int j = 0; j < size; j++) {
                    String peerId = list.get(j);

                    // Search the participants for the connected peer's icon, stopping at the first
                    // id match.
                    for (Participant p : room.getParticipants()) {
                        if (p.getParticipantId().equals(peerId)) {
                            photoUrl = p.getIconImageUri();
                            break;
                        }
                    }

                    if (owner.listener != null) {
                        owner.listener.onPeerAdded(peerId, photoUrl);
                    }
                }

                // Counts the rebuilt table and fires on every connect event inside the range, not
                // only the first: with minPlayers 2 and maxPlayers 4, a second and then a third
                // arrival each call onRoomReady.
                if ((owner.getParticipantCount() >= owner.minPlayers) && (owner.getParticipantCount() <= owner.maxPlayers)) {
                    if (owner.listener != null) {
                        owner.listener.onRoomReady();
                    }
                }

                // The room is stored only after the listener calls, so inside onPeerAdded and
                // onRoomReady the owner still holds the previous room snapshot.
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onPeersDisconnected(Room room, List<String> list) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onPeersDisconnected : " + list);

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {
                // Same rebuild, clearing and sort as onPeersConnected, done before onPeerRemoved
                // so the listener sees the table as the room now reports it.
                int i = 0;
                for (Participant p : room.getParticipants()) {
                    owner.participantIds[i] = p.getParticipantId();
                    i++;
                }
                for (int j = i; j < owner.participantIds.length; j++)
                    owner.participantIds[j] = null;

                owner.sortParticipants();

                final int size = list.size();
                for (int j = 0; j < size; j++) {
                    String peerId = list.get(j);

                    if (owner.listener != null) {
                        owner.listener.onPeerRemoved(peerId);
                    }

                    owner.logDebug("@@@@@@@@@@@@@@@@@@@ onPeersDisconnected : " + peerId);

                }

                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }

        @Override
        public void onP2PConnected(String participantId) {
            // Only logs; peer-to-peer link changes leave the participant table and room untouched.
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onP2PConnected : " + participantId);

            if (owner.closed) {

            }
        }

        @Override
        public void onP2PDisconnected(String participantId) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onP2PDisconnected : " + participantId);

            if (owner.closed) {

            }
        }
    }
