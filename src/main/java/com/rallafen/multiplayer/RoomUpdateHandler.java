/*
 * Applies the results of creating, joining, connecting to and leaving a real-time room to the
 * owning RealtimeRoomManager. Each callback that receives a Room first checks owner.closed and, if
 * set, leaves that room and the stored one. Otherwise onRoomCreated reports success to the
 * listener and, on OK, stores the room and sets myParticipantId and myIconUri from the creator's
 * entry; onJoinedRoom fills them from a non-creator entry when still unset; onRoomConnected stores
 * the room only on OK.
 */
package com.rallafen.multiplayer;

import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;

class RoomUpdateHandler extends RoomUpdateCallback {

        final RealtimeRoomManager owner;
        RoomUpdateHandler(RealtimeRoomManager owner) {
            this.owner = owner;
        }

        @Override
        public void onRoomCreated(int statusCode, Room room) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onRoomCreated : " + statusCode);

            if (owner.closed) {
                if (room != null) {
                    owner.leaveRoom(room.getRoomId());
                }
                owner.leaveCurrentRoom();
            } else {

                if (owner.listener != null) {
                    // The listener hears about failure too, but on a non-OK status the owner's
                    // room, roomId and participant id are left unchanged.
                    owner.listener.onRoomCreationResult(statusCode == GamesCallbackStatusCodes.OK);
                }

                if (statusCode == GamesCallbackStatusCodes.OK) {
                    owner.room = room;
                    owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);

                    if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
                        // myParticipantId is taken from the participant whose id equals
                        // room.getCreatorId(); k only numbers participants for the debug log.
                        int k = 0;
                        for (Participant p : room.getParticipants()) {
                            if (p.getParticipantId().equals(room.getCreatorId())) {
                                owner.myParticipantId = p.getParticipantId();
                                owner.myIconUri = p.getIconImageUri();
                                owner.logDebug("!!!!!!!! " + k + " :: MyParticipantID = " + owner.myParticipantId);
                            }
                            owner.logDebug("!!!!!!!! " + k + " :: " + p.getParticipantId());
                            k++;
                        }
                    }
                }
            }
        }

        @Override
        public void onJoinedRoom(int statusCode, Room room) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onJoinedRoom : " + statusCode);

            if (owner.closed) {
                if (room != null)
                    owner.leaveRoom(room.getRoomId());

                owner.leaveCurrentRoom();

            } else {

                // Runs only when onRoomCreated has not already set myParticipantId; the loop keeps
                // overwriting, so the last non-creator in getParticipants order wins, e.g.
                // participants c, a, b with creator c give b.
                if (owner.myParticipantId == null && statusCode == GamesCallbackStatusCodes.OK && room != null) {
                    int k = 0;
                    for (Participant p : room.getParticipants()) {
                        if (!p.getParticipantId().equals(room.getCreatorId())) {
                            owner.myParticipantId = p.getParticipantId();
                            owner.myIconUri = p.getIconImageUri();
                            owner.logDebug("!!!!!!!! " + k + " :: MyParticipantID = " + owner.myParticipantId);
                        }
                        owner.logDebug("!!!!!!!! " + k + " :: " + p.getParticipantId());
                        k++;
                    }
                }

                // Unlike onRoomCreated, the room is stored whatever the status code.
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);

            }
        }

        @Override
        public void onLeftRoom(int statusCode, String roomId) {
            // Only logs the status and room id; no owner state changes.
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onLeftRoom : " + statusCode + ", " + roomId);

            if (owner.closed) {

            }
        }

        @Override
        public void onRoomConnected(int statusCode, Room room) {
            owner.logDebug("@@@@@@@@@@@@@@@@@@@ onRoomConnected : " + statusCode);

            if (owner.closed) {
                if (room != null)
                    owner.leaveRoom(room.getRoomId());

                owner.leaveCurrentRoom();
            } else if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
                owner.room = room;
                owner.setRoomId((owner.room != null) ? owner.room.getRoomId() : null);
            }
        }
    }
