/*
 * Implements the JavaPOS Scale service by forwarding each property and method, by name, to an OPOS
 * control through the inherited oposBridge. Most numeric and boolean properties go through the
 * generic GetPropertyNumber and SetPropertyNumber calls, keyed by an index constant. Unit price
 * and sales price use their own bridge calls because they are long values. Getters return whatever
 * number comes back. Setters and methods each check an OPOS result code and turn a nonzero code
 * into a JposException. Any other exception from the bridge is wrapped as JPOS_E_FAILURE with the
 * localized ScaleFailed message, and the original is kept as the cause.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.ScaleService110;

/**
 * JposConst supplies JPOS_E_FAILURE and OposPropertyConst supplies the PIDX property indexes. The
 * bridge, the string resources, generateJposException and the description and version fields all
 * come from NCRBaseService.
 */
public class NCRScaleService extends NCRBaseService implements ScaleService110, JposConst, OposPropertyConst
{

    public boolean getCapUpdateStatistics() throws JposException
    {
        try
        {
            // Each bridge call takes a type byte array whose entries line up by position with the
            // argument array; here one code 1 pairs with the index wrapped in a one-element int
            // array. A nonzero return maps to true, so a returned 1 or -1 both give true and only
            // 0 gives false.
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_CapUpdateStatistics}});
        } catch (Exception e)
        {
            // Unlike the setters, the getters never read ResultCode afterwards, so the number
            // returned by the bridge is taken as the property value without a status check.
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
    public boolean getCapStatisticsReporting() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_CapStatisticsReporting}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
    public boolean getCapCompareFirmwareVersion() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_CapCompareFirmwareVersion}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
    public boolean getCapUpdateFirmware() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_CapUpdateFirmware}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
		
    public boolean getCapStatusUpdate() throws JposException
    {
        try
        {
            // Boolean capability getters all share this shape and differ only in the index
            // constant passed.
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_CapStatusUpdate}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
    
	
    public int getScaleLiveWeight() throws JposException
    {
        try
        {
            // Numeric properties are returned as the raw int from the bridge, with no conversion
            // or range check.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_ScaleLiveWeight}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
    public int getStatusNotify() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_StatusNotify}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
    
    public void setStatusNotify(int status) throws JposException
    {
        try
        {
        	int oposErrCode;
        	// Two codes of 1 pair, in order, with the wrapped property index and the wrapped new
        	// value.
        	oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXScale_StatusNotify}, new int[]{status}});
        	//to retrieve the result code of the last call
			oposErrCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_ResultCode}});
        	// Zero means success. Any other code goes to the inherited generateJposException, so
        	// the caller sees a JposException built from the OPOS code rather than a generic
        	// failure.
        	if(oposErrCode != 0) {
	        	generateJposException(oposErrCode);
			}
        } 
        catch (JposException e) {
        	// JposException is itself an Exception, so without this rethrow the catch-all below
        	// would replace the specific error code with JPOS_E_FAILURE.
        	throw e;
        }
        catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public boolean getCapDisplay() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_CapDisplay}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public boolean getCapDisplayText() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_CapDisplayText}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public boolean getCapPriceCalculating() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_CapPriceCalculating}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public int getCapPowerReporting() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_CapPowerReporting}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public boolean getCapTareWeight() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_CapTareWeight}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public boolean getCapZeroScale() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_CapZeroScale}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public int getMaximumWeight() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_MaximumWeight}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public int getWeightUnit() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_WeightUnit}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public boolean getAsyncMode() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_AsyncMode}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
    public void setAsyncMode(boolean value) throws JposException
    {
        try
        {
        	int oposErrCode;
			// The boolean is sent as 1 for true and 0 for false, matching the nonzero-is-true
			// reading in getAsyncMode.
			oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXScale_AsyncMode}, new int[]{value ? 1 : 0}});
			// ResultCode is read only after the set, because it reports on the most recent call.
			// Reading it first would report the status of whatever ran before.
			oposErrCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_ResultCode}});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public boolean getAutoDisable() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_AutoDisable}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
    public void setAutoDisable(boolean value) throws JposException
    {
        try
        {
        	int oposErrCode;
			// Same set-then-check sequence as setAsyncMode, here for the common AutoDisable index
			// instead of a scale-specific one.
			oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDX_AutoDisable}, new int[]{value ? 1 : 0}});
			oposErrCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_ResultCode}});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public int getDataCount() throws JposException
    {
        try
        {
            // The count comes straight from the control; nothing in this class tracks queued input
            // itself.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_DataCount}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public boolean getDataEventEnabled() throws JposException
    {
        try
        {
            return 0 != oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_DataEventEnabled}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
    public void setDataEventEnabled(boolean value) throws JposException
    {
        try
        {
        	int oposErrCode;
			// Same set-then-check sequence, applied to the DataEventEnabled index.
			oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDX_DataEventEnabled}, new int[]{value ? 1 : 0}});
			oposErrCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_ResultCode}});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public int getMaxDisplayTextChars() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_MaxDisplayTextChars}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public long getSalesPrice() throws JposException
    {
        try
        {
            // Empty type and argument arrays mean the call takes no parameters, and callLongMethod
            // returns the value as a long. The generic GetPropertyNumber path used elsewhere
            // yields only an int.
            return oposBridge.callLongMethod("GetSalesPrice", new byte[] {}, new Object[]{});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public int getTareWeight() throws JposException
    {
        try
        {
            // Unlike the prices, tare weight is an int and uses the generic property index path.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDXScale_TareWeight}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
    public void setTareWeight(int value) throws JposException
    {
        try
        {
        	int oposErrCode;
			// The caller's value is forwarded unchanged; no check against getMaximumWeight or
			// getCapTareWeight happens here.
			oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXScale_TareWeight}, new int[]{value}});
			oposErrCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_ResultCode}});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public long getUnitPrice() throws JposException
    {
        try
        {
            // Read through a dedicated long-returning call, matching setUnitPrice below rather
            // than the property index path.
            return oposBridge.callLongMethod("GetUnitPrice", new byte[] {}, new Object[]{});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
    public void setUnitPrice(long value) throws JposException
    {
        try
        {
        	int oposErrCode;
			// Type code 2 pairs with the value wrapped in a one-element long array. Even this
			// dedicated setter reports failure only through the ResultCode read that follows.
			oposBridge.callMethod("SetUnitPrice", new byte[]{2}, new Object[]{new long[]{value}});
			oposErrCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_ResultCode}});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public int getPowerNotify() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_PowerNotify}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
    public void setPowerNotify(int value) throws JposException
    {
        try
        {
        	int oposErrCode;
			// Same set-then-check sequence as the other setters, here for the PowerNotify index.
			oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDX_PowerNotify}, new int[]{value}});
			oposErrCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_ResultCode}});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public int getPowerState() throws JposException
    {
        try
        {
            // Read-only here; the class has no setter for PowerState.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[] {1}, new Object[]{new int[]{PIDX_PowerState}});
        } catch (Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
	
	
	public void readWeight(int[] weightData, int timeout) throws JposException
    {
        try
        {
         	int oposErrCode;
            // Methods take their result code from the bridge call's own int return, so no separate
            // ResultCode read is needed. The caller's weightData array is passed itself rather
            // than a fresh wrapper, with code 0x81, while the timeout is wrapped with code 1.
            // Whatever the bridge writes into weightData is therefore visible to the caller after
            // return.
            oposErrCode = oposBridge.callIntMethod("ReadWeight", new byte[]{(byte)0x81,1}, new Object[]{weightData, new int[]{timeout}});
			// The weight read back is only meaningful when this code is zero; otherwise the method
			// throws before returning.
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public void clearInput() throws JposException
    {
        try
        {
            int oposErrCode;
            // Empty arrays forward a call with no parameters; the returned int is its result code.
            oposErrCode = oposBridge.callIntMethod("ClearInput", new byte[]{}, new Object[]{});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public void displayText(String data) throws JposException
    {
        try
        {
            int oposErrCode;
            // A String argument is passed directly, not wrapped in an array, and pairs with type
            // code 3.
            oposErrCode = oposBridge.callIntMethod("DisplayText", new byte[]{3}, new Object[]{data});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public void zeroScale() throws JposException
    {
        try
        {
            int oposErrCode;
            // Same no-argument pattern as clearInput, checked the same way.
            oposErrCode = oposBridge.callIntMethod("ZeroScale", new byte[]{}, new Object[]{});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	

    public void resetStatistics(String statisticsBuffer) throws JposException
    {
        try
        {
            int oposErrCode;
            // The statistics buffer is forwarded as a plain String with code 3, exactly as in
            // updateStatistics.
            oposErrCode = oposBridge.callIntMethod("ResetStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
            if(oposErrCode != 0) {
                generateJposException(oposErrCode);
            }
        }
        catch (JposException e) {
            throw e;
        }
        catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
        }
    }
    
    public void retrieveStatistics(java.lang.String[] statisticsBuffer) throws JposException
    {
        try
        {
            int oposErrCode;
            // The caller's String array is passed itself with code 0x83, so any text the bridge
            // stores into it reaches the caller through the same array.
            oposErrCode = oposBridge.callIntMethod("RetrieveStatistics", new byte[]{(byte)0x83}, new Object[]{statisticsBuffer});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public void updateStatistics(java.lang.String statisticsBuffer) throws JposException
    {
        try
        {
            int oposErrCode;
            // A plain String argument with code 3, the same shape as resetStatistics.
            oposErrCode = oposBridge.callIntMethod("UpdateStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public void compareFirmwareVersion(java.lang.String firmwareFileName, int[] result) throws JposException
    {
        try
        {
            int oposErrCode;
            // Two arguments in order: the file name as a String with code 3, then the caller's own
            // int array with code 0x81. Any comparison result written by the bridge lands in
            // result.
            oposErrCode = oposBridge.callIntMethod("CompareFirmwareVersion", new byte[]{3, (byte)0x81}, new Object[]{firmwareFileName, result});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }
	
	
	public void updateFirmware(java.lang.String firmwareFileName) throws JposException
    {
        try
        {
            int oposErrCode;
            // Single String argument; a nonzero return code becomes a JposException just as for
            // the other methods.
            oposErrCode = oposBridge.callIntMethod("UpdateFirmware", new byte[]{3}, new Object[]{firmwareFileName});
			if(oposErrCode != 0) {
				generateJposException(oposErrCode);
			}		
		} 
		catch (JposException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, strResources.getString("ScaleFailed"), e);
		}
    }

    public NCRScaleService()
    {
        // The base class receives the device category name "Scale". The description below is read
        // from the same resources as the ScaleFailed messages.
        super("Scale");
        deviceServiceDescription = strResources.getString("ScaleDesc");
        // JavaPOS versions are encoded as major times 1000000 plus minor times 1000 plus build. So
        // 1010000 reads as 1.10.0, matching the ScaleService110 interface this class implements.
        deviceServiceVersion = 1010000;
    }
	
}
