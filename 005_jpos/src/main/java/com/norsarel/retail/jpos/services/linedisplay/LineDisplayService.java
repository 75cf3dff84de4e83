/*
 * Acts as a JavaPOS line display service that passes property reads, property writes and display
 * commands to a model layer reached through modelProxy and modelHandler, which are inherited.
 * Property accessors run checkEntry and then the inherited numeric or string property calls, keyed
 * by provider property IDs. Each command builds a buffer holding a message ID and a fresh request
 * ID, sends it while holding lock, reads the result from a request tracker, and hands that status
 * to translateStatusAndThowException. Replies come back through processDeviceSpecificMessage and
 * handleResponse, which match each reply to its tracker by request ID. bMapCharacterSet and
 * nCharacterSet are kept together so that setCharacterSet and setMapCharacterSet can update the
 * inherited string encoding in either order.
 */
package com.norsarel.retail.jpos.services.linedisplay;

import com.norsarel.retail.jpos.services.ANCRExclusiveService;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.LineDisplayService19;

/**
 *   This is the LineDisplayService class
 *   This class extends ANCRExclusiveService.
 */

public class LineDisplayService extends ANCRExclusiveService implements LineDisplayService19
{
    /**
     * Holds the line display message strings. It stays null if the bundle cannot be found, and
     * setScreenMode reads its exception text from it.
     */
    protected ResourceBundle ldResources = null;

    /**
     * The value getDeviceCategory returns.
     */
    private static final String DEVICE_CATEGORY = "LineDisplay";
    private int[]                    integerResponse        = null;
    /**
     * False until setMapCharacterSet is called. While true, setCharacterSet also passes the new
     * set to setStringEncoding.
     */
    protected boolean bMapCharacterSet;
    /**
     * The last character set value sent by setCharacterSet, after translation. It is 0 until that
     * first call, and setMapCharacterSet only calls setStringEncoding once this is nonzero.
     */
    protected int nCharacterSet;

    /**
     * Creates the service and loads its resources
     */
    public LineDisplayService()
    {
        super();
        // The description comes from the inherited strResources bundle. ResourceBundle.getString
        // throws MissingResourceException on a missing key, and nothing here catches it, so unlike
        // the ldResources lookup below it would make the constructor fail.
        sDeviceServiceDescription = strResources.getString("LineDisplayDesc");
	nDeviceServiceVersion = 1009000;
        // a missing resource bundle is ignored here
        try {
            // Looked up for the default locale. If no bundle matches, the catch leaves ldResources
            // null and construction goes on.
            ldResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.LineDisplayServiceResources", Locale.getDefault());
        } catch (MissingResourceException mre) {
        }
        integerResponse = null;
    }


