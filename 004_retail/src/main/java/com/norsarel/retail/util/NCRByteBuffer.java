package com.norsarel.retail.util;

/**
 * A growable buffer of bytes for building and parsing messages.
 * The add methods append at the end of the used part; the set
 * methods overwrite at an absolute offset; the get methods read at
 * a cursor the caller owns (<code>pos[0]</code>) and advance it.
 * Reading past the used size throws ArrayIndexOutOfBoundsException
 * and leaves the cursor unchanged.
 * <p>
 * Wire format, the same for every partner:
 * <ul>
 * <li>Byte order: big-endian (most significant byte first).</li>
 * <li>byte: 1 byte; short: 2 bytes; integer: 4 bytes.</li>
 * <li>boolean: 1 byte, 1 for true and 0 for false (any value other
 * than 0 reads as true).</li>
 * <li>String: 3 bytes of framing, then 2 bytes per UTF-16 char:
 * the marker byte STRING_MARKER ('S'), the number of chars as an
 * unsigned 2 byte value (at most 65535), then the chars, each
 * big-endian. "ab" is 53 00 02 00 61 00 62.</li>
 * <li>Data (byte arrays, other buffers): the raw bytes, no length.</li>
 * </ul>
 */

public class NCRByteBuffer extends ANCRPoolObject {

	/**
	 * The first byte of every string.
	 */
	private static final byte STRING_MARKER = (byte) 'S';

	/**
	 * The capacity of a buffer constructed without one.
	 */
	private static final int DEFAULT_SIZE = 128;

	// ----------------------------------------------------------

	/**
	 * The backing array; may be longer than the used size.
	 */
	protected byte[] baBuffer;

	/**
	 * The number of bytes written so far.
	 */
	protected int nUsedSize;

	// ----------------------------------------------------------

	/**
	 * Construct a new, empty buffer.
	 */
	public NCRByteBuffer() {
		this(DEFAULT_SIZE);
	}

	/**
	 * Construct a new, empty buffer.
	 * @param nSize   The initial capacity; the buffer grows as needed.
	 */
	public NCRByteBuffer(int nSize) {
		this.baBuffer = new byte[(nSize > 0) ? nSize : 0];
		this.nUsedSize = 0;
	}

	// ----------------------------------------------------------

	/**
	 * Appends a byte.
	 */
	public void addByte(byte value) {
		this.ensureCapacity(this.nUsedSize + 1);
		this.baBuffer[this.nUsedSize++] = value;
	}

	/**
	 * Appends <code>nCount</code> copies of a byte.
	 */
	public void addByte(byte value, int nCount) {
		this.ensureCapacity(this.nUsedSize + nCount);

		for (int i = 0; i < nCount; i++) {
			this.baBuffer[this.nUsedSize++] = value;
		}
	}

	/**
	 * Appends a short (2 bytes).
	 */
	public void addShortInteger(short value) {
		this.setShortInteger(this.nUsedSize, value);
	}

	/**
	 * Appends an integer (4 bytes).
	 */
	public void addInteger(int value) {
		this.setInteger(this.nUsedSize, value);
	}

	/**
	 * Appends a boolean (1 byte: 1 or 0).
	 */
	public void addBoolean(boolean value) {
		this.addByte(value ? (byte) 1 : (byte) 0);
	}

	/**
	 * Appends a string: marker, char count, chars.
	 * @throws IllegalArgumentException   The string has more than 65535 chars.
	 */
	public void addString(String value) {
		int nLength = value.length();

		if (nLength > 0xFFFF) {
			throw new IllegalArgumentException("String longer than 65535 chars");
		}

		this.ensureCapacity(this.nUsedSize + 3 + 2 * nLength);
		this.addByte(STRING_MARKER);
		this.addShortInteger((short) nLength);

		for (int i = 0; i < nLength; i++) {
			this.addShortInteger((short) value.charAt(i));
		}
	}

	/**
	 * Appends raw bytes, without a length.
	 */
	public void addData(byte[] data) {
		this.ensureCapacity(this.nUsedSize + data.length);
		System.arraycopy(data, 0, this.baBuffer, this.nUsedSize, data.length);
		this.nUsedSize += data.length;
	}

	/**
	 * Appends the used bytes of another buffer, without a length.
	 */
	public void addData(NCRByteBuffer data) {
		this.setData(this.nUsedSize, data);
	}

	// ----------------------------------------------------------

	/**
	 * Writes a byte at an absolute offset.
	 */
	public void setByte(int nOffset, byte value) {
		this.ensureUsed(nOffset + 1);
		this.baBuffer[nOffset] = value;
	}

	/**
	 * Writes a short (2 bytes) at an absolute offset.
	 */
	public void setShortInteger(int nOffset, short value) {
		this.ensureUsed(nOffset + 2);
		this.baBuffer[nOffset] = (byte) (value >> 8);
		this.baBuffer[nOffset + 1] = (byte) value;
	}

	/**
	 * Writes an integer (4 bytes) at an absolute offset.
	 */
	public void setInteger(int nOffset, int value) {
		this.ensureUsed(nOffset + 4);
		this.baBuffer[nOffset] = (byte) (value >> 24);
		this.baBuffer[nOffset + 1] = (byte) (value >> 16);
		this.baBuffer[nOffset + 2] = (byte) (value >> 8);
		this.baBuffer[nOffset + 3] = (byte) value;
	}

