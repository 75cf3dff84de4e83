/*
 * Exposes a tone indicator device to JavaPOS callers by forwarding every property and method, by
 * name, to the OPOS-style control held in the inherited oposBridge. Getters read GetPropertyNumber
 * with an index constant. Setters call SetPropertyNumber and then read the ResultCode property.
 * Methods check their own int return. A nonzero status goes to generateJposException, and any
 * other exception is wrapped as JPOS_E_FAILURE with the localized ToneIndicatorFailed text. The
 * only state used is inherited: oposBridge for the calls and strResources for messages.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.ToneIndicatorService110;

/**
 * Each JavaPOS property or method here maps one-to-one onto a bridge call named after the OPOS
 * operation. Index constants such as PIDXToneIndicator_Tone1Pitch come from OposPropertyConst, and
 * JPOS_E_FAILURE and JPOS_SUCCESS come from JposConst, which is why both interfaces are
 * implemented.
 */
public class NCRToneIndicatorService
    extends NCRBaseService
    implements ToneIndicatorService110, JposConst, OposPropertyConst 
    {
	
    public NCRToneIndicatorService()
    {
        // The base constructor has to run before strResources is read on the next line; the string
        // passed is the device category handed to NCRBaseService.
        super("ToneIndicator");

        // The description text is looked up under the key ToneIndicatorDesc, so renaming the key
        // needs a matching entry in the resources behind strResources.
        super.deviceServiceDescription = super.strResources.getString("ToneIndicatorDesc");
        super.deviceServiceVersion     = 1010000;
    }
        
        /*===============================  ToneIndicatorService Properties  ===============================*/
    /*-----------------------------------   Capability Properties   -----------------------------------*/
    public boolean getCapPitch() throws JposException
    {
        try
        {            
            // The property is read as an int and mapped to a boolean: any nonzero value, for
            // example 1 or -1, gives true, and only 0 gives false. The byte array has one entry
            // for the one argument, and the index travels in a one-element int array, the shape
            // every getter here uses.
            if( oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                         new Object[]{new int[]{ PIDXToneIndicator_CapPitch }}) != 0 )
                return true;
            else
                return false;
        }
        catch(Exception e)
        {
            // Any failure in the bridge call becomes a JposException with JPOS_E_FAILURE and the
            // localized ToneIndicatorFailed text, with the original exception kept as the cause.
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }        
    }
    
    public boolean getCapVolume() throws JposException
    {
        try
        {
            // Uses the same nonzero-is-true mapping as getCapPitch, applied to the volume
            // capability index.
            if( oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                         new Object[]{new int[]{ PIDXToneIndicator_CapVolume }}) != 0 )
                return true;
            else
                return false;
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }        
    }
    
        /** 
         * Returns the power reporting capability as the integer the service reports.
         */
    public int getCapPowerReporting() throws JposException
    {
        try
        {
            // There is no range check or mapping: whatever int the bridge returns for
            // PIDX_CapPowerReporting is handed back as is.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDX_CapPowerReporting}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }        
    }

    public boolean getCapStatisticsReporting() throws JposException
    {
        try
        {
            // Unlike getCapPitch, this asks the bridge for a boolean directly, so
            // callBooleanMethod decides how the value becomes true or false; the two capability
            // getters that follow work the same way.
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1},
                                                new Object[]{new int[]{PIDX_CapStatisticsReporting}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    
    public boolean getCapUpdateStatistics() throws JposException
    {
        try
        {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1},
                                                new Object[]{new int[]{PIDX_CapUpdateStatistics}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    
    public boolean getCapCompareFirmwareVersion() throws JposException
    {
        try
        {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1},
                                                new Object[]{new int[]{PIDX_CapCompareFirmwareVersion}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    
    public boolean getCapUpdateFirmware() throws JposException
    {
        try
        {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1},
                                                new Object[]{new int[]{PIDX_CapUpdateFirmware}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    
    public boolean getAsyncMode() throws JposException
    {
        try
        {
            // AsyncMode takes the int path with nonzero mapped to true, which matches setAsyncMode
            // writing 1 or 0.
            if( oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                         new Object[]{new int[]{PIDXToneIndicator_AsyncMode}}) != 0 )
                return true;
            else
                return false;
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    
    public void setAsyncMode(boolean arg) throws JposException
    {
        // The boolean is encoded as 1 for true and 0 for false because the property is written
        // through the numeric SetPropertyNumber call.
        int arg1 = arg ? 1 : 0;
        try
        {
            // callMethod returns nothing here, so the status comes from the ResultCode property
            // read on the next line; that is why the two calls stay in this order.
            oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXToneIndicator_AsyncMode}, new int[]{arg1}});
            // read back the result code of the set
            if( (arg1 = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg1);
        }
        catch(JposException e)
        {
            // This catch must stay ahead of the generic one. JposException is itself an Exception,
            // so without this catch a specific error raised in the try would be rewrapped as
            // JPOS_E_FAILURE.
            throw e;
        }
        catch(Exception e1)
        {
            // Only exceptions that are not JposException reach here, for example a failure thrown
            // by the bridge call itself.
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }        
    }
    public int getInterToneWait( ) throws JposException
    {
        try
        {
            // The value is returned unchanged; this layer does no unit conversion or range check.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDXToneIndicator_InterToneWait}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    public void setInterToneWait(int arg) throws JposException
    {
        try
        {
        	// Follows the same set-then-check sequence as setAsyncMode. The value is passed on
        	// without validation, so an out-of-range wait is caught only if the device reports a
        	// nonzero ResultCode.
        	oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXToneIndicator_InterToneWait}, new int[]{arg}});
            // The parameter arg is reused to hold the result code, so from here on it no longer
            // holds the requested wait; keep that in mind before adding logging or retries that
            // need the original value.
            if( (arg = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg);
        }
        catch(JposException e)
        {
            throw e;
        }
        catch(Exception e1)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }        
    	
    }
    public int getOutputID() throws JposException
    {
        try
        {
            // OutputID has no matching setter in this class, and the value is returned as the
            // bridge gives it.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDX_OutputID}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    public int getTone1Duration() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDXToneIndicator_Tone1Duration}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    public void setTone1Duration(int arg) throws JposException
    {
        try
        {
        	// The Tone1 and Tone2 setters differ only in the property index, and each overwrites
        	// arg with the result code on the following line, as setInterToneWait does.
        	oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXToneIndicator_Tone1Duration}, new int[]{arg}});
            if( (arg = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg);
        }
        catch(JposException e)
        {
            throw e;
        }
        catch(Exception e1)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }        
    	
    }
    public int getTone1Pitch() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDXToneIndicator_Tone1Pitch}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    public void setTone1Pitch(int arg) throws JposException
    {
        try
        {
        	oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXToneIndicator_Tone1Pitch}, new int[]{arg}});
            if( (arg = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg);
        }
        catch(JposException e)
        {
            throw e;
        }
        catch(Exception e1)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }        
    	
    }
    public int getTone1Volume() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDXToneIndicator_Tone1Volume}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    public void setTone1Volume(int arg) throws JposException
    {
        try
        {
        	oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXToneIndicator_Tone1Volume}, new int[]{arg}});
            if( (arg = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg);
        }
        catch(JposException e)
        {
            throw e;
        }
        catch(Exception e1)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }        
    	
    }
    public int getTone2Duration() throws JposException
    {
        try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDXToneIndicator_Tone2Duration}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    }
    public void setTone2Duration(int arg) throws JposException
    {
        try
        {
        	oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXToneIndicator_Tone2Duration}, new int[]{arg}});
            if( (arg = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg);
        }
        catch(JposException e)
        {
            throw e;
        }
        catch(Exception e1)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }        
    	
    }
    public int getTone2Pitch() throws JposException
    {
    	try
        {
            // The Tone2 getters have the same single-int shape as the Tone1 getters; only the
            // property index changes.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDXToneIndicator_Tone2Pitch}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    
    }
    public void setTone2Pitch(int arg) throws JposException
    {
        try
        {
        	oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXToneIndicator_Tone2Pitch}, new int[]{arg}});
            if( (arg = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg);
        }
        catch(JposException e)
        {
            throw e;
        }
        catch(Exception e1)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }        
    	
    }
    public int getTone2Volume() throws JposException
    {
    	try
        {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDXToneIndicator_Tone2Volume}});
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }
    
    }
    public void setTone2Volume(int arg) throws JposException
    {
        try
        {
        	oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXToneIndicator_Tone2Volume}, new int[]{arg}});
            if( (arg = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg);
        }
        catch(JposException e)
        {
            throw e;
        }
        catch(Exception e1)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }        
    	
    }
    public int getPowerNotify() throws JposException
    {
        try
        {
            // PowerNotify is an int, not a boolean, so its value passes through without the
            // nonzero-to-true mapping used for the capability flags.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDX_PowerNotify}});
            
        }
        catch(Exception e)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }        
    }    
    public void setPowerNotify(int arg) throws JposException
    {
        try
        {
            // The write and the ResultCode check on the next line follow the same two-step order
            // as the other setters.
            oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1},
                                  new Object[]{new int[]{PIDX_PowerNotify}, new int[]{arg}});
            if( (arg = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                                new Object[]{new int[]{PIDX_ResultCode}})) != 0 )
                super.generateJposException(arg);
        }
        catch(JposException e)
        {
            throw e;
        }
        catch(Exception e1)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e1);
        }
    }
    public int getPowerState() throws JposException
    {
        try 
        {
            // PowerState has no setter here. The qualified JposConst.JPOS_E_FAILURE below is the
            // same constant the other methods reach through the implemented interface.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1},
                                            new Object[]{new int[]{PIDX_PowerState}});
        } 
        catch(Exception e) 
        {
            throw new JposException(JposConst.JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e);
        }        
    }
    /*===============================  ToneIndicatorService Methods  ===============================*/

    public void clearOutput() throws JposException
    {
        try
        {
            // Unlike the setters, the methods report status as their own int return value, so no
            // separate ResultCode read is made. An empty byte array and an empty argument array
            // mean the call takes no arguments.
            int res = oposBridge.callIntMethod("ClearOutput", new byte[0], new Object[0]);
            // Zero means success; any other value is passed to generateJposException with the code
            // unchanged.
            if( res != 0 ) super.generateJposException(res);
        }
        catch(JposException e2)
        {
            // Rethrown as is so that the specific code is not hidden behind the generic
            // JPOS_E_FAILURE wrap below.
            throw e2;
        }
        catch(Exception e3)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e3);
        }        
    }
    
    public void sound(int inNumberOfCycles, int inInterSoundWait) throws JposException
    {        
        try
        {
            // Both ints are forwarded unchanged, each in its own one-element array, and the
            // two-entry byte array has one entry per argument. Zero or negative cycle counts are
            // not checked here.
            int res = oposBridge.callIntMethod("Sound", new byte[]{1, 1},
                                               new Object[]{new int[]{inNumberOfCycles}, new int[]{inInterSoundWait}});
            if( res != 0 ) super.generateJposException(res);
        }
        catch(JposException e2)
        {
            throw e2;
        }
        catch(Exception e3)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e3);
        }        
    }
    
    public void soundImmediate() throws JposException
    {        
        try
        {
            // Takes no arguments; the return code is checked exactly as in clearOutput.
            int res = oposBridge.callIntMethod("SoundImmediate", new byte[0], new Object[0]);
            if( res != 0 ) super.generateJposException(res);
        }
        catch(JposException e2)
        {
            throw e2;
        }
        catch(Exception e3)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e3);
        }        
    }    
    
    public void compareFirmwareVersion(String fileName, int[] compareResult) throws JposException
    {
        try
        {
            // The caller's compareResult array is put directly into the argument list rather than
            // a new array, so anything the bridge writes into it is visible to the caller. A null
            // array or file name is not checked here.
            int res = oposBridge.callIntMethod("CompareFirmwareVersion", new byte[]{3, -127}, new Object[]{fileName, compareResult});
            // From here on, success is compared to JPOS_SUCCESS rather than to a literal 0.
            if( JPOS_SUCCESS != res ) super.generateJposException(res);
        }
        catch(JposException e2)
        {
            throw e2;
        }
        catch(Exception e3)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e3);
        }        
    }

    public void updateFirmware(String fileName) throws JposException
    {
        try
        {
            // The file name is passed as the only argument. An empty or null name is not rejected
            // here and is left to the bridge.
            int res = oposBridge.callIntMethod("UpdateFirmware", new byte[]{3}, new Object[]{fileName});
            if( JPOS_SUCCESS != res ) super.generateJposException(res);
        }
        catch(JposException e2)
        {
            throw e2;
        }
        catch(Exception e3)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e3);
        }        
    }
    public void resetStatistics(String lpStatisticsBuffer) throws JposException
    {
        try
        {
            // The string is forwarded unchanged to ResetStatistics; this layer does not parse its
            // content.
            int res = oposBridge.callIntMethod("ResetStatistics", new byte[]{3}, new Object[]{lpStatisticsBuffer});
            if( JPOS_SUCCESS != res ) super.generateJposException(res);
        }
        catch(JposException e2)
        {
            throw e2;
        }
        catch(Exception e3)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e3);
        }        
    }
    public void retrieveStatistics(String[] statisticsBuffer) throws JposException
    {
        try
        {
            // As with compareFirmwareVersion, the caller's String[] itself is passed, so any
            // string the bridge stores into it is what the caller reads back. A null or empty
            // array is not checked here.
            int res = oposBridge.callIntMethod("RetrieveStatistics", new byte[]{-125}, new Object[]{statisticsBuffer});
            if( JPOS_SUCCESS != res ) super.generateJposException(res);
        }
        catch(JposException e2)
        {
            throw e2;
        }
        catch(Exception e3)
        {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e3);
        }        
    }
    public void updateStatistics(String statisticsBuffer) throws JposException
    {
        try
        {
            // Mirrors resetStatistics: one string argument, the int result checked against
            // JPOS_SUCCESS, and the same two-level catch.
            int res = oposBridge.callIntMethod("UpdateStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
            if( JPOS_SUCCESS != res ) super.generateJposException(res);
        }
        catch(JposException e2)
        {
            // Rethrown unchanged so that the result code from the device reaches the caller rather
            // than the generic failure built below.
            throw e2;
        }
        catch(Exception e3)
        {
            // Wraps any other exception, keeping it as the cause, so callers only ever see
            // JposException from this method.
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("ToneIndicatorFailed"), e3);
        }        
    }
}
