/*
 * A fixed-size byte buffer with separate write and read cursors. put methods append values at
 * writePos, and get methods consume them from readPos, never reading past what has been written.
 * The array is never grown. A put that does not fit leaves the buffer unchanged and returns the
 * old write position. A fixed-size get that would run past writePos returns 0 or false without
 * moving. The byte encoding of ints, longs, floats and strings is delegated to MathUtil.
 */
package com.game.engine;

import com.engine.util.MathUtil;

/**
 * 数据读写缓冲类
 */
public class DataBuffer {

    /** 数据 */
    public byte[] data;
    /** 容量 */
    public int capacity;
    /** 写当前位置 */
    public int writePos;
    /** 读当前位置 */
    public int readPos;

    /**
     * 构造函数，指定容量
     *
     * @param capacity 容量
     */
    public DataBuffer(int capacity)
    {
        rewind();

        // A capacity of 0 or less leaves data null. Every put then returns 0, and every get
        // returns 0, false or null.
        if (capacity > 0)
        {
            this.capacity = capacity;
            this.data = new byte[capacity];
        }
    }

    /**
     * 构造函数，指定数据
     *
     * @param data 数据
     */
    public DataBuffer(byte[] data)
    {
        rewind();

        if (data != null && data.length > 0)
        {
            capacity = data.length;
            // The input is copied into a new array, so later changes to the caller's array do not
            // reach the buffer. writePos is set to the end so the copied bytes are readable at
            // once.
            this.data = new byte[data.length];
            for (int i = 0; i < data.length; ++i)
            {
                this.data[i] = data[i];
            }
            writePos = data.length;
        }
    }

    /**
     * 构造函数，指定数据及长度
     *
     * @param data 数据
     * @param offset 偏移
     * @param length 长度
     */
    public DataBuffer(byte[] data, int offset, int length)
    {
        rewind();

        // Requires offset + length ≤ data.length; otherwise the copy throws
        // ArrayIndexOutOfBoundsException.
        if (data != null && length > 0)
        {
            capacity = length;
            this.data = new byte[length];
            for (int i = 0; i < length; ++i)
            {
                this.data[i] = data[offset + i];
            }
            writePos = length;
        }
    }

    /**
     * 写int
     *
     * @param value int值
     */
    public int putInt(int value)
    {
        // Return contract shared by every put method: the new writePos on success, the unchanged
        // writePos when the value does not fit, and 0 when there is no array. With capacity 10 and
        // writePos 8, putInt returns 8 and writes nothing.
        if (data == null)
        {
            return 0;
        }
        if (writePos + 4 > capacity)
        {
            return writePos;
        }
        MathUtil.writeInt(data, value, writePos);
        writePos += 4;
        
        return writePos;
    }

    /**
     * 写long
     *
     * @param value long值
     */
    public int putLong(long value)
    {
        if (data == null)
        {
            return 0;
        }
        if (writePos + 8 > capacity)
        {
            return writePos;
        }
        MathUtil.writeLong(data, value, writePos);
        writePos += 8;

        return writePos;
    }

    /**
     * 写float
     *
     * @param value float值
     */
    public int putFloat(float value)
    {
        if (data == null)
        {
            return 0;
        }
        if (writePos + 4 > capacity)
        {
            return writePos;
        }
        MathUtil.writeFloat(data, value, writePos);
        writePos += 4;

        return writePos;
    }

    /**
     * 写byte
     *
     * @param value byte值
     */
    public int putByte(byte value)
    {
        if (data == null)
        {
            return 0;
        }
        if (writePos + 1 > capacity)
        {
            return writePos;
        }
        data[writePos] = value;
        ++writePos;

        return writePos;
    }

    /**
     * 写string
     *
     * @param value string值
     */
    public int putString(String value)
    {
        if (data == null)
        {
            return 0;
        }
        // The string bytes are written at writePos + 4 before the size check. The stored length is
        // one more than writeString reports. It is committed, together with its 4-byte prefix and
        // the cursor move, only if both fit. If writeString reports 3, the record takes 4 + 4 = 8
        // bytes.
        int length = MathUtil.writeString(value, data, writePos + 4) + 1;
        if (writePos + length + 4 > capacity)
        {
            return writePos;
        }
        MathUtil.writeInt(data, length, writePos);
        writePos += length + 4;

        return writePos;
    }

    /**
     * 写boolean
     *
     * @param value boolean值
     */
    public int putBoolean(boolean value)
    {
        if (data != null)
        {
            if (writePos + 1 > capacity)
            {
                return writePos;
            }
            data[writePos] = (byte) (value ? 1 : 0);
            ++writePos;
            return writePos;
        }
        return 0;
    }

    /**
     * 读int
     */
    public int getInt()
    {
        if (data != null)
        {
            // Reads are bounded by writePos, not capacity, so unwritten space is never read. A
            // short read returns 0, which cannot be told apart from a stored 0.
            if (readPos + 4 > writePos)
            {
                return 0;
            }
            int value = MathUtil.readInt(data, readPos);
            readPos += 4;
            return value;
        }
        return 0;
    }

    /**
     * 读long
     */
    public long getLong()
    {
        if (data != null)
        {
            if (readPos + 8 > writePos)
            {
                return 0;
            }
            long value = MathUtil.readLong(data, readPos);
            readPos += 8;
            return value;
        }
        return 0;
    }

    /**
     * 读float
     */
    public float getFloat()
    {
        if (data != null)
        {
            if (readPos + 4 > writePos)
            {
                return 0;
            }
            float value = MathUtil.readFloat(data, readPos);
            readPos += 4;
            return value;
        }
        return 0;
    }

    /**
     * 读byte
     */
    public byte getByte()
    {
        if (data != null)
        {
            if (readPos + 1 > writePos)
            {
                return 0;
            }
            byte value = data[readPos];
            readPos += 1;
            return value;
        }
        return 0;
    }

    /**
     * 读string
     */
    public String getString()
    {
        if (data != null)
        {
            if (readPos + 4 > writePos)
            {
                return null;
            }
            // getInt has already moved readPos past the prefix, so a rejected length still
            // consumes those 4 bytes. The text is decoded from length − 1 bytes, leaving out the
            // extra byte counted by putString, while readPos skips all length bytes.
            int length = getInt();
            if (length <= 0 || readPos + length > writePos)
            {
                return null;
            }
            String value = MathUtil.readStringN(data, readPos, length - 1);
            readPos += length;
            return value;
        }
        return null;
    }

    /**
     * 读boolean
     */
    public boolean getBoolean()
    {
        if (data != null)
        {
            if (readPos + 1 > writePos)
            {
                return false;
            }
            boolean value = (data[readPos] != 0);
            readPos += 1;
            return value;
        }
        return false;
    }

    /**
     * 获取数据
     * @return byte数组
     */
    public byte[] getData()
    {
        // Returns the backing array itself, including any unused tail beyond writePos.
        return data;
    }

    /**
     * 获取数据长度
     * @return 位置
     */
    public int getWritePos()
    {
        return writePos;
    }

    /**
     * 重头开始
     */
    public void rewind()
    {
        // Only the cursors are reset; the bytes stay in place. Later puts overwrite them from the
        // start, and reads cannot go past the new writePos.
        writePos = 0;
        readPos = 0;
    }

    /**
     * 释放缓冲区
     */
    public void release()
    {
        // After release the buffer behaves like one built with capacity 0.
        rewind();
        capacity = 0;
        data = null;
    }
}
