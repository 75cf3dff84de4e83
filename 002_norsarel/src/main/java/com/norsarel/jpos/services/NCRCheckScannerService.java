/*
 * Presents a check scanner to JavaPOS callers by forwarding each CheckScanner property and method
 * to an OPOS control through the inherited oposBridge, with message text taken from the inherited
 * strResources. Getters pass a property index to GetPropertyNumber or GetPropertyString and return
 * the reply. Setters write with SetPropertyNumber or SetPropertyString, then read the
 * PIDX_ResultCode property to learn whether the write was accepted. Methods call the OPOS method
 * of the same name and check the code it returns. Non-zero codes go to generateJposException; any
 * other exception becomes a JposException with JPOS_E_FAILURE and the "CheckScannerFailed"
 * message, keeping the cause.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.CheckScannerService110;

/**
 * Declares no fields of its own, so all state, including oposBridge, strResources and the
 * description and version fields, is read from or written to NCRBaseService. Implementing
 * JposConst lets the JPOS_E_* codes be used unqualified. Every bridge call builds two parallel
 * arrays of equal length: one type code per argument and one value per argument.
 */
public class NCRCheckScannerService extends NCRBaseService
    implements CheckScannerService110, JposConst, OposPropertyConst {

	/**
	 * Passes "CheckScanner" to the base constructor, then reads the description text under the
	 * resource key "CheckScannerDesc". strResources is used on the very next line, so it must be
	 * ready once the base constructor returns. The version uses the JavaPOS encoding major*1000000
	 * + minor*1000 + build, so 1010000 reads as 1.10.0, in line with the CheckScannerService110
	 * interface implemented here.
	 */
	public NCRCheckScannerService(){
		super("CheckScanner");
		deviceServiceDescription = strResources.getString("CheckScannerDesc");
		deviceServiceVersion = 1010000;
	}

	/**
	 * Reads the capability as a number and maps any non-zero reply to true. A reply of 1 and a
	 * reply of -1 both give true; only 0 gives false.
	 */
	public boolean getCapAutoGenerateFileID() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			// Type code 1 marks an int argument. The value goes in a one-element int array, and
			// every numeric argument in this class is passed this way.
			argTypes[0] = 1; 
			args[0] = new int[] {PIDXCheckScanner_CapAutoGenerateFileID}; 
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Same read-and-test as getCapAutoGenerateFileID, with a different property index. A zero from
	 * the control means the capability is absent.
	 */
	public boolean getCapAutoGenerateImageTagData() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapAutoGenerateImageTagData};
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Boolean capability read. Any non-zero number from GetPropertyNumber counts as true.
	 */
	public boolean getCapAutoSize() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapAutoSize};
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the control's number unchanged, with no boolean mapping, so callers receive exactly
	 * what the control reports for this capability.
	 */
	public int getCapColor() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapColor};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Boolean capability read through the != 0 test. No result code is read afterwards, so only a
	 * thrown exception marks a failed read.
	 */
	public boolean getCapConcurrentMICR() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapConcurrentMICR};
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Boolean capability read. It uses the same single int argument as the other capability
	 * getters.
	 */
	public boolean getCapDefineCropArea() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapDefineCropArea};
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the raw number for the image format capability, passed through as the control gives
	 * it.
	 */
	public int getCapImageFormat() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapImageFormat};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Boolean capability read. Non-zero maps to true.
	 */
	public boolean getCapImageTagData() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapImageTagData};
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Boolean capability read. Non-zero maps to true.
	 */
	public boolean getCapMICRDevice() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapMICRDevice};
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Uses the common index PIDX_CapPowerReporting instead of a PIDXCheckScanner_ one, and returns
	 * the control's number unchanged.
	 */
	public int getCapPowerReporting() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDX_CapPowerReporting};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Boolean capability read. Non-zero maps to true.
	 */
	public boolean getCapStoreImageFiles() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapStoreImageFiles};
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Boolean capability read. Non-zero maps to true.
	 */
	public boolean getCapValidationDevice() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_CapValidationDevice};
			return ((oposBridge.callIntMethod("GetPropertyNumber", argTypes, args) != 0) ? true : false);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Calls callBooleanMethod on GetPropertyNumber, so turning the number into a boolean is left
	 * to the bridge. The getters above instead apply their own != 0 test to callIntMethod.
	 */
	public boolean getCapContrast() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_CapContrast
			});
			return oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Boolean read through callBooleanMethod, like getCapContrast.
	 */
	public boolean getCapAutoContrast() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_CapAutoContrast
			});
			return oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Reads the common index PIDX_CapStatisticsReporting through callBooleanMethod.
	 */
	public boolean getCapStatisticsReporting() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDX_CapStatisticsReporting
			});
			return oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Reads the common index PIDX_CapUpdateStatistics through callBooleanMethod.
	 */
	public boolean getCapUpdateStatistics() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDX_CapUpdateStatistics
			});
			return oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Reads the common index PIDX_CapCompareFirmwareVersion through callBooleanMethod.
	 */
	public boolean getCapCompareFirmwareVersion() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDX_CapCompareFirmwareVersion
			});
			return oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Reads the common index PIDX_CapUpdateFirmware through callBooleanMethod.
	 */
	public boolean getCapUpdateFirmware() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDX_CapUpdateFirmware
			});
			return oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	        /**
	         * Reads the property as a number and reports true for any non-zero value.
	         */
	        public boolean getAutoDisable()
	            throws JposException
	        {
	            try {
	                byte argTypes[] = new byte[1];
	                Object args[] = new Object[1];
	                argTypes[0] = 1;
	                args[0] = (new int[] {
	                    PIDX_AutoDisable
	                });
	                int result = oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
	                return result != 0;
	            }
	            catch(Exception e) {
	                throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
	            }
	        }

	        /**
	         * Sends true as 1 and false as 0. For example, setAutoDisable(true) passes
	         * {PIDX_AutoDisable} and {1} as two int arguments. callMethod returns nothing, so the
	         * outcome of the write is known only from the result-code read that follows.
	         */
	        public void setAutoDisable(boolean autoDisable)
	            throws JposException
	        {
	            try {
	                byte argTypes[] = new byte[2];
	                Object args[] = new Object[2];
	                argTypes[0] = 1;
	                argTypes[1] = 1;
	                args[0] = (new int[] {
	                    PIDX_AutoDisable
	                });
	                args[1] = (new int[] {
	                    ((autoDisable) ? 1 : 0)
	                });
	                // The write must come before the result-code read, because that read is what
	                // reports whether this write was accepted.
	                oposBridge.callMethod("SetPropertyNumber", argTypes, args);
	                // property 6 holds the result code of the write
	                byte stateTypes[] = new byte[1];
	                Object stateArgs[] = new Object[1];
	                stateTypes[0] = 1;
	                stateArgs[0] = (new int[] {
	                    PIDX_ResultCode
	                });
	                int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
	                // Zero means success and the method returns normally. Any other code goes to
	                // generateJposException to become a code-specific error.
	                if(result != 0)
	                    generateJposException(result);
	                return;
	            }
	            catch(JposException jposException) {
	                throw jposException;
	            }
	            catch(Exception e) {
	                throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
	            }
	        }

	/**
	 * Returns the color setting as the control reports it, with no translation.
	 */
	public int getColor() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_Color};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Passes the color value on with no range check here. Whether the control accepted it is
	 * learned only from the result code read after the write.
	 */
	public void setColor(int color) throws JposException{
		try {
			byte[] argTypes = new byte[2];
			Object[] args = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = new int[] {PIDXCheckScanner_Color};
			args[1] = new int[] {color};
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte[] stateTypes = new byte[1];
			Object[] stateArgs = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = new int[] {PIDX_ResultCode};
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if (result != 0)
				generateJposException(result);
			return;
		} catch (JposException jposException) {
		  throw jposException;
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}
	
  // Device read and interpret mode of MICR data
  public boolean getConcurrentMICR() throws JposException{
		// Reads the mode as a number and maps non-zero to true.
		try{
			byte [] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[]{PIDXCheckScanner_ConcurrentMICR};
			int result = oposBridge.callIntMethod("GetPropertyNumber",argTypes,args);
			return result!=0;				
		}catch(Exception e){   
			throw new JposException(JPOS_E_FAILURE,strResources.getString("CheckScannerFailed"),e); 
		}
	}

	/**
	 * Sends true as 1 and false as 0, then reads the result code. A non-zero code goes to
	 * generateJposException.
	 */
	public void setConcurrentMICR(boolean concurrentMICRMode) throws JposException{
		try {
			byte[] argTypes = new byte[2];
			Object[] args = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = new int[] {PIDXCheckScanner_ConcurrentMICR};
			args[1] = new int[] {((concurrentMICRMode) ? 1 : 0)};
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte[] stateTypes = new byte[1];
			Object[] stateArgs = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = new int[] {PIDX_ResultCode};
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if (result != 0)
				generateJposException(result);
			return;
		}
		catch (JposException jposException) {
			throw jposException;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}
	
	/**
	 * Returns the crop area count straight from GetPropertyNumber.
	 */
	public int getCropAreaCount() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_CropAreaCount
			});
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the data count straight from the control. No caching happens here, so each call
	 * makes a fresh bridge read.
	 */
	public int getDataCount() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDX_DataCount};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} 
		catch ( Exception e ) {
	      throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}		
	}

	/**
	 * Reads the flag as a number; non-zero gives true.
	 */
	public boolean getDataEventEnabled() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDX_DataEventEnabled
			});
			int result = oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
			return result != 0;
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	        /**
	         * Sends 1 or 0 for the flag. The result-code read afterwards is what turns a refused
	         * write into an exception.
	         */
	        public void setDataEventEnabled(boolean dataEventEnabled)
	            throws JposException
	        {
	            try {
	                byte argTypes[] = new byte[2];
	                Object args[] = new Object[2];
	                argTypes[0] = 1;
	                argTypes[1] = 1;
	                args[0] = (new int[] {
	                    PIDX_DataEventEnabled
	                });
	                args[1] = (new int[] {
	                    ((dataEventEnabled) ? 1 : 0)
	                });
	                oposBridge.callMethod("SetPropertyNumber", argTypes, args);
	                // property 6 holds the result code of the write
	                byte stateTypes[] = new byte[1];
	                Object stateArgs[] = new Object[1];
	                stateTypes[0] = 1;
	                stateArgs[0] = (new int[] {
	                    PIDX_ResultCode
	                });
	                int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
	                if(result != 0)
	                    generateJposException(result);
	                return;
	            }
	            catch(JposException jposException) {
	                throw jposException;
	            }
	            catch(Exception e) {
	                throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
	            }
	        }
	
	/**
	 * Returns the document height as the control reports it.
	 */
	public int getDocumentHeight() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_DocumentHeight
			});
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Writes the height as a single int, then reads the result code. The height is not checked
	 * here.
	 */
	public void setDocumentHeight(int documentHeight) throws JposException{
		try {
			byte argTypes[] = new byte[2];
			Object args[] = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_DocumentHeight
			});
			args[1] = (new int[] {
				documentHeight
			});
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte[] stateTypes = new byte[1];
			Object[] stateArgs = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = new int[] {PIDX_ResultCode};
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if (result != 0)
				generateJposException(result);
			return;
		} 
		catch ( JposException jposException ) {
	    throw jposException;
		}
		catch ( Exception e ) {
	      throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the document width as the control reports it.
	 */
	public int getDocumentWidth() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_DocumentWidth
			});
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Writes the width, then reads the result code. For example, setDocumentWidth(0) still reaches
	 * the control, and only a non-zero result code raises an error.
	 */
	public void setDocumentWidth(int documentWidth) throws JposException{
		try {
			byte argTypes[] = new byte[2];
			Object args[] = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_DocumentWidth
			});
			args[1] = (new int[] {
				documentWidth
			});
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte stateTypes[] = new byte[1];
			Object stateArgs[] = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = (new int[] {PIDX_ResultCode});
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if(result != 0)
				generateJposException(result);
			return;
		}catch(JposException jposException) {
			throw jposException;
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Reads a string property through GetPropertyString and returns the bridge's string without
	 * conversion.
	 */
	public String getFileID() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_FileID};
			return oposBridge.callStringMethod("GetPropertyString", argTypes, args);
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Rejects null before any bridge call with JPOS_E_ILLEGAL and the "BadParameter" message. That
	 * throw sits outside the try, so it is never rewrapped as JPOS_E_FAILURE.
	 */
	public void setFileID(String fileID) throws JposException{
		if (fileID == null)
			throw new JposException(JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
		try {
			byte[] argTypes = new byte[2];
			Object[] args = new Object[2];
			argTypes[0] = 1;
			// Type code 3 marks a string argument. The String itself goes into args, not wrapped
			// in an array as ints are.
			argTypes[1] = 3;
			args[0] = new int[] {PIDXCheckScanner_FileID};
			args[1] = fileID;
			oposBridge.callMethod("SetPropertyString", argTypes, args);
			// property 6 holds the result code of the write
			byte[] stateTypes = new byte[1];
			Object[] stateArgs = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = new int[] {PIDX_ResultCode};
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if (result != 0)
				generateJposException(result);
			return;
		}
		catch ( JposException jposException ) {
		  throw jposException;
		}
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}
	
	/**
	 * Returns the file index straight from the control.
	 */
	public int getFileIndex() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_FileIndex};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}		
	}
	
	/**
	 * Writes the index as a single int, then reads the result code to see whether the control
	 * accepted it.
	 */
	public void setFileIndex(int fileIndex) throws JposException{
		try {
			byte argTypes[] = new byte[2];
			Object args[] = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_FileIndex
			});
			args[1] = (new int[] {
				fileIndex
			});
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte stateTypes[] = new byte[1];
			Object stateArgs[] = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = (new int[] {
				PIDX_ResultCode
			});
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if(result != 0)
				generateJposException(result);
			return;
		}catch(JposException jposException) {
		  throw jposException;
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Fetches the image through the string property path, because the bridge call used here
	 * returns a String rather than bytes.
	 */
	public byte[] getImageData() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_ImageData};
			// Each char of the bridge's string carries one byte, so ISO-8859-1 gives the image's
			// bytes back unchanged. A null string from the bridge throws NullPointerException here,
			// and the catch turns that into 111 with the cause kept.
			return oposBridge.callStringMethod("GetPropertyString", argTypes, args).getBytes("ISO-8859-1");
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the current image format number unchanged.
	 */
	public int getImageFormat() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_ImageFormat};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Writes the format number, then reads the result code. A non-zero code goes to
	 * generateJposException.
	 */
	public void setImageFormat(int imageFormat) throws JposException{
		try {
			byte[] argTypes = new byte[2];
			Object[] args = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = new int[] {PIDXCheckScanner_ImageFormat};
			args[1] = new int[] {imageFormat};
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte[] stateTypes = new byte[1];
			Object[] stateArgs = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = new int[] {PIDX_ResultCode};
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if (result != 0)
				generateJposException(result);
			return;
		} catch ( JposException jposException ) {
		  throw jposException;
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the image memory status number as the control reports it.
	 */
	public int getImageMemoryStatus() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_ImageMemoryStatus};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the tag data string unchanged from GetPropertyString.
	 */
	public String getImageTagData() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_ImageTagData};
			return oposBridge.callStringMethod("GetPropertyString", argTypes, args);
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * A null argument is refused up front with JPOS_E_ILLEGAL, as in setFileID. Any other string,
	 * including an empty one, is passed to SetPropertyString as given.
	 */
	public void setImageTagData(String imageTagData) throws JposException{
		if (imageTagData == null)
			throw new JposException(JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
		try {
			byte[] argTypes = new byte[2];
			Object[] args = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 3;
			args[0] = new int[] {PIDXCheckScanner_ImageTagData};
			args[1] = imageTagData;
			oposBridge.callMethod("SetPropertyString", argTypes, args);
			// property 6 holds the result code of the write
			byte[] stateTypes = new byte[1];
			Object[] stateArgs = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = new int[] {PIDX_ResultCode};
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if (result != 0)
				generateJposException(result);
			return;
		}
		catch ( JposException jposException ) {
	  throw jposException;
		}
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the map mode number as the control reports it.
	 */
	public int getMapMode() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_MapMode};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Writes the map mode, then reads the result code. Because this write comes first, any later
	 * size or crop values the control reports follow whatever mode the control applies.
	 */
	public void setMapMode(int mapMode) throws JposException{
		try {
			byte argTypes[] = new byte[2];
			Object args[] = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_MapMode
			});
			args[1] = (new int[] {
				mapMode
			});
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte stateTypes[] = new byte[1];
			Object stateArgs[] = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = (new int[] {
				PIDX_ResultCode
			});
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if(result != 0)
				generateJposException(result);
			return;
		}catch(JposException jposException) {
			throw jposException;
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the maximum crop area count from the control.
	 */
	public int getMaxCropAreas() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_MaxCropAreas};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}	
	}

	/**
	 * Reads the common PIDX_PowerNotify property as a number.
	 */
	public int getPowerNotify() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDX_PowerNotify
			});
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

    /**
     * Writes the power notify value, then reads the result code. The value is passed without
     * checking, so acceptance depends only on the control's reply.
     */
    public void setPowerNotify(int powerNotify)
            throws JposException
    {
        try
        {
            byte argTypes[] = new byte[2];
            Object args[] = new Object[2];
            argTypes[0] = 1;
            argTypes[1] = 1;
            args[0] = (new int[] {
                PIDX_PowerNotify
            });
            args[1] = (new int[] {
                powerNotify
            });
            oposBridge.callMethod("SetPropertyNumber", argTypes, args);
            // property 6 holds the result code of the write
            byte stateTypes[] = new byte[1];
            Object stateArgs[] = new Object[1];
            stateTypes[0] = 1;
            stateArgs[0] = (new int[] {
                PIDX_ResultCode
            });
            int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
            if(result != 0)
                generateJposException(result);
            return;
        }
        catch(JposException jposException)
        {
            throw jposException;
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
        }
    }

	/**
	 * Reads the common PIDX_PowerState property and returns it unchanged.
	 */
	public int getPowerState() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDX_PowerState
			});
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		}
		catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the quality value as the control reports it.
	 */
	public int getQuality() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_Quality};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Writes the quality value, then reads the result code. A non-zero code goes to
	 * generateJposException.
	 */
	public void setQuality(int imageQuality) throws JposException{
		try {
			byte[] argTypes = new byte[2];
			Object[] args = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = new int[] {PIDXCheckScanner_Quality};
			args[1] = new int[] {imageQuality};
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte[] stateTypes = new byte[1];
			Object[] stateArgs = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = new int[] {PIDX_ResultCode};
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if (result != 0)
				generateJposException(result);
			return;
		} catch ( JposException jposException ) {
			  throw jposException;
		} catch ( Exception e ) {
			  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the quality list as one string, unparsed; splitting it is left to the caller.
	 */
	public String getQualityList() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_QualityList};
			return oposBridge.callStringMethod("GetPropertyString", argTypes, args);
		} catch ( Exception e ) {
			  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the remaining-images estimate straight from GetPropertyNumber.
	 */
	public int getRemainingImagesEstimate() throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {PIDXCheckScanner_RemainingImagesEstimate};
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		} catch ( Exception e ) {
			  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Returns the contrast value as the control reports it.
	 */
	public int getContrast() throws JposException{
		try {
			byte argTypes[] = new byte[1];
			Object args[] = new Object[1];
			argTypes[0] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_Contrast
			});
			return oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Writes the contrast value, then reads the result code. The check is written as 0 != result,
	 * which has the same meaning as the other setters' test.
	 */
	public void setContrast(int contrast) throws JposException{
		try {
			byte argTypes[] = new byte[2];
			Object args[] = new Object[2];
			argTypes[0] = 1;
			argTypes[1] = 1;
			args[0] = (new int[] {
				PIDXCheckScanner_Contrast
			});
			args[1] = (new int[] {
				contrast
			});
			oposBridge.callMethod("SetPropertyNumber", argTypes, args);
			// property 6 holds the result code of the write
			byte stateTypes[] = new byte[1];
			Object stateArgs[] = new Object[1];
			stateTypes[0] = 1;
			stateArgs[0] = (new int[] {
				PIDX_ResultCode
			});
			int result = oposBridge.callIntMethod("GetPropertyNumber", stateTypes, stateArgs);
			if(0 != result){
				generateJposException(result);
			}
			return;
		}catch(JposException jposException) {
			throw jposException;
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

/**
 * Passes the timeout as one int and uses the code returned by BeginInsertion itself. Unlike the
 * setters, no separate result-code property is read.
 */
public void beginInsertion(int timeout) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {timeout};
			int result = oposBridge.callIntMethod("BeginInsertion", argTypes, args);
			if (result != 0)
				generateJposException(result);
      return;
		} 
		catch ( JposException jposException ) {
			throw jposException;
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}

	}

	/**
	 * Passes the timeout to BeginRemoval. A non-zero returned code goes to generateJposException.
	 */
	public void beginRemoval(int timeout) throws JposException{
		 try {
			 byte[] argTypes = new byte[1];
			 Object[] args = new Object[1];
			 argTypes[0] = 1;
			 args[0] = new int[] {timeout};
			 int result = oposBridge.callIntMethod("BeginRemoval", argTypes, args);
			 if (result != 0)
				 generateJposException(result);
			 return;
		 } 
		 catch ( JposException jposException ) {
			 throw jposException;
		 } 
		 catch ( Exception e ) {
		  	throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		 }
	}

	/**
	 * Passes the image index to ClearImage and checks the code the call returns.
	 */
	public void clearImage(int index) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {index};
			int result = oposBridge.callIntMethod("ClearImage", argTypes, args);
			if (result != 0)
				generateJposException(result);
			return;
		} catch ( JposException jposException ) {
			throw jposException;
		} catch ( Exception e ) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Calls ClearInput with empty type and value arrays, since the method takes no arguments. The
	 * returned code is checked as in the other methods.
	 */
	public void clearInput() throws JposException{
		try {
			int result = oposBridge.callIntMethod("ClearInput", new byte[0], new Object[0]);
			if (result != 0)
				generateJposException(result);
			return;
		} catch ( JposException jposException ) {
			throw jposException;
		}  catch ( Exception e ) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}		
	}

	/**
	 * Sends five int arguments in the order crop area ID, x, y, cx, cy, each in its own
	 * one-element array with type code 1. The bridge matches arguments by position, so swapping
	 * any two of these would swap them at the control.
	 */
	public void defineCropArea(int cropAreaID, int x, int y, int cx, int cy) throws JposException{
		try {
			byte[] argTypes = new byte[5];
			Object[] args = new Object[5];
			argTypes[0] = 1;
			argTypes[1] = 1;
			argTypes[2] = 1;
			argTypes[3] = 1;
			argTypes[4] = 1;
			args[0] = new int[] {cropAreaID};
			args[1] = new int[] {x};
			args[2] = new int[] {y};
			args[3] = new int[] {cx};
			args[4] = new int[] {cy};
			int result = oposBridge.callIntMethod("DefineCropArea", argTypes, args);
			if (result != 0)
				generateJposException(result);
      return;
		}catch(JposException jposException) {
      throw jposException;
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Calls EndInsertion with no arguments and raises on a non-zero returned code.
	 */
	public void endInsertion() throws JposException{
		try {
			int result = oposBridge.callIntMethod("EndInsertion", new byte[0], new Object[0]);
			if (result != 0)
				generateJposException(result);
      return;
		}catch(JposException jposException) {
      throw jposException;
    }catch(Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
    }		
	}

	/**
	 * Calls EndRemoval with no arguments and raises on a non-zero returned code.
	 */
	public void endRemoval() throws JposException{
		try {
			int result = oposBridge.callIntMethod("EndRemoval", new byte[0], new Object[0]);
			if (result != 0)
				generateJposException(result);
			return;
		} catch ( JposException jposException ) {
			throw jposException;
		}catch ( Exception e ) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}			
	}

	/**
	 * Passes the index to RetrieveImage. Success is judged only by its returned code.
	 */
	public void retrieveImage(int index) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {index};
			int result = oposBridge.callIntMethod("RetrieveImage", argTypes, args);
			if (result != 0)
				generateJposException(result);
      return;
		}catch(JposException jposException) {
      throw jposException;
		}catch(Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}				
	}

	/**
	 * Passes the index to RetrieveMemory and checks the returned code.
	 */
	public void retrieveMemory(int index) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {index};
			int result = oposBridge.callIntMethod("RetrieveMemory", argTypes, args);
			if (result != 0)
				generateJposException(result);
			return;
		} catch ( JposException jposException ) {
			throw jposException;
		} catch ( Exception e ) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}		
	}

	/**
	 * Passes the index to StoreImage and checks the returned code.
	 */
	public void storeImage(int index) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 1;
			args[0] = new int[] {index};
			int result = oposBridge.callIntMethod("StoreImage", argTypes, args);
			if (result != 0)
				generateJposException(result);
      return;
		} 
		catch ( JposException jposException ) {
		  throw jposException;
		} 
		catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}			
	}

	/**
	 * The file name goes as a plain string argument. The caller's compareResult array itself goes
	 * into args, rather than a freshly built array as for plain int inputs, so whatever the bridge
	 * writes back lands in the caller's array.
	 */
	public void compareFirmwareVersion(String firmwareFileName, int[] compareResult) throws JposException{
		try {
			byte[] argTypes = new byte[2];
			Object[] args = new Object[2];
			argTypes[0] = 3;
			// the second argument is passed back by reference
			argTypes[1] = -127;
			args[0] = firmwareFileName;
			// The caller's array object is placed in args directly, so the caller must keep its
			// own reference to see the value written back.
			args[1] = compareResult;
			int result = oposBridge.callIntMethod("CompareFirmwareVersion", argTypes, args);
			if (0 != result)
				generateJposException(result);
      return;
		} catch ( JposException jposException ) {
			throw jposException;
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}		
	}

	/**
	 * Passes the file name as one string argument and raises on a non-zero code from
	 * UpdateFirmware.
	 */
	public void updateFirmware(String firmwareFileName) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 3;
			args[0] = firmwareFileName;
			int result = oposBridge.callIntMethod("UpdateFirmware", argTypes, args);
			if (0 != result)
				generateJposException(result);
      return;
		} catch ( JposException jposException ) {
		  throw jposException;
		} catch ( Exception e ) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}
	}

	/**
	 * Passes the buffer string to ResetStatistics as an input only. The caller's string is not
	 * read back afterwards.
	 */
	public void resetStatistics(String statisticsBuffer) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 3;
			args[0] = statisticsBuffer;
			int result = oposBridge.callIntMethod("ResetStatistics", argTypes, args);
			if (0 != result)
				generateJposException(result);
      return;
		} catch ( JposException jposException ) {
      throw jposException;
		} catch ( Exception e ) {
		  throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}				
	}

	/**
	 * The caller's String array is handed to the bridge as the by-reference argument, so the
	 * retrieved statistics can only reach the caller through that array.
	 */
	public void retrieveStatistics(String[] statisticsBuffer) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			// the buffer is passed back by reference
			argTypes[0] = -125;
			// The caller's array itself is used here, not a copy, so the caller must keep the same
			// array to read the result.
			args[0] = statisticsBuffer;
			int result = oposBridge.callIntMethod("RetrieveStatistics", argTypes, args);
			if (0 != result)
				generateJposException(result);
      return;
		} catch ( JposException jposException ) {
      throw jposException;
		} catch ( Exception e ) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}				
	}

	/**
	 * Passes the buffer string to UpdateStatistics and raises on a non-zero returned code.
	 */
	public void updateStatistics(String statisticsBuffer) throws JposException{
		try {
			byte[] argTypes = new byte[1];
			Object[] args = new Object[1];
			argTypes[0] = 3;
			args[0] = statisticsBuffer;
			int result = oposBridge.callIntMethod("UpdateStatistics", argTypes, args);
			if (0 != result)
				generateJposException(result);
      return;
		} catch ( JposException jposException ) {
      throw jposException;
		} catch ( Exception e ) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}					
	}
	
	/**
	 * Calls ClearInputProperties with empty argument arrays and checks the code it returns, the
	 * same way clearInput does.
	 */
	public void clearInputProperties() throws JposException{
		try {
			int result = oposBridge.callIntMethod("ClearInputProperties", new byte[0], new Object[0]);
			if (result != 0)
				generateJposException(result);
			return;
		} catch ( JposException jposException ) {
			throw jposException;
		}  catch ( Exception e ) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("CheckScannerFailed"), e);
		}				
	}
}
