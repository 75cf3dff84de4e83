/*
 * Builds a fixed lookup table that maps a byte sequence to an ordered list of symbology records.
 * Each record pairs that sequence with a second byte sequence, range fields, a spacing value, a
 * check-digit value and a jpos ScannerConst symbology code. The constructor creates every record
 * and stores each list under a ByteBuffer that wraps the key bytes, so lookups compare contents
 * rather than array identity. Callers fetch a list with getUSBSymbologyIDList, then size it with
 * getvtUSBSymbologyIDSize or pick a record by index with getUSBSymbologyID. Both of those need a
 * non-null list, so the null returned for an unknown sequence must be checked first.
 */
package com.norsarel.jpos.services.scanner;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jpos.ScannerConst;

public class NcrUSBSymbologyIDInfo 
{
    /**
     * Keys are ByteBuffers because ByteBuffer equals and hashCode compare the remaining bytes, so
     * a lookup with a new array of equal contents finds the entry, while a plain byte[] key would
     * only match the same array object. Buffers of different length never compare equal, so
     * {0x00,0x11} and {0x00,0x11,0x0b} are separate keys.
     */
    Map<ByteBuffer, Vector<USBSymbologyID>> mpUSBSymbologyID = new HashMap<ByteBuffer, Vector<USBSymbologyID>>();
	/**
	 * Working list that the constructor fills for one key at a time and replaces with a new Vector
	 * after each registration. When construction ends it still refers to the list stored under the
	 * single-byte {0x00} key.
	 */
	Vector<USBSymbologyID> vtUSBSymbologyID = new Vector<USBSymbologyID>();
    
	/**
	 * One row of the table. Lookups hand out the stored records themselves, so a change made
	 * through these public fields shows in every later lookup on the same instance.
	 */
	public class USBSymbologyID
	{
	    /**
	     * Byte count supplied alongside IDBytes; it is stored as passed, and nothing here computes
	     * it from IDBytes.length.
	     */
	    public int 	  nIDLen;
		/**
		 * Holds the same bytes as the map key the record is stored under, but in a separate array,
		 * so changing it does not move the record to another key.
		 */
		public byte[] IDBytes;
	    /**
	     * In this table nNCRIDLen is 0 only in records whose NCRIDBytes is the single byte {0x00}
	     * and whose nSymbology is 0.
	     */
	    public int 	  nNCRIDLen; 
		/**
		 * Second byte sequence of one to three bytes. Several keys carry the same sequence, such
		 * as {0x5d,0x65,0x30} under both {0x00,0x2a,0x0b} and {0x00,0x2b,0x0b}, so it is not
		 * unique per key.
		 */
		public byte[] NCRIDBytes;
	    /**
	     * The values used in this table are 0, 2 and 3, and every record with 3 has nMin equal to
	     * nMax.
	     */
	    public int 	  nRangeType;
	    /**
	     * nMin and nMax bound the record's range. For example, {0x00,0x2a,0x0b} holds 0 to 19 and
	     * {0x00,0x2b,0x0b} holds 20 to 80, so the two spans meet without overlapping.
	     */
	    public int 	  nMin;
	    public int 	  nMax;
	    /**
	     * Zero in most records; the non-zero values lie between 0x08 and 0x0E. Within one key,
	     * nSpace separates records that share nMin and nMax: under {0x00,0x16,0x0b} two records
	     * are both 15..15, one with nSpace 0 and one with 0x0C.
	     */
	    public int 	  nSpace;
	    /**
	     * jpos ScannerConst symbology code stored with the record, or 0 in the records without a
	     * second sequence and in the {0x00,0x35,0x0b} record.
	     */
	    public int 	  nSymbology;
	    /**
	     * The table uses 0 and 1 here as well as 0x08, 0x09, 0x0C and 0x0D.
	     */
	    public int 	  nCheckDigit;
		
		/**
		 * Empty record in which both arrays are four zero bytes and every int field is 0; the
		 * table itself never uses this form.
		 */
		public USBSymbologyID ()
		{
			this.IDBytes 	 = new byte [4];
			this.NCRIDBytes  = new byte [4];
		}
		
