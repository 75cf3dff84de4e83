/*
 * Exposes a remote order display through the JavaPOS service interface by forwarding each property
 * read, property write and method call by name to the oposBridge field. Each int argument is boxed
 * in a one-element int[] and tagged with type code 1. Most strings go as code 3. The byte array of
 * codes must line up one for one with the value array. Device methods return their result code
 * directly. Property writes return nothing, so each write is followed at once by a read of the
 * ResultCode property. A nonzero code goes to generateJposException. Any other exception is
 * wrapped as JPOS_E_FAILURE with the shared RemoteOrderDisplayFailed message.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.RemoteOrderDisplayService110;

/**
 * Implementing JposConst and OposPropertyConst brings JPOS_E_FAILURE and the PIDX property indices
 * into scope unqualified, which is why the calls below use them without a class prefix.
 */
public class NCRRemoteOrderDisplayService extends NCRBaseService implements RemoteOrderDisplayService110, JposConst, OposPropertyConst {

    /**
     * The device name string passed to super must be the first statement, as Java requires. Only
     * after that can the description be looked up from strResources.
     */
    public NCRRemoteOrderDisplayService() {
        super("RemoteOrderDisplay");
        this.deviceServiceDescription = this.strResources.getString("RemoteOrderDisplayDesc");
        // JavaPOS packs versions as major * 1000000 + minor * 1000 + build. So 1010000 reads as
        // 1.10.0, matching the RemoteOrderDisplayService110 interface this class implements.
        this.deviceServiceVersion = 1010000;
    }

