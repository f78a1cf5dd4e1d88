package com.evvolia.zombieking.evvolia;

/**
 * Interface to notify about a changed index.
 */
public interface IndexListener
{
	/**
	 * Called when the index has changed.
	 * 
	 * @param iIndex
	 *            the new index
	 */
	public void onIndexChanged( int iIndex );
}