		/**
		 * Stores each argument as given. The arrays are kept by reference, so a caller that later
		 * changes one changes the record; every record built in this file passes freshly created
		 * arrays.
		 */
		public USBSymbologyID (int nIDLen, byte IDBytes[],
				               int nNCRIDLen, byte NCRIDBytes[],
					           int nRangeType, int nMin, int nMax, int nSpace, 
					           int nSymbology, int nCheckDigit)
		{
			this.nIDLen = nIDLen;
			this.IDBytes = IDBytes;
			
			this.nNCRIDLen = nNCRIDLen;
			this.NCRIDBytes = NCRIDBytes;
			
			this.nRangeType = nRangeType;
			this.nMin		= nMin;
			this.nMax		= nMax;
			this.nSpace		= nSpace;
			this.nSymbology = nSymbology;
			this.nCheckDigit= nCheckDigit;
		}
	}
	
	/**
	 * Builds the whole table with the same three steps per key: start a new Vector, add the
	 * records in the order their positions should have, then store the Vector under a ByteBuffer
	 * of the key bytes if that key is absent. Each instance repeats this work and owns its own
	 * table.
	 */
	public NcrUSBSymbologyIDInfo() 
	{
		mpUSBSymbologyID.clear();
		vtUSBSymbologyID.clear();
		
		// USB_SYMBOLOGYID_PLESSEY
    	// \x0DX\x0D
    	vtUSBSymbologyID.addElement (new USBSymbologyID(1, new byte[]{0x0d}, 1, new byte[]{0x41}, 3, 12, 12, 0, ScannerConst.SCAN_SDT_UPCA, 0));
		// Same key and second sequence as the record above; the two differ in nMin/nMax (12 versus
		// 13) and nCheckDigit (0 versus 1). getUSBSymbologyID returns the first at position 0 and
		// this one at position 1.
		vtUSBSymbologyID.addElement (new USBSymbologyID(1, new byte[]{0x0d}, 1, new byte[]{0x41}, 3, 13, 13, 0, ScannerConst.SCAN_SDT_UPCA, 1));
		// USB_SYMBOLOGYID_NO_PLESSEY
		// \ ||
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0d})) != true)
		{
			// Because of the containsKey guard, the first list stored under a key wins; a later
			// block with equal key bytes would build its list and then drop it. All keys in this
			// constructor are distinct, so every put is performed.
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0d}), vtUSBSymbologyID);
		}
		// A new Vector must be started after each put, since adding to the old reference would
		// append records to the list already stored under the previous key.
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
		vtUSBSymbologyID.addElement (new USBSymbologyID(1, new byte[]{0x0, 0x20, 0x0b}, 1, new byte[]{0x41}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_UPCA, 0));
		// A three-byte key that starts with 0x00 and ends with 0x0b, the shape most later keys
		// share; only an array of exactly these three bytes finds this list.
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x20, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x20, 0x0b}), vtUSBSymbologyID);
		}
		
		//USB_SYMBOLOGYID_ONE_D
		// EU POST
    	// 8X9      
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(1, new byte[]{0x0a}, 1, new byte[]{0x45}, 3, 8, 8, 0, ScannerConst.SCAN_SDT_UPCE, 0));
		// Mirrors the {0x0d} pair with bounds 8 and 9, where only the longer record has
		// nCheckDigit 1.
		vtUSBSymbologyID.add (new USBSymbologyID(1, new byte[]{0x0a}, 1, new byte[]{0x45}, 3, 9, 9, 0, ScannerConst.SCAN_SDT_UPCE, 1));
		// \ ||||
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0a})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0a}), vtUSBSymbologyID);
		}
    	vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(1, new byte[]{0x0, 0x21, 0x0b}, 1, new byte[]{0x45}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_UPCE, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x21, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x21, 0x0b}), vtUSBSymbologyID);
		}
		
		// USB_SYMBOLOGYID_UK_POST
    	// 8XYZ      
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Three records with bounds 8, 9 and 10 and a two-byte second sequence; only the last has
    	// nCheckDigit 1.
    	vtUSBSymbologyID.add (new USBSymbologyID(1, new byte[]{0x0c}, 2, new byte[]{0x46, 0x46}, 3, 8, 8, 0, ScannerConst.SCAN_SDT_EAN8, 0));
		vtUSBSymbologyID.add (new USBSymbologyID(1, new byte[]{0x0c}, 2, new byte[]{0x46, 0x46}, 3, 9, 9, 0, ScannerConst.SCAN_SDT_EAN8, 0));
		vtUSBSymbologyID.add (new USBSymbologyID(1, new byte[]{0x0c}, 2, new byte[]{0x46, 0x46}, 3, 10, 10, 0, ScannerConst.SCAN_SDT_EAN8, 1));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0c})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0c}), vtUSBSymbologyID);
		}
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Pairs nRangeType 3 with both bounds 0 and nIDLen 3.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x22, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 0, 0, 0, ScannerConst.SCAN_SDT_EAN8, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x22, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x22, 0x0b}), vtUSBSymbologyID);
		}
		
		// USB_SYMBOLOGYID_POSTNET 
    	// 8X13      
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Bounds 13 and 14, with nCheckDigit 0 and 1 respectively.
    	vtUSBSymbologyID.add (new USBSymbologyID(1, new byte[]{0x16}, 1, new byte[]{0x46}, 3, 13, 13, 0, ScannerConst.SCAN_SDT_EAN13, 0));
		vtUSBSymbologyID.add (new USBSymbologyID(1, new byte[]{0x16}, 1, new byte[]{0x46}, 3, 14, 14, 0, ScannerConst.SCAN_SDT_EAN13, 1));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x16})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x16}), vtUSBSymbologyID);
		}
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x23, 0x0b}, 1, new byte[]{0x46}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_EAN13, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x23, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x23, 0x0b}), vtUSBSymbologyID);
		}

		// USB_SYMBOLOGYID_UPCA
		// \ |
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// The four records hold nMin/nSpace/nCheckDigit of 14/0/0x0C, 15/0/0, 15/0x0C/0x0C and
    	// 16/0x0D/0 at positions 0 to 3.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x16, 0x0b}, 1, new byte[]{0x41}, 3, 14, 14, 0, ScannerConst.SCAN_SDT_UPCA_S, 0x0C));	//0
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x16, 0x0b}, 1, new byte[]{0x41}, 3, 15, 15, 0, ScannerConst.SCAN_SDT_UPCA_S, 0));				//1
    	// Shares 15..15 with the record above and differs only in nSpace and nCheckDigit (both
    	// 0x0C), so the order of these adds decides which record positions 1 and 2 return.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x16, 0x0b}, 1, new byte[]{0x41}, 3, 15, 15, 0x0C, ScannerConst.SCAN_SDT_UPCA_S, 0x0C));	//11
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x16, 0x0b}, 1, new byte[]{0x41}, 3, 16, 16, 0x0D, ScannerConst.SCAN_SDT_UPCA_S, 0));				//18
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x16, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x16, 0x0b}), vtUSBSymbologyID);
		}
		// || ||
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Positions 0 to 3 hold 17/0x0C/0x0C, 18/0/1, 18/0x0C/0x0C and 19/0/1 as
    	// nMin/nSpace/nCheckDigit, so positions 1 and 2 again share a length.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x11, 0x0b}, 1, new byte[]{0x41}, 3, 17, 17, 0x0C, ScannerConst.SCAN_SDT_UPCA_S, 0x0C));	//11
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x11, 0x0b}, 1, new byte[]{0x41}, 3, 18, 18, 0, ScannerConst.SCAN_SDT_UPCA_S, 1));			//4
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x11, 0x0b}, 1, new byte[]{0x41}, 3, 18, 18, 0x0C, ScannerConst.SCAN_SDT_UPCA_S, 0x0C));	//44
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x11, 0x0b}, 1, new byte[]{0x41}, 3, 19, 19, 0, ScannerConst.SCAN_SDT_UPCA_S, 1));			//40
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x11, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x11, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_UAS0
		// \ |
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Positions 0 to 3 hold 10/0/8, 11/0/1, 11/8/8 and 12/9/1 as nMin/nSpace/nCheckDigit.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x12, 0x0b}, 1, new byte[]{0x45}, 3, 10, 10, 0x00, ScannerConst.SCAN_SDT_UPCE_S, 0x08)); 	// (8 ,0)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x12, 0x0b}, 1, new byte[]{0x45}, 3, 11, 11, 0x00, ScannerConst.SCAN_SDT_UPCE_S, 0x01));		// (1, 0)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x12, 0x0b}, 1, new byte[]{0x45}, 3, 11, 11, 0x08, ScannerConst.SCAN_SDT_UPCE_S, 0x08)); 	// (8, 88)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x12, 0x0b}, 1, new byte[]{0x45}, 3, 12, 12, 0x09, ScannerConst.SCAN_SDT_UPCE_S, 0x01));		// (1, 98)
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x12, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x12, 0x0b}), vtUSBSymbologyID);
		}
		// || ||
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Same nSpace and nCheckDigit columns as the {0x00,0x12,0x0b} list, with every bound 3
    	// greater: 13, 14, 14, 15.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x14, 0x0b}, 1, new byte[]{0x45}, 3, 13, 13, 0x00, ScannerConst.SCAN_SDT_UPCE_S, 0x08)); // (8, 0)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x14, 0x0b}, 1, new byte[]{0x45}, 3, 14, 14, 0x00, ScannerConst.SCAN_SDT_UPCE_S, 0x01));		// (1, 0)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x14, 0x0b}, 1, new byte[]{0x45}, 3, 14, 14, 0x08, ScannerConst.SCAN_SDT_UPCE_S, 0x08)); // (8, 88)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x14, 0x0b}, 1, new byte[]{0x45}, 3, 15, 15, 0x09, ScannerConst.SCAN_SDT_UPCE_S, 0x01));	// (1, 98)
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x14, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x14, 0x0b}), vtUSBSymbologyID);
		}
		
		// USB_SYMBOLOGYID_RSS14
		// \ |
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Positions 0 to 3 hold 11/0/9, 12/0/1, 12/9/9 and 13/0x0A/1 as nMin/nSpace/nCheckDigit,
    	// with the two-byte second sequence.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x17, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 11, 11, 0x00, ScannerConst.SCAN_SDT_EAN8_S, 0x09)); 	// (9, 0)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x17, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 12, 12, 0x00, ScannerConst.SCAN_SDT_EAN8_S, 0x01));		// (1, 0)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x17, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 12, 12, 0x09, ScannerConst.SCAN_SDT_EAN8_S, 0x09)); 	// (9, 99)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x17, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 13, 13, 0x0A, ScannerConst.SCAN_SDT_EAN8_S, 0x01));  	// (1, 910)
    	if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x17, 0x0b})) != true)
    	{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x17, 0x0b}), vtUSBSymbologyID);
		}
		// || ||
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Matches the {0x00,0x17,0x0b} list column for column except that each bound is 3 greater:
    	// 14, 15, 15, 16.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x1d, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 14, 14, 0x00, ScannerConst.SCAN_SDT_EAN8_S, 0x09)); 	// (9, 0)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x1d, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 15, 15, 0x00, ScannerConst.SCAN_SDT_EAN8_S, 0x01));		// (1, 0)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x1d, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 15, 15, 0x09, ScannerConst.SCAN_SDT_EAN8_S, 0x09));	// (9, 99)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x1d, 0x0b}, 2, new byte[]{0x46, 0x46}, 3, 16, 16, 0x0A, ScannerConst.SCAN_SDT_EAN8_S, 0x01));	// (1, 910)
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x1d, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x1d, 0x0b}), vtUSBSymbologyID);
		}

		// USB_SYMBOLOGYID_RSSEXP
		// \ |
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Positions 0 to 3 hold 15/0/0x0D, 16/0/1, 16/0x0D/0x0D and 17/0x0E/1 as
    	// nMin/nSpace/nCheckDigit.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x1b, 0x0b}, 1, new byte[]{0x46}, 3, 15, 15, 0x00, ScannerConst.SCAN_SDT_EAN13_S, 0x0D)); 	// (13, 0)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x1b, 0x0b}, 1, new byte[]{0x46}, 3, 16, 16, 0x00, ScannerConst.SCAN_SDT_EAN13_S, 0x01));		// (1, 0)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x1b, 0x0b}, 1, new byte[]{0x46}, 3, 16, 16, 0x0D, ScannerConst.SCAN_SDT_EAN13_S, 0x0D)); 	// (13, 1313)
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x1b, 0x0b}, 1, new byte[]{0x46}, 3, 17, 17, 0x0E, ScannerConst.SCAN_SDT_EAN13_S, 0x01)); 	// (1, 1413)
    	if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x1b, 0x0b})) != true)
    	{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x1b, 0x0b}), vtUSBSymbologyID);
		}
		// || ||
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Matches the {0x00,0x1b,0x0b} list except that each bound is 3 greater: 18, 19, 19, 20.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x15, 0x0b}, 1, new byte[]{0x46}, 3, 18, 18, 0x00, ScannerConst.SCAN_SDT_EAN13_S, 0x0D)); 	// (13, 0)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x15, 0x0b}, 1, new byte[]{0x46}, 3, 19, 19, 0x00, ScannerConst.SCAN_SDT_EAN13_S, 0x01));		// (1, 0)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x15, 0x0b}, 1, new byte[]{0x46}, 3, 19, 19, 0x0D, ScannerConst.SCAN_SDT_EAN13_S, 0x0D)); 	// (13, 1313)
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x15, 0x0b}, 1, new byte[]{0x46}, 3, 20, 20, 0x0E, ScannerConst.SCAN_SDT_EAN13_S, 0x01)); 	// (1, 1413)
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x15, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x15, 0x0b}), vtUSBSymbologyID);
		}

		// USB_SYMBOLOGYID_RSS_AIIM
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Single-record lists from here on set nRangeType and both bounds to 0 unless stated; this
    	// one has a two-byte second sequence.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0xa, 0x0b}, 2, new byte[]{0x42, 0x31}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_Code39, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0xa, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0xa, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_RSS_CC_A
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0xd, 0x0b}, 2, new byte[]{0x42, 0x32}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_ITF, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0xd, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0xd, 0x0b}), vtUSBSymbologyID);
		}
		
		// USB_SYMBOLOGYID_RSS_CC_B
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x18, 0x0b}, 2, new byte[]{0x42, 0x33}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_Code128, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x18, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x18, 0x0b}), vtUSBSymbologyID);
		}
		
		// USB_SYMBOLOGYID_GS1_128
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Two-byte keys without the trailing 0x0b; an array with that extra byte finds the
    	// three-byte key instead, such as {0x00,0x11,0x0b} above.
    	vtUSBSymbologyID.add (new USBSymbologyID(2, new byte[]{0x0, 0x11}, 2, new byte[]{0x44, 0x31}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_UPCD1, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x11})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x11}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_RSS14_2D
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(2, new byte[]{0x0, 0x12}, 2, new byte[]{0x44, 0x32}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_UPCD2, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x12})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x12}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_RSS_LIMITED_2D
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(2, new byte[]{0x0, 0x14}, 2, new byte[]{0x44, 0x33}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_UPCD3, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x14})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x14}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_RSS_EXPANDED_2D
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(2, new byte[]{0x0, 0x17}, 2, new byte[]{0x44, 0x34}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_UPCD4, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x17})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x17}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_RSS_CC_B_2D
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(2, new byte[]{0x0, 0x1d}, 2, new byte[]{0x44, 0x35}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_UPCD5, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x1d})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x1d}), vtUSBSymbologyID);
		}
		
		// USB_SYMBOLOGYID_AZTEC_AIIM
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// The second sequence is three bytes starting with 0x5d, as in most later records that
    	// have one.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x25, 0x0b}, 3, new byte[]{0x5d, 0x43, 0x31}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_EAN128, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x25, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x25, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_DATAMATRIX_AIIM
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0xc, 0x0b}, 3, new byte[]{0x5d, 0x53, 0x30}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_TF, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0xc, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0xc, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_DOTCODE_AIIM
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x19, 0x0b}, 3, new byte[]{0x5d, 0x47, 0x30}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_Code93, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x19, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x19, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOL_GS_DR
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0xe, 0x0b}, 1, new byte[]{0x4e}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_Codabar, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0xe, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0xe, 0x0b}), vtUSBSymbologyID);
		}

		// USB_SYMBOL_PDF417
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
		// nRangeType 0 with bounds 0 to 19; the next key carries the same second sequence with
		// bounds 20 to 80 and a different symbology.
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x2a, 0x0b}, 3, new byte[]{0x5d, 0x65, 0x30}, 0, 0, 19, 0, ScannerConst.SCAN_SDT_GS1DATABAR, 0)); // def 0
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x2a, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x2a, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOL_MICRO_PDF417
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x2b, 0x0b}, 3, new byte[]{0x5d, 0x65, 0x30}, 0, 20, 80, 0, ScannerConst.SCAN_SDT_GS1DATABAR_E, 0)); // def 0
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x2b, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x2b, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOL_QR
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
		// Two entries share this key and differ only in nSymbology.
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x2e, 0x0b}, 3, new byte[]{0x5d, 0x4c, 0x30}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_PDF417, 0)); // def 0
		// Position 1 under this key; getUSBSymbologyID with pos 0 returns the SCAN_SDT_PDF417
		// record above.
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x2e, 0x0b}, 3, new byte[]{0x5d, 0x4c, 0x30}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_UPDF417, 0)); // def 0
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x2e, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x2e, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOL_MICRO_QR
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
		vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x2f, 0x0b}, 3, new byte[]{0x5d, 0x55, 0x30}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_MAXICODE, 0)); // def 0
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x2f, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x2f, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_HANXIN
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// A record with no second sequence (length 0) and symbology 0, also used for the next key.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x30, 0x0b}, 0, new byte[]{0x0}, 0, 0, 0, 0, 0, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x30, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x30, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_MAXICODE
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x31, 0x0b}, 0, new byte[]{0x0}, 0, 0, 0, 0, 0, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x31, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x31, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_US_POST_4 (USBKBD_IntelliMouse)
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x32, 0x0b}, 3, new byte[]{0x5d, 0x64, 0x30}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_DATAMATRIX, 0)); // def 0
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x32, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x32, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_US_POST_9 (USBKBD_IntelliMouse)
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Position 0 has nRangeType 2 with bounds 0 to 0x23 (35), and position 1 has all range
    	// fields 0 and a different symbology.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x33, 0x0b}, 3, new byte[]{0x5d, 0x51, 0x31}, 2, 0, 0x23, 0, ScannerConst.SCAN_SDT_UQRCODE, 0)); //def 0
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x33, 0x0b}, 3, new byte[]{0x5d, 0x51, 0x31}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_QRCODE, 0)); // def 0
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x33, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x33, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_US_POST_11 (USBKBD_IntelliMouse)
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x34, 0x0b}, 3, new byte[]{0x5d, 0x7a, 0x30}, 0, 0, 0, 0, ScannerConst.SCAN_SDT_AZTEC, 0)); // def 0
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x34, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x34, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOL_UPC_COMPOSITE
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, 0x35, 0x0b}, 3, new byte[]{0x5d, 0x54, 0x30}, 0, 0, 0, 0, 0, 0)); // def 0
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, 0x35, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, 0x35, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_KBW
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// The (byte) cast is required because 0xff is an int literal above Byte.MAX_VALUE and
    	// would not compile in a byte array initializer; stored, it reads as -1.
    	vtUSBSymbologyID.add (new USBSymbologyID(3, new byte[]{0x0, (byte) 0xff, 0x0b}, 0, new byte[]{0x0}, 0, 0, 0, 0, 0, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0, (byte) 0xff, 0x0b})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0, (byte) 0xff, 0x0b}), vtUSBSymbologyID);
		}
		// USB_SYMBOLOGYID_NONE
		vtUSBSymbologyID = new Vector<USBSymbologyID>();
    	// Single-byte {0x00} key with nIDLen 0. It is the last registration, so the field
    	// vtUSBSymbologyID keeps referring to this list.
    	vtUSBSymbologyID.add (new USBSymbologyID(0, new byte[]{0x0}, 0, new byte[]{0x0}, 0, 0, 0, 0, 0, 0));
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(new byte[]{0x0})) != true)
		{
			mpUSBSymbologyID.put(ByteBuffer.wrap(new byte[]{0x0}), vtUSBSymbologyID);
		}
	}
	
	/**
	 * Measures the list passed in, not the field of the same name. Passing the null returned by
	 * getUSBSymbologyIDList throws NullPointerException.
	 */
	public int getvtUSBSymbologyIDSize(Vector<USBSymbologyID> vtUSBSymbologyID)
	{
		return vtUSBSymbologyID.size();
	}
	
	/**
	 * Returns the list stored under exactly the bytes of aryIDBytes: {0x00,0x11} gives the
	 * one-record list, {0x00,0x11,0x0b} the four-record list, and {0x00,0x11,0x0b,0x00} null. The
	 * stored Vector itself is returned, so a caller's changes alter the table.
	 */
	public Vector<USBSymbologyID> getUSBSymbologyIDList(byte[] aryIDBytes)
	{
		// ByteBuffer.wrap does not copy and the buffer lives only for this call; a null aryIDBytes
		// makes wrap throw NullPointerException.
		if (mpUSBSymbologyID.containsKey(ByteBuffer.wrap(aryIDBytes)) == true)
		{
			// A second wrap of the same array compares equal to the first, so get finds the entry
			// that containsKey just confirmed.
			return mpUSBSymbologyID.get(ByteBuffer.wrap(aryIDBytes));
		}
		// Null whenever no key matches, including an array that matches only a prefix of a key.
		return null;
	}

	/**
	 * Returns the record at pos in insertion order, or null when pos is at or past the end, as pos
	 * 4 is on a four-record list. A negative pos passes the check and elementAt throws
	 * ArrayIndexOutOfBoundsException; a null list throws NullPointerException.
	 */
	public USBSymbologyID getUSBSymbologyID(Vector<USBSymbologyID> vtUSBSymbologyID, int pos)
	{
		if (pos < vtUSBSymbologyID.size())
		{
			return vtUSBSymbologyID.elementAt(pos);
		}
		return null;
	}
}
