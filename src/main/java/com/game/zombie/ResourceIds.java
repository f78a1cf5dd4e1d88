/*
 * Empty final class; it declares no members.
 */
package com.game.zombie;

public final class ResourceIds {}