    /**
     * Returns the bridge's int unchanged, with no zero test, because the interface declares this
     * capability as int. The single catch wraps every exception, a JposException from the bridge
     * included, as JPOS_E_FAILURE.
     */
    public int getCapPowerReporting() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapPowerReporting}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Reads the capability through the numeric getter and maps 0 to false and any other value to
     * true. For example, a device answer of 1 or of -1 both yield true.
     */
    public boolean getCapSelectCharacterSet() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CapSelectCharacterSet}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * The same int-to-boolean rule applies: only an exact 0 from the bridge reports the capability
     * as absent.
     */
    public boolean getCapTone() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CapTone}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Touch support is read fresh from the device on each call. This class keeps no cached copy,
     * so repeated calls each cross the bridge.
     */
    public boolean getCapTouch() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CapTouch}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * A nonzero answer means transactions are supported. Zero or a bridge failure leads either to
     * false or to a wrapped JPOS_E_FAILURE, never to a default true.
     */
    public boolean getCapTransaction() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CapTransaction}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Follows the int-then-compare pattern of the other flag capabilities, unlike the statistics
     * and firmware capabilities below.
     */
    public boolean getCapMapCharacterSet() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CapMapCharacterSet}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Unlike the flag getters above, this asks the bridge for a boolean through callBooleanMethod.
     * Turning the native value into true or false is left to the bridge rather than done here with
     * a zero test.
     */
    public boolean getCapStatisticsReporting() throws JposException {
        try {
            return this.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapStatisticsReporting}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Uses callBooleanMethod like getCapStatisticsReporting. Any failure in that call becomes
     * JPOS_E_FAILURE, not a false result.
     */
    public boolean getCapUpdateStatistics() throws JposException {
        try {
            return this.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapUpdateStatistics}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Boolean read through the bridge, paired with compareFirmwareVersion below, which passes an
     * output array back to the caller.
     */
    public boolean getCapCompareFirmwareVersion() throws JposException {
        try {
            return this.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapCompareFirmwareVersion}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Boolean read through the bridge, paired with updateFirmware below, which forwards the file
     * name string as is.
     */
    public boolean getCapUpdateFirmware() throws JposException {
        try {
            return this.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapUpdateFirmware}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * AsyncMode is stored by the device as a number. Zero maps to false and any other value to
     * true, mirroring how setAsyncMode writes 0 or 1.
     */
    public boolean getAsyncMode() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_AsyncMode}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * The boolean is sent as 1 for true and 0 for false, since the bridge setter only takes
     * numbers. The JposException catch must come before the Exception catch, because Java rejects
     * a subclass catch placed after its superclass. Keeping it lets any JposException raised
     * inside the try keep its own error code instead of being rewrapped as JPOS_E_FAILURE.
     */
    public void setAsyncMode(boolean asyncMode) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_AsyncMode}, new int[]{asyncMode ? 1 : 0}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            // Zero is treated as success. The ResultCode read sits directly after the write so
            // that it reflects this write and not some earlier operation.
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Returns the stored duration as the raw int from the device. No unit conversion or clamping
     * happens here.
     */
    public int getAutoToneDuration() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_AutoToneDuration}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * No range check happens here. A zero or negative duration is forwarded as is, and any
     * rejection can only come back through the ResultCode read that follows the write.
     */
    public void setAutoToneDuration(int duration) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_AutoToneDuration}, new int[]{duration}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int read of the stored tone frequency, with the same single catch that wraps every
     * failure as JPOS_E_FAILURE.
     */
    public int getAutoToneFrequency() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_AutoToneFrequency}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Writes the frequency unchecked, then relies on the ResultCode read to detect a refusal, the
     * same write-then-check order as the other setters.
     */
    public void setAutoToneFrequency(int frequency) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_AutoToneFrequency}, new int[]{frequency}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Returns the character set number the device reports. This service does not check it against
     * getCharacterSetList.
     */
    public int getCharacterSet() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CharacterSet}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * String properties use GetPropertyString and callStringMethod instead of the numeric pair.
     * The value is returned as the bridge hands it over, with no decoding through the encoding
     * field used by displayData.
     */
    public String getCharacterSetList() throws JposException {
        try {
            return this.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CharacterSetList}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int count read from the device. Nothing is computed locally.
     */
    public int getClocks() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_Clocks}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Returns the unit selection currently held by the device, as last set through
     * setCurrentUnitID or by the device itself.
     */
    public int getCurrentUnitID() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CurrentUnitID}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * The unit ID is forwarded without validation. An ID the device rejects is only seen through
     * the nonzero ResultCode that follows.
     */
    public void setCurrentUnitID(int unitID) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_CurrentUnitID}, new int[]{unitID}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Queued data count read live from the device on every call. Because no local counter exists
     * here, clearInput below affects this value only through the device.
     */
    public int getDataCount() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_DataCount}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * DataEventEnabled is numeric on the device side. Any nonzero value reads as true.
     */
    public boolean getDataEventEnabled() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_DataEventEnabled}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Sends 1 for true and 0 for false. If the ResultCode read shows a refusal, the nonzero code
     * goes to generateJposException, and the device keeps whatever state it chose.
     */
    public void setDataEventEnabled(boolean enabled) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDX_DataEventEnabled}, new int[]{enabled ? 1 : 0}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Read as a string property through GetPropertyString. A failed bridge call becomes
     * JPOS_E_FAILURE rather than an empty or null string.
     */
    public String getErrorString() throws JposException {
        try {
            return this.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_ErrorString}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int read. The value is passed through exactly as the device reports it.
     */
    public int getErrorUnits() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_ErrorUnits}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * String property read with callStringMethod, handled the same way as getErrorString.
     */
    public String getEventString() throws JposException {
        try {
            return this.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_EventString}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int read of the event type setting.
     */
    public int getEventType() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_EventType}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Forwards eventType without checking it. Any value rejected by the device shows up as a
     * nonzero ResultCode after the write.
     */
    public void setEventType(int eventType) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_EventType}, new int[]{eventType}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Read-only here: there is no matching setter in this class, so the value can only be changed
     * by the device.
     */
    public int getEventUnitID() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_EventUnitID}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int read. Like getEventUnitID, it has no setter in this class.
     */
    public int getEventUnits() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_EventUnits}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Read-only output ID taken from the common PIDX_OutputID index rather than a display-specific
     * one.
     */
    public int getOutputID() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_OutputID}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Reads the shared PIDX_PowerNotify index, which is common to devices rather than specific to
     * this display.
     */
    public int getPowerNotify() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_PowerNotify}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * The int is forwarded as given. A change refused by the device is detected only through the
     * ResultCode read that follows.
     */
    public void setPowerNotify(int powerNotify) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDX_PowerNotify}, new int[]{powerNotify}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Read-only common property, fetched live through the shared PIDX_PowerState index.
     */
    public int getPowerState() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_PowerState}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int read of a display-specific count. It has no setter here.
     */
    public int getSystemClocks() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_SystemClocks}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int read. The value is not cached or adjusted.
     */
    public int getSystemVideoSaveBuffers() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_SystemVideoSaveBuffers}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Returns the stored timeout as a raw int.
     */
    public int getTimeout() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_Timeout}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Writes the timeout unchecked. Zero and negative values reach the device, and only the
     * ResultCode read reveals whether it accepted them.
     */
    public void setTimeout(int timeout) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_Timeout}, new int[]{timeout}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Read-only int from the device, fetched fresh on each call.
     */
    public int getUnitsOnline() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_UnitsOnline}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int read. It has no setter in this class.
     */
    public int getVideoDataCount() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_VideoDataCount}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Returns the current video mode number as the device reports it.
     */
    public int getVideoMode() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_VideoMode}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * The mode number is not checked against getVideoModesList here. The device decides, and a
     * refusal comes back as a nonzero ResultCode.
     */
    public void setVideoMode(int videoMode) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_VideoMode}, new int[]{videoMode}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * String property read through GetPropertyString, returned without any parsing or encoding
     * step.
     */
    public String getVideoModesList() throws JposException {
        try {
            return this.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_VideoModesList}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Raw int read of the device's save buffer count. It has no setter here.
     */
    public int getVideoSaveBuffers() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_VideoSaveBuffers}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Numeric flag on the device. Any nonzero value reads as true.
     */
    public boolean getMapCharacterSet() throws JposException {
        try {
            return this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_MapCharacterSet}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * True is sent as 1 and false as 0. This flag is held by the device and does not change the
     * encoding field that displayData uses.
     */
    public void setMapCharacterSet(boolean mapCharacterSet) throws JposException {
        try {
            this.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXRemoteOrderDisplay_MapCharacterSet}, new int[]{mapCharacterSet ? 1 : 0}});
            // setting a property returns nothing, so read back the ResultCode
            int result = this.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Device methods return their result code straight from callIntMethod, so no separate
     * ResultCode read is needed. Empty type and value arrays mean no arguments, and their lengths
     * still match at zero.
     */
    public void clearInput() throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("ClearInput", new byte[0], new Object[0]);
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Same zero-argument form as clearInput. A nonzero return goes to generateJposException, and
     * any other failure is wrapped as JPOS_E_FAILURE.
     */
    public void clearOutput() throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("ClearOutput", new byte[0], new Object[0]);
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Two codes, two wrapped ints. units always comes first in both arrays, as in every method
     * below.
     */
    public void clearVideo(int units, int attribute) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("ClearVideo", new byte[]{1, 1}, new Object[]{new int[]{units}, new int[]{attribute}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Six codes of 1 match six one-element int arrays, in the same order as the Java parameters.
     * Swapping any two values would send them to the wrong native argument.
     */
    public void clearVideoRegion(int units, int row, int column, int height, int width, int attribute) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("ClearVideoRegion", new byte[]{1, 1, 1, 1, 1, 1}, new Object[]{new int[]{units}, new int[]{row}, new int[]{column}, new int[]{height}, new int[]{width}, new int[]{attribute}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * units through mode are each wrapped and sent in parameter order. No argument is checked
     * here.
     */
    public void controlClock(int units, int function, int clockId, int hour, int min, int sec, int row, int column, int attribute, int mode) throws JposException {
        try {
            // Ten arguments, so ten type codes. The counts must match one for one, and the values
            // keep the parameter order units through mode.
            int result = this.oposBridge.callIntMethod("ControlClock", new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, new Object[]{new int[]{units}, new int[]{function}, new int[]{clockId}, new int[]{hour}, new int[]{min}, new int[]{sec}, new int[]{row}, new int[]{column}, new int[]{attribute}, new int[]{mode}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Sends units and function as two int arguments. A nonzero return code is turned into an
     * exception, and a return of 0 leaves the method silently.
     */
    public void controlCursor(int units, int function) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("ControlCursor", new byte[]{1, 1}, new Object[]{new int[]{units}, new int[]{function}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * For example, copyVideoRegion(1, 0, 0, 2, 10, 5, 0) sends seven codes, all 1, with the values
     * {1}, {0}, {0}, {2}, {10}, {5}, {0} in that order.
     */
    public void copyVideoRegion(int units, int row, int column, int height, int width, int targetRow, int targetColumn) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("CopyVideoRegion", new byte[]{1, 1, 1, 1, 1, 1, 1}, new Object[]{new int[]{units}, new int[]{row}, new int[]{column}, new int[]{height}, new int[]{width}, new int[]{targetRow}, new int[]{targetColumn}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Only this method and the firmware and statistics calls pass non-int arguments. The encoding
     * field decides how the text is sent.
     */
    public void displayData(int units, int row, int column, int attribute, String data) throws JposException {
        try {
            // Both ternaries test encoding, so the type code and the value always agree. With no
            // encoding set, the Java string goes as is under code 3. Otherwise its bytes in that
            // encoding go through makeString under code 6. On the encoded path, an unknown
            // encoding name or a null data throws here and is reported as error 111. With no
            // encoding, a null data is handed to the bridge unchanged.
            int result = this.oposBridge.callIntMethod("DisplayData", new byte[]{1, 1, 1, 1, this.encoding == null ? (byte) 3 : (byte) 6}, new Object[]{new int[]{units}, new int[]{row}, new int[]{column}, new int[]{attribute}, this.encoding == null ? data : this.makeString(data.getBytes(this.encoding))});
            // The code check runs only after the bridge call returns. Any exception thrown while
            // building the arguments skips this check and lands in the generic catch.
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Seven int arguments in parameter order, borderType last. As in the other region methods,
     * coordinates are forwarded without bounds checks.
     */
    public void drawBox(int units, int row, int column, int height, int width, int attribute, int borderType) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("DrawBox", new byte[]{1, 1, 1, 1, 1, 1, 1}, new Object[]{new int[]{units}, new int[]{row}, new int[]{column}, new int[]{height}, new int[]{width}, new int[]{attribute}, new int[]{borderType}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Forwards the buffer ID unchecked. Freeing an unknown buffer is left for the device to report
     * through the return code.
     */
    public void freeVideoRegion(int units, int bufferId) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("FreeVideoRegion", new byte[]{1, 1}, new Object[]{new int[]{units}, new int[]{bufferId}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Single-argument call: one code and one wrapped int.
     */
    public void resetVideo(int units) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("ResetVideo", new byte[]{1}, new Object[]{new int[]{units}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Four ints in parameter order. bufferId is last here, unlike freeVideoRegion where it follows
     * units directly.
     */
    public void restoreVideoRegion(int units, int targetRow, int targetColumn, int bufferId) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("RestoreVideoRegion", new byte[]{1, 1, 1, 1}, new Object[]{new int[]{units}, new int[]{targetRow}, new int[]{targetColumn}, new int[]{bufferId}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Six ints with bufferId last. The same buffer ID is later handed to restoreVideoRegion or
     * freeVideoRegion.
     */
    public void saveVideoRegion(int units, int row, int column, int height, int width, int bufferId) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("SaveVideoRegion", new byte[]{1, 1, 1, 1, 1, 1}, new Object[]{new int[]{units}, new int[]{row}, new int[]{column}, new int[]{height}, new int[]{width}, new int[]{bufferId}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * The bridge method name is sent exactly as the string literal is written. Renaming the Java
     * method would not change which native method is called, and editing the string would.
     */
    public void selectChararacterSet(int units, int characterSet) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("SelectChararacterSet", new byte[]{1, 1}, new Object[]{new int[]{units}, new int[]{characterSet}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Three ints, units then row then column. A nonzero return goes to generateJposException.
     */
    public void setCursor(int units, int row, int column) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("SetCursor", new byte[]{1, 1, 1}, new Object[]{new int[]{units}, new int[]{row}, new int[]{column}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Two ints, units then function, in the same form as controlCursor.
     */
    public void transactionDisplay(int units, int function) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("TransactionDisplay", new byte[]{1, 1}, new Object[]{new int[]{units}, new int[]{function}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * function comes second, before the region coordinates. The order in the value array must keep
     * this parameter order to match the native call.
     */
    public void updateVideoRegionAttribute(int units, int function, int row, int column, int height, int width, int attribute) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("UpdateVideoRegionAttribute", new byte[]{1, 1, 1, 1, 1, 1, 1}, new Object[]{new int[]{units}, new int[]{function}, new int[]{row}, new int[]{column}, new int[]{height}, new int[]{width}, new int[]{attribute}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Five ints in parameter order. Frequency, duration, cycles and wait are forwarded unchecked.
     */
    public void videoSound(int units, int frequency, int duration, int numberOfCycles, int interSoundWait) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("VideoSound", new byte[]{1, 1, 1, 1, 1}, new Object[]{new int[]{units}, new int[]{frequency}, new int[]{duration}, new int[]{numberOfCycles}, new int[]{interSoundWait}});
            if (result != 0) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * A nonzero return is turned into an exception. Otherwise the result the device wrote into
     * compareResult is what the caller reads after the call.
     */
    public void compareFirmwareVersion(String firmwareFileName, int[] compareResult) throws JposException {
        try {
            // As a byte, -127 is 0x81, the int code 1 with the top bit set. It pairs with the
            // caller's own int[] compareResult, which is passed itself rather than wrapped in a fresh
            // one-element array. In JavaPOS this array carries the comparison result back to the
            // caller.
            int result = this.oposBridge.callIntMethod("CompareFirmwareVersion", new byte[]{3, -127}, new Object[]{firmwareFileName, compareResult});
            if (0 != result) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Forwards the file name and checks only the returned code. No progress or status is read back
     * here.
     */
    public void updateFirmware(String firmwareFileName) throws JposException {
        try {
            // A string argument uses code 3 and is passed as the String itself, neither wrapped
            // nor re-encoded. This differs from displayData when an encoding is set. A null firmwareFileName is
            // forwarded unchanged.
            int result = this.oposBridge.callIntMethod("UpdateFirmware", new byte[]{3}, new Object[]{firmwareFileName});
            if (0 != result) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * A single string argument under code 3, passed as the caller's String itself, the same as
     * updateFirmware.
     */
    public void resetStatistics(String statisticsBuffer) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("ResetStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
            if (0 != result) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * On success the caller reads the statistics from statisticsBuffer itself, since nothing is
     * returned.
     */
    public void retrieveStatistics(String[] statisticsBuffer) throws JposException {
        try {
            // As a byte, -125 is 0x83, the string code 3 with the top bit set. It pairs with the
            // caller's own String[] statisticsBuffer, which is passed without copying. In JavaPOS,
            // retrieveStatistics hands the statistics back through this array.
            int result = this.oposBridge.callIntMethod("RetrieveStatistics", new byte[]{-125}, new Object[]{statisticsBuffer});
            if (0 != result) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

    /**
     * Same string-in form as resetStatistics: code 3 and the caller's String. A nonzero return is
     * turned into an exception.
     */
    public void updateStatistics(String statisticsBuffer) throws JposException {
        try {
            int result = this.oposBridge.callIntMethod("UpdateStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
            if (0 != result) {
                this.generateJposException(result);
            }
        } catch (JposException jpex) {
            throw jpex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("RemoteOrderDisplayFailed"), e);
        }
    }

}
