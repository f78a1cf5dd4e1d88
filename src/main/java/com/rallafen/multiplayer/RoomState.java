/*
 * Declares no members, so any class can implement it.
 */
package com.rallafen.multiplayer;

public interface RoomState {
}
