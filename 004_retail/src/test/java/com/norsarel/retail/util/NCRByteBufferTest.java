/*
 * Writes one field of each kind into a buffer, compares the raw bytes and the used size against
 * the expected layout, then reads every field back with a shared int[] cursor.
 */
package com.norsarel.retail.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The wire format every partner relies on: big-endian, 1 byte booleans, strings framed by a
 * marker and a char count, raw data without length; reads fail past the used size.
 */
public class NCRByteBufferTest {

	@Test
	public void writesAndReadsBackEveryFieldKind() {
		NCRByteBuffer other = new NCRByteBuffer();
		other.addInteger(-1);

		NCRByteBuffer buf = new NCRByteBuffer(1);
		// Two zero bytes that setShortInteger later overwrites in place, so the buffer starts 1,
		// 2.
		buf.addByte((byte) 0, 2);
		buf.addByte((byte) -2);
		buf.addShortInteger((short) -12345);
		buf.addInteger(0x12345678);
		buf.addBoolean(true);
		buf.addBoolean(false);
		buf.addString("a\u00e9\u20ac");
		buf.addString("");
		buf.addData(new byte[] { 1, 2, 3 });
		buf.addData(other);
		buf.setShortInteger(0, (short) 0x0102);

		// The first string is 3 bytes of framing (marker 'S' plus a 2-byte count) and 2 bytes for
		// each of 3 chars, so 9; the empty string is 3; the total is 30.
		assertEquals(2 + 1 + 2 + 4 + 1 + 1 + (3 + 2 * 3) + 3 + 3 + 4, buf.getUsedSize());
		// -12345 is 0xCFC7 big-endian; the chars follow as 00 61, 00 E9, 20 AC; only the first 20
		// bytes are compared.
		assertArrayEquals(new byte[] { 1, 2, -2, (byte) 0xCF, (byte) 0xC7, 0x12, 0x34, 0x56, 0x78, 1, 0,
			'S', 0, 3, 0, 'a', 0, (byte) 0xE9, 0x20, (byte) 0xAC },
			java.util.Arrays.copyOf(buf.getBuffer(), 20));

		int[] pos = { 0 };
		assertEquals(0x0102, buf.getShortInteger(pos));
		assertEquals(-2, buf.getByte(pos));
		assertEquals(-12345, buf.getShortInteger(pos));
		assertEquals(0x12345678, buf.getInteger(pos));
		assertTrue(buf.getBoolean(pos));
		assertFalse(buf.getBoolean(pos));
		assertEquals("a\u00e9\u20ac", buf.getString(pos));
		assertEquals("", buf.getString(pos));
		byte[] data = new byte[3];
		buf.getData(pos, 3, data);
		assertArrayEquals(new byte[] { 1, 2, 3 }, data);
		NCRByteBuffer copy = new NCRByteBuffer(0);
		// Copies the 4 bytes that came from other, the integer -1.
		buf.getData(pos, 4, copy);
		assertEquals(-1, copy.getInteger(new int[] { 0 }));
		// The cursor ends exactly at the used size, so no byte was left unread.
		assertEquals(buf.getUsedSize(), pos[0]);

		copy.setData(0, buf);
		assertEquals(buf.getUsedSize(), copy.getUsedSize());
		copy.purge();
		assertEquals(0, copy.getUsedSize());
	}

	@Test
	public void readingPastTheEndFailsAndKeepsTheCursor() {
		NCRByteBuffer buf = new NCRByteBuffer();
		buf.addShortInteger((short) 1);

		int[] pos = { 0 };
		try {
			buf.getInteger(pos);
			fail("read an integer past the end");
		} catch (ArrayIndexOutOfBoundsException e) {
			// Only 2 bytes are used, so the 4-byte read fails and pos stays 0.
			assertEquals(0, pos[0]);
		}

		buf.addString("ab");
		buf.getBuffer()[buf.getUsedSize() + 5] = 7; // capacity beyond the used size is not data
		buf.getShortInteger(pos);
		buf.getString(pos);
		int nEnd = pos[0];
		try {
			buf.getByte(pos);
			fail("read a byte past the end");
		} catch (ArrayIndexOutOfBoundsException e) {
			assertEquals(nEnd, pos[0]);
		}
	}
}
