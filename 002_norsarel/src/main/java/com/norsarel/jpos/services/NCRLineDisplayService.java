/*
 * Implements the JavaPOS line display service by forwarding each property access and each method
 * to an OPOS control through the oposBridge object inherited from the base class. Getters send a
 * single int property index to GetPropertyNumber or GetPropertyString and return the value the
 * bridge gives back. Setters call SetPropertyNumber with the index and the new value and then read
 * the result-code property, so those two bridge calls have to stay in that order. Each device
 * method calls the control method spelled like its own name with a capital first letter, and any
 * nonzero return goes to generateJposException. Any other exception becomes a JposException with
 * JPOS_E_FAILURE, the LineDisplayFailed resource message and the original exception as cause.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.LineDisplayService110;

/*
 * Bridge argument type codes: 1 int, 3 string, 4 byte array, 6 encoded
 * string; the high bit (0x80) marks an argument passed by reference.
 * Property number 6 holds the result code of the last property set.
 */
public class NCRLineDisplayService extends NCRBaseService implements
		LineDisplayService110, JposConst, OposPropertyConst {

	/**
	 * Passes the device class name LineDisplay to the base constructor and then fills in the
	 * inherited description and version fields. The description text comes from the inherited
	 * string resources under the key LineDisplayDesc, so a missing key fails here, at
	 * construction. The version is a fixed int literal that does not depend on the device.
	 */
	public NCRLineDisplayService() {
		super("LineDisplay");
		super.deviceServiceDescription = super.strResources.getString(
				"LineDisplayDesc");
		super.deviceServiceVersion = 1010000;
	}
	
	/**
	 * Returns the bridge's integer as it is, with no range check. This getter has no separate
	 * JposException catch, so any exception at all, a JposException from the bridge included, is
	 * wrapped as JPOS_E_FAILURE with the original kept as the cause.
	 */
	public int getCapBlink() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 }, 
						new Object[] { new int[] {PIDXLineDisplay_CapBlink} }
			);
		} catch (Exception e) {
			// The cause is kept, so the underlying bridge failure can still be reached through the
			// wrapped exception.
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Turns the numeric property into a boolean by testing it against zero. A value of 0 gives
	 * false, and 1, -1 or any other value gives true.
	 */
	public boolean getCapBrightness() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapBrightness} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Int capability read the same way as getCapBlink. Only the OposPropertyConst index differs,
	 * and that index alone decides which property the bridge reads.
	 */
	public int getCapCharacterSet() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CapCharacterSet} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Boolean capability built by the nonzero test. Like every getter here, it never reads the
	 * result-code property, so a failed read shows up only as an exception thrown out of the
	 * bridge call.
	 */
	public boolean getCapDescriptors() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapDescriptors} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Horizontal and vertical marquee support use separate indices. A caller that needs both makes
	 * two separate bridge calls.
	 */
	public boolean getCapHMarquee() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapHMarquee} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Nonzero from the bridge means the capability is present. For example, a raw value of 1
	 * returns true and 0 returns false.
	 */
	public boolean getCapICharWait() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapICharWait} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Vertical counterpart of getCapHMarquee, read through its own index with the same nonzero
	 * test.
	 */
	public boolean getCapVMarquee() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapVMarquee} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Uses a PIDX_ constant without the LineDisplay prefix. The power, statistics, firmware and
	 * result-code properties further down belong to the same family of constants.
	 */
	public int getCapPowerReporting() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDX_CapPowerReporting } }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Boolean capability. A raw value of 0 is the only one that yields false.
	 */
	public boolean getCapBlinkRate() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapBlinkRate} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Returns the raw integer from the bridge. Any meaning of its bits or values is left to the
	 * caller.
	 */
	public int getCapCursorType() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CapCursorType} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Nonzero test on the custom glyph capability. getCustomGlyphList, getGlyphHeight and
	 * getGlyphWidth further down read the related values through their own indices.
	 */
	public boolean getCapCustomGlyph() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapCustomGlyph} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Int capability passed through unchanged from GetPropertyNumber.
	 */
	public int getCapReadBack() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CapReadBack} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Int capability returned raw. Unlike getCapBlinkRate, it is not reduced to a boolean.
	 */
	public int getCapReverse() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CapReverse} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Boolean capability for bitmap support. displayBitmap and setBitmap further down call the
	 * control whatever this returns, because no method in this class checks it first.
	 */
	public boolean getCapBitmap() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapBitmap} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Boolean capability. The list of modes itself comes from getScreenModeList as a string.
	 */
	public boolean getCapScreenMode() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapScreenMode} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Nonzero test on the map-character-set capability. The matching setting is read and written
	 * through getMapCharacterSet and setMapCharacterSet.
	 */
	public boolean getCapMapCharacterSet() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CapMapCharacterSet} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}
	
	/**
	 * Unlike the other boolean capabilities, this one asks the bridge for a boolean directly
	 * through callBooleanMethod instead of testing an int here. How the raw value maps to true or
	 * false is therefore decided inside callBooleanMethod.
	 */
	public boolean getCapStatisticsReporting() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDX_CapStatisticsReporting} });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}	
	}

	/**
	 * Read through callBooleanMethod, like getCapStatisticsReporting. The same type code and
	 * argument form are used as for the int getters.
	 */
	public boolean getCapUpdateStatistics() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDX_CapUpdateStatistics} });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}	
	}

	/**
	 * Boolean read through callBooleanMethod. compareFirmwareVersion calls the control without
	 * checking this flag.
	 */
	public boolean getCapCompareFirmwareVersion() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDX_CapCompareFirmwareVersion} });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}	
	}

	/**
	 * Boolean read through callBooleanMethod, with the same exception wrapping as the other
	 * getters.
	 */
	public boolean getCapUpdateFirmware() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDX_CapUpdateFirmware} });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}	
	}

	/**
	 * Reads the current character set as an int. setCharacterSet below writes the same index.
	 */
	public int getCharacterSet() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CharacterSet} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Writes the value, then reads the result-code property to learn whether the set worked,
	 * because SetPropertyNumber itself returns nothing that this code looks at. A result of 0
	 * means success, and any other value is handed to generateJposException.
	 */
	public void setCharacterSet(int characterSet) throws JposException {
		try {
			// Type array {1, 1} matches the two int[] arguments in order: the property index
			// first, then the new value. Swapping them in one array but not the other would
			// mismatch the types.
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_CharacterSet }, 
							   new int[] { characterSet }
							 }
				);
			// This read must come right after the set. Another property set made between the two
			// calls would replace the result code being checked.
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			// Zero is the only value treated as success. For example, a result of 106 would be
			// passed on to generateJposException.
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			// Rethrowing here keeps a JposException from generateJposException, or from the
			// bridge, with its own error code. Without this clause the broader catch below would
			// replace it with JPOS_E_FAILURE.
			throw e;
		} catch (Exception e) {
			// Reached only for exceptions that are not JposException, such as a runtime failure
			// inside the bridge.
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}		
	}

	/**
	 * String properties go through GetPropertyString and callStringMethod. The argument is still
	 * one int index with type code 1.
	 */
	public String getCharacterSetList() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CharacterSetList} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Int property read through GetPropertyNumber. A failure becomes JPOS_E_FAILURE.
	 */
	public int getColumns() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_Columns} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Reads the window index. setCurrentWindow writes the same property.
	 */
	public int getCurrentWindow() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CurrentWindow} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Uses the same set-then-check sequence as setCharacterSet. The window number is sent
	 * unchecked, so any range check happens in the control and only shows up through the result
	 * code.
	 */
	public void setCurrentWindow(int currentWindow) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_CurrentWindow }, 
							   new int[] { currentWindow }
							 }
				);
			// Reads the status of the set just above. It must not be moved after any other
			// property write.
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Int property read through the cursor column index.
	 */
	public int getCursorColumn() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CursorColumn} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Sends the column unchecked. A value outside what the control accepts is reported only
	 * through the nonzero result code read next.
	 */
	public void setCursorColumn(int cursorColumn) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_CursorColumn }, 
							   new int[] { cursorColumn }
							 }
				);
			// Status check for the column just written.
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}		
	}

	/**
	 * Int property read through the cursor row index.
	 */
	public int getCursorRow() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CursorRow} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Same pattern as setCursorColumn, with the row index.
	 */
	public void setCursorRow(int cursorRow) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_CursorRow }, 
							   new int[] { cursorRow }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}	
	}

	/**
	 * Converts the int property to a boolean by testing it against zero.
	 */
	public boolean getCursorUpdate() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_CursorUpdate} }
					)
				!= 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * The boolean is sent as an int, with true written as 1 and false as 0. getCursorUpdate reads
	 * back any nonzero value as true.
	 */
	public void setCursorUpdate(boolean cursorUpdate) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_CursorUpdate }, 
							   new int[] { cursorUpdate ? 1 : 0 }
							 }
				);
			// Checks whether the control accepted the 1 or 0 written above.
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
				super.strResources.getString(
				"LineDisplayFailed")
				, e
			);
		}	
	}

	/**
	 * Int property read. The brightness value is returned as the bridge gives it.
	 */
	public int getDeviceBrightness() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_DeviceBrightness} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Writes the brightness, then checks the result code. The value is not clamped here.
	 */
	public void setDeviceBrightness(int deviceBrightness) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_DeviceBrightness }, 
							   new int[] { deviceBrightness }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}	
	}

	/**
	 * Read-only int. No setter for this index exists in this class.
	 */
	public int getDeviceColumns() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_DeviceColumns} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Returns the descriptor count as an int, unlike getCapDescriptors, which reduces its value to
	 * a boolean.
	 */
	public int getDeviceDescriptors() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_DeviceDescriptors} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Read-only int for the device's row count.
	 */
	public int getDeviceRows() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_DeviceRows} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Read-only int for the device's window count.
	 */
	public int getDeviceWindows() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_DeviceWindows} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Int property read through the inter-character wait index.
	 */
	public int getInterCharacterWait() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_InterCharacterWait} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Writes the wait value and then reads the result code. A negative value is passed through
	 * unchanged.
	 */
	public void setInterCharacterWait(int interCharacterWait)
			throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_InterCharacterWait }, 
							   new int[] { interCharacterWait }
							 }
				);
			// Status read for the wait value set just above.
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}	
	}

	/**
	 * Int property read through the marquee format index.
	 */
	public int getMarqueeFormat() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_MarqueeFormat} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * The parameter name starts with a capital letter, but it is used only as the value written to
	 * the property.
	 */
	public void setMarqueeFormat(int MarqueeFormat) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_MarqueeFormat }, 
							   new int[] { MarqueeFormat }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}		
	}

	/**
	 * Int property read through the marquee repeat wait index.
	 */
	public int getMarqueeRepeatWait() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_MarqueeRepeatWait} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Set-then-check sequence, as in the other setters.
	 */
	public void setMarqueeRepeatWait(int marqueeRepeatWait)
			throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_MarqueeRepeatWait }, 
							   new int[] { marqueeRepeatWait }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}		
	}

	/**
	 * Int property read through the marquee type index.
	 */
	public int getMarqueeType() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_MarqueeType} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Writes the marquee type. The result-code read that follows reports whether the control
	 * accepted it.
	 */
	public void setMarqueeType(int marqueeType) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_MarqueeType }, 
							   new int[] { marqueeType }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}			
	}

	/**
	 * Int property read through the marquee unit wait index.
	 */
	public int getMarqueeUnitWait() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_MarqueeUnitWait} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Set-then-check sequence for the marquee unit wait.
	 */
	public void setMarqueeUnitWait(int marqueeUnitWait) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_MarqueeUnitWait }, 
							   new int[] { marqueeUnitWait }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}		
	}

	/**
	 * Read-only int. Unlike getDeviceRows, it uses the Rows index.
	 */
	public int getRows() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_Rows} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Uses the shared PIDX_ family, like getCapPowerReporting.
	 */
	public int getPowerNotify() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDX_PowerNotify } }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Writes the power notify setting, then checks the result code. The control decides whether
	 * the setting is allowed in its current state.
	 */
	public void setPowerNotify(int powerNotify) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDX_PowerNotify }, 
							   new int[] { powerNotify }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}		
	}

	/**
	 * Read-only int from the shared PIDX_ family.
	 */
	public int getPowerState() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDX_PowerState } }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Int property read through the blink rate index.
	 */
	public int getBlinkRate() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_BlinkRate} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Set-then-check sequence for the blink rate.
	 */
	public void setBlinkRate(int blinkRate) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_BlinkRate }, 
							   new int[] { blinkRate }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}		
	}

	/**
	 * Int property read through the cursor type index.
	 */
	public int getCursorType() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_CursorType} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Sends the cursor type unchanged, then checks the result code.
	 */
	public void setCursorType(int cursorType) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_CursorType }, 
							   new int[] { cursorType }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}		
	}

	/**
	 * String property fetched through GetPropertyString with one int index.
	 */
	public String getCustomGlyphList() throws JposException {
		try {
			return super.oposBridge.callStringMethod(
					"GetPropertyString", 
					new byte[] { 1 }, 
					new Object[] { new int[] { PIDXLineDisplay_CustomGlyphList } }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}			
	}

	/**
	 * Read-only int for glyph height. defineGlyph does not check its bitmap against this value.
	 */
	public int getGlyphHeight() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_GlyphHeight} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Read-only int for glyph width.
	 */
	public int getGlyphWidth() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_GlyphWidth} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Boolean read through the nonzero test.
	 */
	public boolean getMapCharacterSet() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 }, 
					new Object[] { new int[] {PIDXLineDisplay_MapCharacterSet} }
					) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Writes the boolean as 1 or 0, then checks the result code, in the same way as
	 * setCursorUpdate.
	 */
	public void setMapCharacterSet(boolean mapCharacterSet)
			throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_MapCharacterSet }, 
							   new int[] { mapCharacterSet ? 1 : 0 }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}			
	}

	/**
	 * Read-only int property for the maximum X value.
	 */
	public int getMaximumX() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_MaximumX} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Read-only int property for the maximum Y value.
	 */
	public int getMaximumY() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_MaximumY} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Int property read through the screen mode index.
	 */
	public int getScreenMode() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber",
						new byte[] { 1 },
						new Object[] { new int[] {PIDXLineDisplay_ScreenMode} }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}
	}

	/**
	 * Writes the screen mode, then checks the result code.
	 */
	public void setScreenMode(int screenMode) throws JposException {
		try {
			super.oposBridge.callMethod(
				"SetPropertyNumber", 
				new byte[] { 1, 1 }, 
				new Object[] { new int[] { PIDXLineDisplay_ScreenMode }, 
							   new int[] { screenMode }
							 }
				);
			int nResultCode = super.oposBridge.callIntMethod(
				"GetPropertyNumber", 
				new byte[] { 1 }, 
				new Object[] { new int[] { PIDX_ResultCode } }
				);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
				
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}			
	}

	/**
	 * String property fetched through GetPropertyString.
	 */
	public String getScreenModeList() throws JposException {
		try {
			return super.oposBridge.callStringMethod(
					"GetPropertyString", 
					new byte[] { 1 }, 
					new Object[] { new int[] { PIDXLineDisplay_ScreenModeList } }
			);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed"), e);
		}			
	}

	/**
	 * Takes no arguments, so both the type-code array and the argument array are empty. Unlike the
	 * setters, the status comes straight from the call's int return rather than from a separate
	 * result-code read.
	 */
	public void clearDescriptors() throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"ClearDescriptors",
				new byte[] {},
				new Object[] {}
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}			
	}

	/**
	 * Same empty-argument form as clearDescriptors. Zero returned means the text was cleared.
	 */
	public void clearText() throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"ClearText",
				new byte[] {},
				new Object[] {}
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}					
	}

	/**
	 * Six int arguments are sent in parameter order: viewport row, column, height and width, then
	 * window height and width. The type-code array holds one 1 per argument at the same position,
	 * so reordering parameters means reordering both arrays.
	 */
	public void createWindow(int viewportRow, int viewportColumn,
							 int viewportHeight, int viewportWidth,
							 int windowHeight, int windowWidth) 
		throws JposException {

		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"CreateWindow", 
				new byte[] { 
					1, 
					1, 
					1,
					1,
					1,
					1
				}, 
				new Object[] { 
					new int[] { viewportRow },
					new int[] { viewportColumn },
					new int[] { viewportHeight },
					new int[] { viewportWidth },
					new int[] { windowHeight },
					new int[] { windowWidth }
				}
			);
			// The return value alone carries the status. Zero means success.
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}				
	}

	/**
	 * No-argument call. Its status is the int return value.
	 */
	public void destroyWindow() throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"DestroyWindow",
				new byte[] {},
				new Object[] {}
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}					
	}

	/**
	 * The first type code and the first argument are both chosen by the same test on encoding.
	 * With no encoding, the text goes as a plain string with type 3. With an encoding, it is
	 * converted to bytes and passed through makeString with type 6. Changing one branch without
	 * the other would send a value whose type code does not match it.
	 */
	public void displayText(String data, int attribute)
			throws JposException {
		try {
			// If encoding is set and data is null, data.getBytes throws NullPointerException
			// inside the try. The generic catch then turns it into JPOS_E_FAILURE before the
			// bridge is called.
			int nResultCode = super.oposBridge.callIntMethod(
				"DisplayText",
				new byte[] { 
					(super.encoding == null 
						? (byte) 3
						: (byte) 6),
					1 
				},
				new Object[] { 
					(super.encoding == null 
						? data
						: makeString(data.getBytes(super.encoding))),
					new int[] { attribute }
				}
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}			
	}

	/**
	 * Row and column come first as ints, then the text chosen by the same encoding test as
	 * displayText, then the attribute. For example, with an encoding set the type codes are {1, 1,
	 * 6, 1}, and without one they are {1, 1, 3, 1}.
	 */
	public void displayTextAt(int row, int column, String data, int attribute)
			throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"DisplayTextAt",
				new byte[] { 
					1,
					1,
					(super.encoding == null 
							? (byte) 3
							: (byte) 6),
					1 
				},
				new Object[] { 
					new int[] { row },
					new int[] { column },
					(super.encoding == null 
							? data
							: makeString(data.getBytes(super.encoding))),
					new int[] { attribute }
				}
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}			
	}

	/**
	 * Sends the window index as a single int argument.
	 */
	public void refreshWindow(int window) throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"RefreshWindow",
				new byte[] { 
					1
				},
				new Object[] { 
					new int[] { window }
				}
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}				
	}

	/**
	 * Sends direction and units as two int arguments, in that order.
	 */
	public void scrollText(int direction, int units) throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"ScrollText",
				new byte[] { 1, 1},
				new Object[] { new int[] { direction }, new int[] { units } }
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}				
	}

	/**
	 * Sends descriptor and attribute as two ints, in that order.
	 */
	public void setDescriptor(int descriptor, int attribute)
			throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"SetDescriptor",
				new byte[] { 1, 1},
				new Object[] { new int[] { descriptor }, new int[] { attribute } }
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}				
	}

	/**
	 * The bitmap byte array is passed as the argument itself with type 4. It is not wrapped in
	 * another array the way int arguments are.
	 */
	public void defineGlyph(int glyph, byte[] bitmap) throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"DefineGlyph",
				new byte[] { 1, 4 },
				new Object[] { new int[] { glyph }, bitmap }
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}			
	}

	/**
	 * Type code -127 is the signed byte 0x81, that is 0x80 | 1: an int passed by reference. The
	 * caller's pData array is handed to the bridge itself rather than copied into a new int[], so
	 * the caller reads the result from its own array.
	 */
	public void readCharacterAtCursor(int[] pData) throws JposException {
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"ReadCharacterAtCursor",
				new byte[] { -127 },
				new Object[] { pData }
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}	
	}
	
	/**
	 * The file name goes as a plain string with type 3 and is never run through the encoding used
	 * by displayText. Width, alignment and atomicUnitOnly follow as ints.
	 */
	public void displayBitmap(
		String fileName, int width, int alignment, int atomicUnitOnly)
			throws JposException {
		
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"DisplayBitmap",
				new byte[] { 3, 1, 1, 1 },
				new Object[] { fileName, new int[] { width }, new int[] { alignment }, new int[] { atomicUnitOnly } }
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}		
	}

	/**
	 * bitmapNumber comes first with type 1, then the file name with type 3, then three ints,
	 * giving the type array {1, 3, 1, 1, 1}.
	 */
	public void setBitmap(
		int bitmapNumber, String fileName, int width, int alignment, int atomicUnitOnly)
			throws JposException {
		
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"SetBitmap",
				new byte[] 
				        { 
							1, 
							3, 
							1, 
							1, 
							1 
						},
				new Object[] 
						{
							new int[] { bitmapNumber }, 
							fileName, 
							new int[] { width }, 
							new int[] { alignment }, 
							new int[] { atomicUnitOnly } 
						}
			);
			if (nResultCode != 0) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}		
	}

	/**
	 * Types {3, -127} send the file name as a string, then pResult as an int by reference (-127 is
	 * 0x81). The caller's pResult array carries the output back, while the return value carries
	 * only the status.
	 */
	public void compareFirmwareVersion(String fileName, int[] pResult)
			throws JposException {
		
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"CompareFirmwareVersion",
				new byte[] { 3, -127 },
				new Object[] { fileName, pResult }
			);
			if (0 != nResultCode) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}		
	}

	/**
	 * One string argument with type 3. A nonzero status goes to generateJposException.
	 */
	public void updateFirmware(String fileName)
			throws JposException {
		
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"UpdateFirmware",
				new byte[] { 3 },
				new Object[] { fileName }
			);
			if (0 != nResultCode) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}		
	}

	/**
	 * Sends the statistics text as a plain string with type 3, without the encoding step used for
	 * display text.
	 */
	public void resetStatistics(String statsBuffer)
			throws JposException {
		
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"ResetStatistics",
				new byte[] { 3 },
				new Object[] { statsBuffer }
			);
			if (0 != nResultCode) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}		
	}

	/**
	 * Type code -125 is 0x83, that is 0x80 | 3: a string passed by reference. The caller's
	 * String[] goes to the bridge as it is, so the retrieved text is read back from that array.
	 */
	public void retrieveStatistics(String[] pStatsBuffer)
			throws JposException {
		
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"RetrieveStatistics",
				new byte[] { -125 },
				new Object[] { pStatsBuffer }
			);
			if (0 != nResultCode) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}		
	}

	/**
	 * Same one-string form as resetStatistics. The status is the int return value.
	 */
	public void updateStatistics(String statsBuffer)
			throws JposException {
		
		try {
			int nResultCode = super.oposBridge.callIntMethod(
				"UpdateStatistics",
				new byte[] { 3 },
				new Object[] { statsBuffer }
			);
			if (0 != nResultCode) {
				generateJposException(nResultCode);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, 
					super.strResources.getString("LineDisplayFailed")
					, e);
		}		
	}

}
