/*
 * Keeps a ten-slot table of IDs, each with a last-access time and a request count, and refuses an
 * ID for 30 minutes after it was last admitted, unless its slot has been evicted. tryAcquire looks
 * up the ID, admits or refuses it, and records time and count only on admission. An unknown ID
 * takes a free slot, evicting the slot with the oldest time when every slot is taken. The table is
 * saved and restored through the inherited codec as a count followed by key, time and count
 * triples.
 */
package app.client;

import com.app.ui.Logger;
import com.app.ui.data.SaveRecord;
import com.game.engine.DataBuffer;

public class RateLimitTable extends SaveRecord
{
	/**
	 * Slot count used by clearEntries, save, getDataSize and the lookup methods; load compares the
	 * stored count with it.
	 */
	private final int size = 10;
	private final int version = 1;
	/**
	 * Admissions allowed per window; with 1, a second request inside the window is refused.
	 */
	private final int defaultCount = 1;

	/**
	 * Both windows are 30 * 60 * 1000 = 1,800,000 ms; expiryMillis applies once the count has
	 * reached defaultCount, resetMillis while it is below.
	 */
	private final long expiryMillis = 30 * 60 * 1000;
	private final long resetMillis = 30 * 60 * 1000;

	/**
	 * Parallel arrays: slot i is keys[i], lastTimes[i] and counts[i], and a null key marks a free
	 * slot.
	 */
	private String[] keys = new String[size];
	private long[] lastTimes = new long[size];
	private int[] counts = new int[size];

	public RateLimitTable()
	{
		super();
	}

	/**
	 * Drops all three arrays; clearEntries or allocateArrays must recreate them before any other
	 * method indexes them.
	 */
	@Override
	public void release() {
		keys = null;
		lastTimes = null;
		counts = null;
	}

	public void reset() {
		release();
	}

	/**
	 * Recreates any dropped array at the fixed size, then empties every slot.
	 */
	public void clearEntries() {
		if( keys == null )
		{
			keys = new String[size];
		}

		if( lastTimes == null )
		{
			lastTimes = new long[size];
		}

		if( counts == null )
		{
			counts = new int[size];
		}

		for( int i = 0; i < size; i++ )
		{
			keys[i] = null;
			lastTimes[i] = 0;
			counts[i] = 0;
		}
	}

	/**
	 * Like clearEntries but sizes new arrays by count; arrays that still exist are kept, so count
	 * must not exceed their length.
	 */
	public void allocateArrays(int count) {
		if( keys == null )
		{
			keys = new String[count];
		}

		if( lastTimes == null )
		{
			lastTimes = new long[count];
		}

		if( counts == null )
		{
			counts = new int[count];
		}

		for( int i = 0; i < count; i++ )
		{
			keys[i] = null;
			lastTimes[i] = 0;
			counts[i] = 0;
		}
	}

	@Override
	public void load(DataBuffer buffer) //Restore data
	{
		if( buffer != null )
		{
			int cnt = 0;

			// A version below 1 reads no entries, so cnt stays 0 and the arrays are untouched.
			if( codec.readVersion(buffer) >= 1 )
			{
				cnt = codec.readInt(buffer, 0);
				if (cnt != size)
				{
					reset();
					allocateArrays(cnt);
				}

				for (int i = 0; i < cnt; i++)
				{
					keys[i] = codec.readString(buffer, keys[i]);
					lastTimes[i] = codec.readLong(buffer, lastTimes[i]);
					counts[i] = codec.readInt(buffer, counts[i]);
				}

			}

			// An empty key read back becomes null, so isFull and findFreeSlot treat that slot as
			// free.
			for( int i = 0; i < cnt; i++ )
			{
				if( keys[i].compareTo("") == 0 )
				{
					keys[i] = null;
				}
			}



		}
	}