    /**
     * Int capability getters pass the model value through translateModelConst, which returns its
     * argument unchanged, so the caller gets exactly what the model reports.
     */
    public int getCapBlink() throws JposException
    {
        checkEntry(1);
        return translateModelConst(getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_BLINK));
    }

    public boolean getCapBlinkRate() throws JposException
    {
        checkEntry(1);
        // Boolean capability getters treat any nonzero model value as true. For example, 2 becomes
        // true and only 0 becomes false.
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_BLINK_RATE) != 0x0;
    }

    public boolean getCapBrightness() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_BRIGHTNESS) != 0x0;
    }

    public int getCapCharacterSet() throws JposException
    {
        checkEntry(1);
        return translateModelConst(getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_CHARACTER_SET));
    }

    public int getCapCursorType() throws JposException
    {
        checkEntry(1);
        return translateModelConst(getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_CURSOR_TYPE));
    }

    public boolean getCapCustomGlyph() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_CUSTOM_GLYPH) != 0x0;
    }

    public boolean getCapDescriptors() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_DESCRIPTORS) != 0x0;
    }

    public boolean getCapHMarquee() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_HMARQUEE) != 0x0;
    }

    public boolean getCapICharWait() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_I_CHAR_WAIT) != 0x0;
    }

    public int getCapReadBack() throws JposException
    {
        checkEntry(1);
        return translateModelConst(getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_READ_BACK));
    }

    public int getCapReverse() throws JposException
    {
        checkEntry(1);
        return translateModelConst(getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_REVERSE));
    }

    public boolean getCapVMarquee() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_VMARQUEE) != 0x0;
    }

    public boolean getCapBitmap() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_BITMAP) != 0x0;
    }

    //
    // hardcoded true because this layer is doing the mapping
    //
    public boolean getCapMapCharacterSet() throws JposException
    {
        checkEntry(1);
        return true;
    }

    public boolean getCapScreenMode() throws JposException
    {
	checkEntry(3);
	return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CAP_SCREEN_MODE) != 0x0;
    }

    public int getBlinkRate() throws JposException
    {
        checkEntry(1);
        // Returned as read, with no translation step, unlike the capability getters above.
        return (getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_BLINK_RATE));
    }

    public int getDeviceWindows() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_DEVICE_WINDOWS);
    }

    public int getDeviceRows() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_DEVICE_ROWS);
    }

    public int getDeviceColumns() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_DEVICE_COLUMNS);
    }

    public int getDeviceBrightness() throws JposException
    {
        // Brightness uses the same checkEntry argument as the command methods further down, not
        // the argument most property getters use.
        checkEntry(7);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_DEVICE_BRIGHTNESS);
    }

    public int getCharacterSet() throws JposException
    {
        checkEntry(7);
        // The raw character set value as the model reports it.
        int caret = getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CHARACTER_SET);
        // Values from 101 to 199 or from 400 to 990 are returned at once. All other values go to
        // translateModelConst, which also returns them unchanged, so 150 and 998 both come back
        // exactly as read.
        if ((caret >= 101 && caret <= 199) ||
            (caret >= 400 && caret <= 990))
            	return caret;
        return translateModelConst(caret);
    }

    public String getCharacterSetList() throws JposException
    {
        checkEntry(1);
        return getStringProperty(INCRLineDisplayModelLayerProviderConst.STR_PROP_ID_CHARACTER_SET_LIST);
    }

    public int getCurrentWindow() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURRENT_WINDOW);
    }

    public String getCustomGlyphList() throws JposException
    {
        checkEntry(1);
        return getStringProperty(INCRLineDisplayModelLayerProviderConst.STR_PROP_ID_CUSTOM_GLYPH_LIST);
    }

    public int getGlyphHeight() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_GLYPH_HEIGHT);
    }

    public int getGlyphWidth() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_GLYPH_WIDTH);
    }

    public int getDeviceDescriptors() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_DEVICE_DESCRIPTORS);
    }

    public boolean getMapCharacterSet() throws JposException
    {
        checkEntry(1);
        // Reads the cached flag rather than asking the model, so the result shows the last
        // setMapCharacterSet call and not the device's state.
        return bMapCharacterSet;
    }

    public int getMaximumX() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MAXIMUM_X);
    }

    public int getMaximumY() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MAXIMUM_Y);
    }

    public int getScreenMode() throws JposException
    {
	checkEntry(3);
	return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_SCREEN_MODE);
    }

    public String getScreenModeList() throws JposException
    {
	checkEntry(1);
	return getStringProperty(INCRLineDisplayModelLayerProviderConst.STR_PROP_ID_SCREEN_MODE_LIST);
    }
    /**
     * The window number is sent as given, with no range check in this layer.
     */
    public void setCurrentWindow(int currentWindow) throws JposException
    {
        checkEntry(1);
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURRENT_WINDOW, currentWindow);
    }

    public void setBlinkRate(int blinkRate) throws JposException
    {
        checkEntry(1);
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_BLINK_RATE, blinkRate);
    }

    public void setDeviceBrightness(int deviceBrightness) throws JposException
    {
        checkEntry(7);
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_DEVICE_BRIGHTNESS, deviceBrightness);
    }

    public void setCharacterSet(int characterSet) throws JposException
    {
        checkEntry(7);
        // Values from 101 to 990 inclusive are sent unchanged. Anything outside that range goes
        // through translateCSConst, which keeps 997, 998 and 999 and turns every other value into
        // 0. For example, 998 is sent as 998, while 50 and 1200 are both sent as 0.
        if (characterSet < 101 ||
            characterSet > 990)
            	characterSet = translateCSConst(characterSet);
        // The property is written before the cache and the encoding are updated. If this call
        // throws, nCharacterSet and the string encoding keep their earlier values.
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CHARACTER_SET, characterSet);
        // The translated value is cached, so a later setMapCharacterSet reapplies the same set
        // that was sent to the model.
        nCharacterSet = characterSet;
        if (bMapCharacterSet)
                super.setStringEncoding(nCharacterSet);
    }

    //
    // Selects a screen mode; only allowed while the device is disabled.
    //
    public void setScreenMode(int screenMode) throws JposException
    {
        checkEntry(3);
        if (true == bDeviceEnabled) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ldResources.getString("setScreenMode"));
        }
        // Reached only while bDeviceEnabled is false. The value is sent without checking it
        // against getScreenModeList.
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_SCREEN_MODE, screenMode);
    }

    //
    // This property indicates whether or not the Service Objects map between external character sets and 
    //       the character set being used by the Device Service.
    // 
    public void setMapCharacterSet(boolean mapCharacterSet) throws JposException
    {
        checkEntry(1);
        // The flag is stored before the encoding call, so a later setCharacterSet sees the new
        // value.
        bMapCharacterSet = mapCharacterSet;
        // The test looks only at nCharacterSet and not at the new flag. So once any character set
        // has been stored, setStringEncoding is called again whether mapping is being turned on or
        // off.
        if (nCharacterSet != 0)
                super.setStringEncoding(nCharacterSet);
    }

    public int getRows() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_ROWS);
    }

    public int getColumns() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_COLUMNS);
    }

    public int getCursorRow() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURSOR_ROW);
    }

    public int getCursorColumn() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURSOR_COLUMN);
    }

    public int getMarqueeType() throws JposException
    {
        checkEntry(1);
        return translateModelConst (getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MARQUEE_TYPE));
    }

    public int getMarqueeFormat() throws JposException
    {
        checkEntry(1);
        return translateModelConst (getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MARQUEE_FORMAT));
    }

    public int getMarqueeUnitWait() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MARQUEE_UNIT_WAIT);
    }

    public int getMarqueeRepeatWait() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MARQUEE_REPEAT_WAIT);
    }

    public int getInterCharacterWait() throws JposException
    {
        checkEntry(1);
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_INTER_CHARACTER_WAIT);
    }

    public boolean getCursorUpdate() throws JposException
    {
        checkEntry(1);
        // Any nonzero model value reads as true, the same rule the boolean capability getters use.
        return getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURSOR_UPDATE) != 0x0;
    }

    public int getCursorType() throws JposException
    {
        checkEntry(1);
        return translateModelConst (getNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURSOR_TYPE));
    }

    public void setCursorRow(int cursorRow) throws JposException
    {
        checkEntry(1);
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURSOR_ROW, cursorRow);
    }

    public void setCursorColumn(int cursorColumn) throws JposException
    {
        checkEntry(1);
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURSOR_COLUMN, cursorColumn);
    }

    public void setMarqueeType(int marqueeType) throws JposException
    {
        checkEntry(1);
        // translateMTConst keeps 0 to 5 and sends every other value as 0. For example,
        // setMarqueeType(7) writes 0.
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MARQUEE_TYPE, translateMTConst(marqueeType));
    }

    public void setMarqueeFormat(int marqueeFormat) throws JposException
    {
        checkEntry(1);
        // translateMFConst keeps only 0 and 1. Any other format, for example 2, is written as 0.
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MARQUEE_FORMAT, translateMFConst(marqueeFormat));
    }

    public void setMarqueeUnitWait(int marqueeUnitWait) throws JposException
    {
        checkEntry(1);
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MARQUEE_UNIT_WAIT, marqueeUnitWait);
    }

    public void setMarqueeRepeatWait(int marqueeRepeatWait) throws JposException
    {
        checkEntry(1);
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_MARQUEE_REPEAT_WAIT, marqueeRepeatWait);
    }

    public void setInterCharacterWait(int interCharacterWait) throws JposException
    {
        checkEntry(1);
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_INTER_CHARACTER_WAIT, interCharacterWait);
    }

    public void setCursorUpdate(boolean cursorUpdate) throws JposException
    {
        checkEntry(1);
        // The boolean is sent as 1 for true and 0 for false. getCursorUpdate reads it back with a
        // nonzero test.
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURSOR_UPDATE, (cursorUpdate ? 1 : 0));
    }

    public void setCursorType(int cursorType) throws JposException
    {
        checkEntry(1);
        // Unlisted cursor types are sent as 0.
        setNumericProperty(INCRLineDisplayModelLayerProviderConst.NUM_PROP_ID_CURSOR_TYPE, translateCTConst (cursorType));
    }

    /**
     * Only command 2000 builds a message: the bytes in object, preceded by the message ID, the
     * request ID and the byte count. Any other command hands JPOS_E_ILLEGAL to
     * translateStatusAndThowException in the default branch.
     */
    public void directIO(int command, int[] number, Object object) throws JposException
    {
        // Starts at JPOS_E_ILLEGAL rather than JPOS_E_FAILURE. When modelHandler is null, the
        // final status call therefore gets the illegal code here, while every other command method
        // reports failure.
        int nRequestStatus = JposConst.JPOS_E_ILLEGAL;
        checkEntry(7);
        // The lock is held while the request is built, sent and its result read, so requests from
        // commands that synchronize on the same lock never overlap.
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = null;
                NCRSDIntegerRequestTracker responseTracker = null;
  
                switch (command)
                {
                  case 2000 :
                    {
                        toModel = new NCRByteBuffer(6);
                        responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                        toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_DIO_RAWOUTPUT);
                        toModel.addInteger(responseTracker.getRequestID());

                        // object must be a byte array. Any other type throws ClassCastException
                        // here, and a null object throws NullPointerException at the length read
                        // on the next line.
                        byte[] byteData = (byte[]) object;
                        toModel.addInteger(byteData.length);
                        toModel.addData(byteData);
                        break;
                    }
                   
                  default :
                    translateStatusAndThowException(nRequestStatus);
                    break;
                  }

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);
                    // The integer read from the tracker after sending is used directly as the
                    // JavaPOS result code for the final status call.
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    // Any NCRSDException from the send or read becomes a plain JPOS_E_FAILURE. The
                    // original exception is not attached.
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void clearDescriptors() throws JposException
    {
        // Defaults to failure, so a null modelHandler sends nothing and the final status call
        // reports JPOS_E_FAILURE.
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);

        synchronized(lock)
        {
            if (modelHandler != null)
            {
                // The message carries only the message ID and the request ID, with no payload.
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_CLEAR_DESCRIPTORS);
                toModel.addInteger(responseTracker.getRequestID());

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);     
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void clearText() throws JposException
    {
        // As in clearDescriptors, a missing modelHandler leads to a failure status, not to an
        // immediate exception.
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                // The clear request has no arguments beyond its message ID and request ID.
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_CLEAR_TEXT);
                toModel.addInteger(responseTracker.getRequestID());

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);   
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    /**
     * The six viewport and window values are written as integers after the request ID, in
     * parameter order. No validation is done in this layer, so the model decides what sizes are
     * legal.
     */
    public void createWindow(int viewportRow, int viewportColumn, int viewportHeight, int viewportWidth, int windowHeight, int windowWidth) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_CREATE_WINDOW);
                toModel.addInteger(responseTracker.getRequestID());
                toModel.addInteger(viewportRow);
                toModel.addInteger(viewportColumn);
                toModel.addInteger(viewportHeight);
                toModel.addInteger(viewportWidth);
                toModel.addInteger(windowHeight);
                toModel.addInteger(windowWidth);

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);   
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    /**
     * The message holds the glyph number, then the byte count, then the raw bytes. A null
     * glyphData throws NullPointerException at the length read, inside the lock and before
     * anything is sent.
     */
    public void defineGlyph(int glyphNumber, byte[] glyphData) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_DEFINE_GLYPH);
                toModel.addInteger(responseTracker.getRequestID());
                toModel.addInteger(glyphNumber);
                toModel.addInteger(glyphData.length);
                toModel.addData(glyphData);

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);     
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void destroyWindow() throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                // No window number is sent. Only the message ID and the request ID go out.
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_DESTROY_WINDOW);
                toModel.addInteger(responseTracker.getRequestID());

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);  
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void displayText(String textToDisplay, int displayAttribute) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);

        // Only the two low bits may be set. For example, 3 passes, while 4 or 5 throw
        // JPOS_E_ILLEGAL before the lock is taken or any message is built.
        if ((displayAttribute & (~0x3)) != 0x0)
           throw new JposException(JposConst.JPOS_E_ILLEGAL);

        synchronized(lock)
        {
            if (modelHandler != null)
            {
                // The text goes through the inherited handleEncoding first, so both the count and
                // the characters sent below refer to the converted string, not the caller's
                // string.
                String output = handleEncoding(textToDisplay);
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_DISPLAY_TEXT);
                toModel.addInteger(responseTracker.getRequestID());
                // The count is in chars, and each char is then written as a 16-bit short. For
                // example, "AB" produces a count of 2 followed by the values 0x0041 and 0x0042.
                toModel.addInteger(output.length());
                char[] carray = new char[output.length()];
                output.getChars(0, output.length(), carray, 0);
                for (int i=0; i<output.length(); i++) { 
                   toModel.addShortInteger((short)carray[i]);
                }
                // The mask check above leaves only 0 to 3 here, and translateDTConst maps each of
                // those to itself.
                toModel.addInteger(translateDTConst(displayAttribute));

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void displayTextAt(int row, int column, String displayData, int displayAttribute) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);

        // The same two-bit attribute rule as displayText applies, checked before any encoding
        // work.
        if ((displayAttribute & (~0x3)) != 0x0)
           throw new JposException(JposConst.JPOS_E_ILLEGAL);

        synchronized(lock)
        {
            if (modelHandler != null)
            {
                String output = handleEncoding(displayData);
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_DISPLAY_TEXT_AT);
                toModel.addInteger(responseTracker.getRequestID());
                // Row and column come before the character count, and the rest of the layout
                // matches displayText.
                toModel.addInteger(row);
                toModel.addInteger(column);
                toModel.addInteger(output.length());
                char[] carray = new char[output.length()];
                output.getChars(0, output.length(), carray, 0);
                for (int i=0; i<output.length(); i++) { 
                   toModel.addShortInteger((short)carray[i]);
                }
                toModel.addInteger(translateDTConst(displayAttribute));

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);     
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void readCharacterAtCursor(int[] response) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                // A status-integer tracker is used here, which keeps the result status apart from
                // the returned character value. The other commands use the integer tracker, whose
                // response itself is the status.
                NCRSDStatusIntegerRequestTracker responseTracker = new NCRSDStatusIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_READ_CHARACTER_AT);
                toModel.addInteger(responseTracker.getRequestID());

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);    
                    // The status comes from getStatus. response[0] is written only on success, so
                    // on failure the caller's array is left as it was. On success, a null or empty
                    // array throws before the status is checked.
                    nRequestStatus = responseTracker.getStatus();
                    // keep only the low 16 bits of the character
                    if (nRequestStatus == JposConst.JPOS_SUCCESS)
                        response[0] = responseTracker.getResponse()&0xFFFF;
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
               
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void refreshWindow(int window) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_REFRESH_WINDOW);
                toModel.addInteger(responseTracker.getRequestID());
                // The window number is sent as given. Nothing in this layer checks it against
                // getDeviceWindows.
                toModel.addInteger(window);

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);   
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void scrollText(int direction, int units) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_SCROLL_TEXT);
                toModel.addInteger(responseTracker.getRequestID());
                // translateSTConst keeps 1 to 4 and turns every other value, including 0, into 0.
                // For example, a direction of 5 is sent as 0.
                toModel.addInteger(translateSTConst(direction));
                toModel.addInteger(units);

                try
                {
                    modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);   
                    nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }
           
            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void setDescriptor(int descriptor, int attribute) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_SET_DESCRIPTOR);
                toModel.addInteger(responseTracker.getRequestID());
                toModel.addInteger(descriptor);
                // translateSDConst keeps attributes 0 to 2 and sends any other value as 0. The
                // descriptor number itself is sent untranslated.
                toModel.addInteger(translateSDConst(attribute));

                try
                {
                     modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);   
                     nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void displayBitmap(String bitmapName, int width, int alignmentX, int alignmentY) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);
        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_DISPLAY_BITMAP);
                toModel.addInteger(responseTracker.getRequestID());
                // The bitmap name is written with the buffer's own string format, ahead of the
                // three layout values.
                toModel.addString(bitmapName);
                // translateBMWidthConst, translateBMXConst and translateBMYConst each start from
                // their input and only reassign the same value in their listed cases, so every
                // width and alignment is sent unchanged.
                toModel.addInteger(translateBMWidthConst(width));
                toModel.addInteger(translateBMXConst(alignmentX));
                toModel.addInteger(translateBMYConst(alignmentY));

                try
                {
                     modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);   
                     nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
            }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }

    public void setBitmap(int bitmapNumber, String bitmapName, int width, int alignmentX, int alignmentY) throws JposException
    {
        int nRequestStatus = JposConst.JPOS_E_FAILURE;
        checkEntry(7);

        synchronized(lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer toModel = new NCRByteBuffer(6);
                NCRSDIntegerRequestTracker responseTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
                toModel.addShortInteger(INCRLineDisplayModelLayerProviderConst.MESSAGE_ID_SET_BITMAP);
                toModel.addInteger(responseTracker.getRequestID());
                // Unlike displayBitmap, the slot number is written before the name. Otherwise the
                // layout is the same.
                toModel.addInteger(bitmapNumber);
                toModel.addString(bitmapName);
                toModel.addInteger(translateBMWidthConst(width));
                toModel.addInteger(translateBMXConst(alignmentX));
                toModel.addInteger(translateBMYConst(alignmentY));

                try
                {
                     modelProxy.transmitMessage(modelHandler, toModel, responseTracker, false);   
                     nRequestStatus = responseTracker.getResponse();
                }
                catch (NCRSDException rse)
                {
                    throw new JposException(JposConst.JPOS_E_FAILURE);
                }
             }

            //handle errors
            translateStatusAndThowException(nRequestStatus);
        }
    }



    /*****************************************************************************
     *
     * Protected Methods
     *
     *****************************************************************************
     */

    // return the device specific protocol major version
    protected byte getDeviceSpecificProtocolMajorVersion()
    {
       // Both protocol version bytes come from the provider constants, so the model layer and this
       // service read the same source.
       return INCRLineDisplayModelLayerProviderConst.PROTOCOL_MAJOR_VERSION;
    }

    // return the device specific protocol minor version
    protected byte getDeviceSpecificProtocolMinorVersion()
    {
       return INCRLineDisplayModelLayerProviderConst.PROTOCOL_MINOR_VERSION;
    }
    // return the device specific name of the modelLayer Interface name
    protected String getModelLayerInterface()
    {
        return "ANCRLineDisplayModel";
    }

    // return the device category
    public String getDeviceCategory()
    {
        return DEVICE_CATEGORY;
    }
    

    // a method that derived classes implement to process the device specific events
    protected void processDeviceSpecificMessage(short messageType,
                                              NCRByteBuffer dataBuffer,
                                              int[] caretProperty,
                                              ANCRSDBaseConnectionHandler connectionHandler)
    {
        // Only message type 0x5C80 is handled. Every other type is ignored here, and caretProperty
        // is then left where the caller placed it.
        switch(messageType)
        {
            //total response messages from the model layer
          case 0x5C80:
            // caretProperty is the shared read position. handleResponse advances it as it reads
            // the request ID and the response fields.
            handleResponse(dataBuffer, caretProperty);
            break;

          default:
            break;
        }
    }

    /**
     * Handle the asynch responses for this device
     *
     * @param fromModel The message buffer received from the
     *                  underlying Device Service Object(in the Model layer).
     * @param caretProperty The current read position in the message buffer.
     */
    private void handleResponse(NCRByteBuffer fromModel,
                                int[] caretProperty)
    {
        // the first thing to get is the requestID of this response
        int requestID = fromModel.getInteger(caretProperty);

        // get the tracker for this response
        NCRSDRequestTracker tracker = modelProxy.removeTracker(requestID);

        // if a tracker exists
        if (tracker != null)
        {
            // If no tracker matches the request ID, the reply is dropped without error. Once one
            // is found, its event is set on both paths, so a thread reading its response is
            // released even when parseResponse throws; in that case the tracker keeps whatever it
            // held before parsing.
            try
            {
                // answer the requestTracker object with the response info
                tracker.parseResponse(fromModel, caretProperty);

                // tell all that want to know that the event in the tracker is ready
                tracker.getResponseReceivedEvent().setEvent();
            }
            catch (Exception e)
            {
                // The parse exception is not reported or rethrown. Setting the event is the only
                // action on this path.
                tracker.getResponseReceivedEvent().setEvent();
            }
        }
    }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateCBConst(int modelConst)
 {
    // Maps 0, 1 and 2 to themselves and sends every other input to 0. For example, 5 gives 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    case 2:
        translatedConst = 2;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateCCSConst(int modelConst)
 {
    // Keeps 0, 1, 10, 11, 997 and 998. Any other value, for example 999 or 2, gives 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    case 10:
        translatedConst = 10;
        break;
    case 11:
        translatedConst = 11;
        break;
    case 997:
        translatedConst = 997;
        break;
    case 998:
        translatedConst = 998;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateCCTConst(int modelConst)
 {
    // Keeps 0 and the powers of two from 1 to 32. Anything else, for example 3 or 64, gives 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    case 2:
        translatedConst = 2;
        break;
    case 4:
        translatedConst = 4;
        break;
    case 8:
        translatedConst = 8;
        break;
    case 16:
        translatedConst = 16;
        break;
    case 32:
        translatedConst = 32;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateCTConst(int modelConst)
 {
    // Listed values map to themselves, and every other value becomes 0.
    int translatedConst = 0;
    // For example, setCursorType(7) or setCursorType(-1) both write 0 to the model.
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    case 2:
        translatedConst = 2;
        break;
    case 3:
        translatedConst = 3;
        break;
    case 4:
        translatedConst = 4;
        break;
    case 5:
        translatedConst = 5;
        break;
    case 6:
        translatedConst = 6;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateCRBConst(int modelConst)
 {
    // Only 0 and 1 survive. An input of 2 or more gives 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateCRConst(int modelConst)
 {
    // Keeps 0, 1 and 2. For example, 3 gives 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    case 2:
        translatedConst = 2;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateMFConst(int modelConst)
 {
    // Used by setMarqueeFormat. For example, an input of 1 stays 1 and an input of 2 becomes 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateMTConst(int modelConst)
 {
    // Used by setMarqueeType. Inputs 0 to 5 stay as they are, and every other value becomes 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    case 2:
        translatedConst = 2;
        break;
    case 3:
        translatedConst = 3;
        break;
    case 4:
        translatedConst = 4;
        break;
    case 5:
        translatedConst = 5;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateBMWidthConst(int modelConst)
 {
    // Unlike the tables above, the default is the input itself, and the only listed case assigns
    // the same number. Every width, for example 200 or -11, is returned unchanged.
    int translatedConst = modelConst;
    switch (modelConst) {
    case -11:
        translatedConst = -11;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateBMXConst(int modelConst)
 {
    // The default is the input, and the listed cases -3, -2 and -1 each return themselves, so the
    // result always equals the argument.
    int translatedConst = modelConst;
    switch (modelConst) {
    case -3:
        translatedConst = -3;
        break;
    case -2:
        translatedConst = -2;
        break;
    case -1:
        translatedConst = -1;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateBMYConst(int modelConst)
 {
    // The same pattern as translateBMXConst: -3 and -1 are listed, and every input, listed or not,
    // is returned unchanged.
    int translatedConst = modelConst;
    switch (modelConst) {
    case -3:
        translatedConst = -3;
        break;
    case -1:
        translatedConst = -1;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateSTConst(int modelConst)
 {
    // 0 is not listed, but it still yields 0 through the default. Inputs 1 to 4 stay as they are,
    // and for example 5 becomes 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 1:
        translatedConst = 1;
        break;
    case 2:
        translatedConst = 2;
        break;
    case 3:
        translatedConst = 3;
        break;
    case 4:
        translatedConst = 4;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateSDConst(int modelConst)
 {
    // Used by setDescriptor. Inputs 0, 1 and 2 stay as they are, and for example 3 becomes 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    case 2:
        translatedConst = 2;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateDTConst(int modelConst)
 {
    // Only reached after the two-bit mask in displayText and displayTextAt, so in practice each
    // input from 0 to 3 maps to itself.
    int translatedConst = 0;
    switch (modelConst) {
    case 0:
        translatedConst = 0;
        break;
    case 1:
        translatedConst = 1;
        break;
    case 2:
        translatedConst = 2;
        break;
    case 3:
        translatedConst = 3;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateCSConst(int modelConst)
 {
    // Called by setCharacterSet only for values outside 101 to 990. There 997, 998 and 999 are
    // kept and every other value becomes 0. For example, 100 and 991 both become 0.
    int translatedConst = 0;
    switch (modelConst) {
    case 997:
        translatedConst = 997;
        break;
    case 998:
        translatedConst = 998;
        break;
    case 999:
        translatedConst = 999;
        break;
    default:
        break;
    }
    return translatedConst;
 }

/**
  * Translates a model specific constant to the jpos equivalent.
  *
  * @param modelConst The model constant.
  * @return the jpos defined value.
  */
 protected int translateModelConst(int modelConst)
 {
    // Returns its argument unchanged. Every getter that calls it therefore returns the model value
    // exactly as read.
    int translatedConst = modelConst;

    return translatedConst;
 }

}