	/**
	 * Copies the used bytes of another buffer to an absolute offset;
	 * the used size grows to cover them.
	 */
	public void setData(int nOffset, NCRByteBuffer data) {
		int nLength = data.nUsedSize;

		this.ensureUsed(nOffset + nLength);
		System.arraycopy(data.baBuffer, 0, this.baBuffer, nOffset, nLength);
	}

	// ----------------------------------------------------------

	/**
	 * Reads a byte at the cursor.
	 */
	public byte getByte(int[] pos) {
		this.checkRead(pos[0], 1);

		return this.baBuffer[pos[0]++];
	}

	/**
	 * Reads a short (2 bytes) at the cursor.
	 */
	public short getShortInteger(int[] pos) {
		this.checkRead(pos[0], 2);

		int nOffset = pos[0];
		pos[0] += 2;

		return (short) (((this.baBuffer[nOffset] & 0xFF) << 8)
			| (this.baBuffer[nOffset + 1] & 0xFF));
	}

	/**
	 * Reads an integer (4 bytes) at the cursor.
	 */
	public int getInteger(int[] pos) {
		this.checkRead(pos[0], 4);

		int nOffset = pos[0];
		pos[0] += 4;

		return ((this.baBuffer[nOffset] & 0xFF) << 24)
			| ((this.baBuffer[nOffset + 1] & 0xFF) << 16)
			| ((this.baBuffer[nOffset + 2] & 0xFF) << 8)
			| (this.baBuffer[nOffset + 3] & 0xFF);
	}

	/**
	 * Reads a boolean (1 byte) at the cursor.
	 */
	public boolean getBoolean(int[] pos) {
		return this.getByte(pos) != 0;
	}

	/**
	 * Reads a string at the cursor.
	 * @throws IllegalStateException   No string starts at the cursor.
	 */
	public String getString(int[] pos) {
		this.checkRead(pos[0], 3);

		if (this.baBuffer[pos[0]] != STRING_MARKER) {
			throw new IllegalStateException("No string at offset " + pos[0]);
		}

		int[] aiData = { pos[0] + 1 };
		int nLength = this.getShortInteger(aiData) & 0xFFFF;

		this.checkRead(aiData[0], 2 * nLength);

		char[] acChars = new char[nLength];

		for (int i = 0; i < nLength; i++) {
			acChars[i] = (char) this.getShortInteger(aiData);
		}

		pos[0] = aiData[0];

		return new String(acChars);
	}

	/**
	 * Copies <code>nLength</code> bytes at the cursor into
	 * <code>data[0..nLength)</code>.
	 */
	public void getData(int[] pos, int nLength, byte[] data) {
		this.checkRead(pos[0], nLength);
		System.arraycopy(this.baBuffer, pos[0], data, 0, nLength);
		pos[0] += nLength;
	}

	/**
	 * Appends <code>nLength</code> bytes at the cursor to another buffer.
	 */
	public void getData(int[] pos, int nLength, NCRByteBuffer data) {
		this.checkRead(pos[0], nLength);
		data.ensureCapacity(data.nUsedSize + nLength);
		System.arraycopy(this.baBuffer, pos[0], data.baBuffer, data.nUsedSize, nLength);
		data.nUsedSize += nLength;
		pos[0] += nLength;
	}

	// ----------------------------------------------------------

	/**
	 * Returns the number of bytes written so far.
	 */
	public int getUsedSize() {
		return this.nUsedSize;
	}

	/**
	 * Returns the backing array, which may be longer than the used size.
	 */
	public byte[] getBuffer() {
		return this.baBuffer;
	}

	/**
	 * Makes the capacity at least <code>nSize</code> bytes and returns
	 * the backing array.
	 */
	public byte[] getBuffer(int nSize) {
		this.ensureCapacity(nSize);

		return this.baBuffer;
	}

	/**
	 * Ends the use of an array returned by getBuffer. Nothing is held
	 * by getBuffer, so this does nothing and may be left out.
	 */
	public void releaseBuffer() {
	}

	/**
	 * Empties the buffer for reuse; the capacity stays.
	 */
	public void purge() {
		this.nUsedSize = 0;
	}

	// ----------------------------------------------------------

	/**
	 * Grows the backing array to at least <code>nSize</code> bytes,
	 * keeping its contents.
	 */
	private void ensureCapacity(int nSize) {
		if (nSize > this.baBuffer.length) {
			byte[] baNew = new byte[Math.max(nSize, 2 * this.baBuffer.length)];

			System.arraycopy(this.baBuffer, 0, baNew, 0, this.nUsedSize);
			this.baBuffer = baNew;
		}
	}

	/**
	 * Grows the used size to at least <code>nSize</code> bytes.
	 */
	private void ensureUsed(int nSize) {
		this.ensureCapacity(nSize);

		if (nSize > this.nUsedSize) {
			this.nUsedSize = nSize;
		}
	}

	/**
	 * Throws when <code>nLength</code> bytes at <code>nOffset</code>
	 * are not all within the used size.
	 */
	private void checkRead(int nOffset, int nLength) {
		if (nOffset < 0 || nLength < 0 || nOffset + nLength > this.nUsedSize) {
			throw new ArrayIndexOutOfBoundsException("Reading " + nLength
				+ " bytes at offset " + nOffset + " past the used size " + this.nUsedSize);
		}
	}
}