	// Serialized size of the table.
	@Override
	public int getDataSize() {
		// Must mirror save: one int for the slot count, then a string, a long and an int per slot.
		codec.resetSize();
		codec.addIntSize(size);

		for( int i = 0; i < size; i++ )
		{
			codec.addStringSize(keys[i]);
			codec.addLongSize(lastTimes[i]);
			codec.addIntSize(counts[i]);
		}

		return codec.getSize();
	}

	@Override
	public void save(DataBuffer buffer) //Save data
	{
		if( buffer != null )
		{
			// The header carries the size from getDataSize and version 1, the lowest version load
			// accepts.
			codec.writeHeader(buffer, getDataSize(), 1);

			codec.writeInt(buffer, size);

			for( int i = 0; i < size; i++ )
			{
				codec.writeString(buffer, keys[i]);
				codec.writeLong(buffer, lastTimes[i]);
				codec.writeInt(buffer, counts[i]);
			}
		}

	}

	/**
	 * Null slots are skipped; -1 means the ID is not in the table.
	 */
	public int findIndex(String id) {
		for( int i = 0; i < size; i++ )
		{
			if (keys[i] != null)
			{
				if( keys[i].compareTo(id) == 0 )
				{
					return i;
				}
			}
		}
		return -1;
	}

	//Indicates whether or not it is full.
	public boolean isFull() {
		// Full means no slot has a null key.
		boolean flag = true;

		for( int i = 0; i < size; i++ )
		{
			if( keys[i] == null )
			{
				flag = false;
				break;
			}
		}

		return flag;
	}

	//Delete oldest data.
	public void evictOldest() {
		int index = -1;
		// -1 makes slot 0 the first candidate; after that only a strictly smaller time replaces
		// it, so ties go to the lowest index. Example: times 500, 200, 200 with the rest higher
		// evicts slot 1.
		long least_time = -1;

		for( int i = 0; i < size; i++ )
		{
			if( (lastTimes[i] < least_time) || (least_time == -1) )
			{
				least_time = lastTimes[i];
				index = i;
			}
		}

		if( index != -1 )
		{
			keys[index] = null;
			lastTimes[index] = 0;
			counts[index] = 0;
		}
	}

	//Finds empty slots.
	public int findFreeSlot() {
		// Returns the first null slot, or -1 when every key is set.
		for( int i = 0; i < size; i++ )
		{
			if (keys[i] == null)
			{
				return i;
			}
		}
		return -1;
	}

	//Check access rate.
	public boolean tryAcquire(String id, long currentTime) {
		int index;
		// Example with the 1,800,000 ms window: a new ID at t=0 takes a slot and is admitted with
		// count 1; at t=60,000 it is refused and its time stays 0; at t=1,800,001 the count resets
		// and it is admitted again with that time.
		index = findIndex(id);

		//If there is an ID
		if( index != -1 )
		{
			//over request count
			if( counts[index] >= defaultCount )
			{
				//within 30 minutes
				if( currentTime <= (lastTimes[index] + expiryMillis) )
				{
					// A refusal changes nothing, so the window runs from the last admitted
					// request, not the last attempt.
					return false;
				}
				else
				{
					counts[index] = 0;
				}
			}
			else
			{
				//More than 30 minutes
				if( currentTime > (lastTimes[index] + resetMillis) )
				{
					// A count below the limit is also cleared once its window has passed; in both
					// branches the request is admitted.
					counts[index] = 0;
				}
			}
		}
		else
		{
			//When the table is full
			if( isFull() )
			{
				// Eviction frees the oldest slot so findFreeSlot can return it.
				evictOldest();
			}

			index = findFreeSlot();

			if( index != -1 )
			{
				keys[index] = id;
			}
			else
			{
				return false;
			}
		}

		//Update data
		lastTimes[index] = currentTime;
		// Time and count are written only here, on admission; after a reset the count restarts at
		// 1.
		counts[index] += 1;

		return true;
	}

	public void logEntries() {
		for( int i = 0; i < size; i++ )
		{
			Logger.debug("PvPMatching","ID[" + i + "] = " + keys[i] + ", " + lastTimes[i] + "," + counts[i]);
		}
	}



}//end of RateLimitTable class
