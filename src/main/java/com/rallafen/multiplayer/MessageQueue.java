package com.rallafen.multiplayer;

/**
 * Fixed-capacity FIFO backed by an array. Take shifts every remaining item down, so its cost grows
 * with count.
 */
public class MessageQueue {
    private byte[][] buffer;
    private int count = 0;
    private int capacity;

    /**
     * Initializes a new, empty MessageQueue
     *
     * @param k maximum number of messages to hold
     */
    public MessageQueue(int k) {
        this.capacity = k;
        this.buffer = new byte[capacity][];
    }

    /**
     * Clear all traces of this queue
     */
    public void clear() {
        if (buffer != null) {
            for (int i = 0; i < capacity; i++)
                buffer[i] = null;
            buffer = null;
        }
        count = 0;
        // After clear the queue cannot be used again: add returns false and take returns null.
        capacity = 0;
    }

    /**
     * Push a message into the queue
     *
     * @param elem byte array of new element
     * @return addition success
     */
    public boolean add(byte[] elem) {
        // When the queue is full, the new message is rejected and false is returned; nothing is
        // overwritten.
        if ((buffer != null) && (count < capacity)) {
            buffer[count] = elem;
            count++;

            return true;
        }

        return false;
    }

    /**
     * Retrieve and remove the first message of the queue
     *
     * @return byte array of the top message
     */
    public byte[] take() {
        byte[] elem = null;

        if (buffer != null) {
            if (count > 0) {
                elem = buffer[0];

                count--;

                // For example, with [a, b, c], take returns a and leaves [b, c, null].
                for (int i = 0; i < count; i++)
                    buffer[i] = buffer[i + 1];
                buffer[count] = null;
            }
        }

        return elem;
    }
}
