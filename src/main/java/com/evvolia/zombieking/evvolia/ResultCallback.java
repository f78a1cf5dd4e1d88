package com.evvolia.zombieking.evvolia;

// Java에서 callback을 등록하기 위해서는, interface의 callback enity만 전달.
// pseudo callback
public interface ResultCallback
{
	/**
	 * Single-method callback. The implementer receives an outcome flag and a message.
	 */
	public void onResult( boolean result, String message );
}
