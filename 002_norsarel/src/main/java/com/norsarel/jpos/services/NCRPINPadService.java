/*
 * Gives JavaPOS applications a PIN pad by passing every property read, property write and method
 * call to an OPOS control through the oposBridge object inherited from NCRBaseService. Each bridge
 * call names the target as a string and passes two parallel arrays: a byte array of argument type
 * codes and an Object array holding the arguments, with int and long values wrapped in one-element
 * arrays. A property write takes two bridge calls: the set itself, then a read of the ResultCode
 * property, and a nonzero code is handed to generateJposException. Device methods get their result
 * code back directly, while property reads never look at ResultCode. Any other exception from the
 * bridge is rethrown as JPOS_E_FAILURE with the PINPadFailed message and the original exception as
 * its cause.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.PINPadService110;

/**
 * Implementing JposConst and OposPropertyConst lets the code use the JPOS_E_* codes and PIDX_*
 * property indexes without qualifying them. This class declares no fields of its own: the bridge,
 * the string resources, the description and the version all live in NCRBaseService.
 */
public class NCRPINPadService extends NCRBaseService
        implements PINPadService110, JposConst, OposPropertyConst {

    /**
     * The device category string goes to the base constructor first. The next statement reads
     * strResources, so the base constructor must already have set up that resource lookup, or
     * building the service fails here.
     */
    public NCRPINPadService() {
        super("PINPad");
        super.deviceServiceDescription = super.strResources.getString("PINPadDesc");
        // JavaPOS encodes versions as major*1000000 + minor*1000 + build, so 1010000 is 1*1000000
        // + 10*1000 + 0, which reads as 1.10.0. This matches the PINPadService110 interface the
        // class implements.
        super.deviceServiceVersion = 1010000;
    }

    /**
     * Numeric reads follow the same pattern: GetPropertyNumber with a single type code 1 and the
     * property index in a one-element int array. The int comes back unchanged and is not
     * range-checked.
     */
    public int getCapDisplay()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_CapDisplay
                }
            });
            return ivalue;
        } catch(Exception e) {
            // The exception from the bridge is kept as the cause, so its stack trace is still
            // available to whoever catches the JPOS_E_FAILURE.
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same GetPropertyNumber route as getCapDisplay, keyed by the CapLanguage index; the raw int
     * is returned.
     */
    public int getCapLanguage()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_CapLanguage
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The bridge returns an int, and any nonzero value maps to true. So 1 and -1 both read as
     * true, and only 0 reads as false.
     */
    public boolean getCapKeyboard()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_CapKeyboard
                }
            }) != 0;
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same nonzero-to-true mapping as getCapKeyboard, keyed by the CapMACCalculation index.
     */
    public boolean getCapMACCalculation()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_CapMACCalculation
                }
            }) != 0;
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * This uses the common PIDX_CapPowerReporting index rather than a PINPad-specific one; the int
     * is returned unchanged.
     */
    public int getCapPowerReporting()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_CapPowerReporting
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same int-compared-to-zero mapping as the other boolean capability reads above, keyed by the
     * CapTone index.
     */
    public boolean getCapTone()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_CapTone
                }
            }) != 0;
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Unlike getCapKeyboard, getCapMACCalculation and getCapTone, this read asks the bridge for a
     * boolean directly through callBooleanMethod. How the stored number becomes true or false is
     * therefore decided inside the bridge, not by a comparison here.
     */
    public boolean getCapStatisticsReporting()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_CapStatisticsReporting
                }
            });
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same callBooleanMethod route as getCapStatisticsReporting, keyed by the common
     * CapUpdateStatistics index.
     */
    public boolean getCapUpdateStatistics()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_CapUpdateStatistics
                }
            });
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same callBooleanMethod route as getCapStatisticsReporting, keyed by the common
     * CapCompareFirmwareVersion index.
     */
    public boolean getCapCompareFirmwareVersion()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_CapCompareFirmwareVersion
                }
            });
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same callBooleanMethod route as getCapStatisticsReporting, keyed by the common
     * CapUpdateFirmware index.
     */
    public boolean getCapUpdateFirmware()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_CapUpdateFirmware
                }
            });
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * String properties are read through GetPropertyString, with the same single int-index
     * argument that number reads use. Whatever the bridge returns, including null or an empty
     * string, is passed back without any check.
     */
    public String getAccountNumber()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_AccountNumber
                }
            });
            return svalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Null is rejected with JPOS_E_ILLEGAL before the bridge is touched. That throw sits outside
     * the try block, so it keeps its own code instead of becoming JPOS_E_FAILURE. An empty string
     * passes this check and goes to the device.
     */
    public void setAccountNumber(String sset)
        throws JposException
    {
        if(sset == null)
            throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
        try {
            // Type codes 1 and 3 describe the two arguments in order: first the wrapped index,
            // then the String value. Unlike numbers, the String is passed bare rather than wrapped
            // in an array.
            super.oposBridge.callMethod("SetPropertyString", new byte[] {
                1, 3
            }, new Object[] {
                new int[] {
                    PIDXPINPad_AccountNumber
                }, sset
            });
            // The set call returns nothing, so its outcome is learned by reading ResultCode
            // straight after it. Reading it right away ties the code to this set and not to some
            // later bridge call.
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            // Zero means the set succeeded. Any other value is handed to generateJposException in
            // the base class.
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same GetPropertyString route as getAccountNumber, keyed by the AdditionalSecurityInformation
     * index; the string is returned as the bridge gives it.
     */
    public String getAdditionalSecurityInformation()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_AdditionalSecurityInformation
                }
            });
            return svalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Amount is not read by property index. The bridge's own GetAmount method is called with empty
     * type and argument arrays, and callLongMethod returns the value as a long instead of going
     * through the int-returning GetPropertyNumber.
     */
    public long getAmount()
        throws JposException
    {
        try {
            long lvalue = super.oposBridge.callLongMethod("GetAmount", new byte[0], new Object[0]);
            return lvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Type code 2 pairs with a one-element long array, and this is the only call in the class that
     * sends a long. No range check is made, so zero or a negative amount reaches the device, and
     * its acceptance is still judged by the ResultCode read that follows.
     */
    public void setAmount(long lset)
        throws JposException
    {
        try {
            super.oposBridge.callMethod("SetAmount", new byte[] {
                2
            }, new Object[] {
                new long[] {
                    lset
                }
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The whole list arrives as one string and is returned without being split or parsed; any
     * separators are left for the caller to handle.
     */
    public String getAvailableLanguagesList()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_AvailableLanguagesList
                }
            });
            return svalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Like getAvailableLanguagesList, the prompts list is returned as a single unparsed string
     * straight from GetPropertyString.
     */
    public String getAvailablePromptsList()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_AvailablePromptsList
                }
            });
            return svalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * This uses the common PIDX_DataCount index; the count is returned as the bridge reports it,
     * with no check against zero or negative values.
     */
    public int getDataCount()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_DataCount
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Nonzero reads as true. This matches setDataEventEnabled, which stores 1 for true and 0 for
     * false.
     */
    public boolean getDataEventEnabled()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_DataEventEnabled
                }
            }) != 0;
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The flag is written as a number because the bridge's SetPropertyNumber takes int values.
     * Success is then confirmed through ResultCode, as for the other setters.
     */
    public void setDataEventEnabled(boolean bset)
        throws JposException
    {
        try {
            // Both type codes are 1 because both arguments are one-element int arrays: the index,
            // then the flag as 1 or 0. For example, false is sent as {0}.
            super.oposBridge.callMethod("SetPropertyNumber", new byte[] {
                1, 1
            }, new Object[] {
                new int[] {
                    PIDX_DataEventEnabled
                }, new int[] {
                    bset ? 1 : 0
                }
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same GetPropertyString route as the other string reads; the value is returned exactly as the
     * bridge supplies it, with no decoding or reformatting here.
     */
    public String getEncryptedPIN()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_EncryptedPIN
                }
            });
            return svalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Returns the stored maximum as an int through GetPropertyNumber, keyed by the
     * MaximumPINLength index.
     */
    public int getMaximumPINLength()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_MaximumPINLength
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The length is sent as given. Nothing here compares it with MinimumPINLength or checks a
     * lower bound, so the device decides, and a refusal shows up only as a nonzero ResultCode.
     */
    public void setMaximumPINLength(int iset)
        throws JposException
    {
        try {
            super.oposBridge.callMethod("SetPropertyNumber", new byte[] {
                1, 1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_MaximumPINLength
                }, new int[] {
                    iset
                }
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same GetPropertyString route as getAccountNumber, keyed by the MerchantID index.
     */
    public String getMerchantID()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_MerchantID
                }
            });
            return svalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same null rejection and set-then-ResultCode sequence as setAccountNumber, applied to the
     * MerchantID index.
     */
    public void setMerchantID(String sset)
        throws JposException
    {
        if(sset == null)
            throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
        try {
            super.oposBridge.callMethod("SetPropertyString", new byte[] {
                1, 3
            }, new Object[] {
                new int[] {
                    PIDXPINPad_MerchantID
                }, sset
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Returns the stored minimum as an int through GetPropertyNumber, keyed by the
     * MinimumPINLength index.
     */
    public int getMinimumPINLength()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_MinimumPINLength
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Like setMaximumPINLength, the value reaches the device unchecked. Its relation to the
     * maximum length is enforced only by whatever ResultCode comes back.
     */
    public void setMinimumPINLength(int iset)
        throws JposException
    {
        try {
            super.oposBridge.callMethod("SetPropertyNumber", new byte[] {
                1, 1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_MinimumPINLength
                }, new int[] {
                    iset
                }
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The entry flag is read as an int and mapped with a nonzero test. It is changed on the device
     * by enablePINEntry, not by a property write in this class.
     */
    public boolean getPINEntryEnabled()
        throws JposException
    {
        try {
            boolean bvalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_PINEntryEnabled
                }
            }) != 0;
            return bvalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Uses the common PIDX_PowerNotify index; the int is returned unchanged.
     */
    public int getPowerNotify()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_PowerNotify
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The value is passed through as given. Which values are allowed is decided by the device and
     * reported back through ResultCode.
     */
    public void setPowerNotify(int iset)
        throws JposException
    {
        try {
            super.oposBridge.callMethod("SetPropertyNumber", new byte[] {
                1, 1
            }, new Object[] {
                new int[] {
                    PIDX_PowerNotify
                }, new int[] {
                    iset
                }
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Uses the common PIDX_PowerState index; the raw state value is returned without being mapped
     * to any constant here.
     */
    public int getPowerState()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_PowerState
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Returns the current prompt number through GetPropertyNumber, keyed by the Prompt index.
     */
    public int getPrompt()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Prompt
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The prompt number is sent unchecked. Whether it appears in getAvailablePromptsList is not
     * tested here, only by the device through ResultCode.
     */
    public void setPrompt(int iset)
        throws JposException
    {
        try {
            super.oposBridge.callMethod("SetPropertyNumber", new byte[] {
                1, 1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Prompt
                }, new int[] {
                    iset
                }
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same GetPropertyString route as the other string reads, keyed by the PromptLanguage index.
     */
    public String getPromptLanguage()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_PromptLanguage
                }
            });
            return svalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Null is refused up front with JPOS_E_ILLEGAL. Any non-null string, including one absent from
     * getAvailableLanguagesList, goes to the device, whose verdict arrives through ResultCode.
     */
    public void setPromptLanguage(String sset)
        throws JposException
    {
        if(sset == null)
            throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
        try {
            super.oposBridge.callMethod("SetPropertyString", new byte[] {
                1, 3
            }, new Object[] {
                new int[] {
                    PIDXPINPad_PromptLanguage
                }, sset
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same GetPropertyString route as getMerchantID, keyed by the TerminalID index.
     */
    public String getTerminalID()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_TerminalID
                }
            });
            return svalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same null rejection and set-then-ResultCode sequence as setAccountNumber, applied to the
     * TerminalID index.
     */
    public void setTerminalID(String sset)
        throws JposException
    {
        if(sset == null)
            throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
        try {
            super.oposBridge.callMethod("SetPropertyString", new byte[] {
                1, 3
            }, new Object[] {
                new int[] {
                    PIDXPINPad_TerminalID
                }, sset
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The bridge hands track data back as a string, and this method turns it into the byte array
     * that the JavaPOS interface declares.
     */
    public byte[] getTrack1Data()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Track1Data
                }
            });
            // If the bridge returns a null string, getBytes throws and the catch turns that into
            // 111. Each char carries one byte, so ISO-8859-1 gives the track's bytes back unchanged.
            return svalue.getBytes("ISO-8859-1");
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Writes go the opposite way to reads: the byte array itself is sent under type code 4 through
     * SetPropertyString, and no conversion to a string happens in this class.
     */
    public void setTrack1Data(byte data[])
        throws JposException
    {
        // Null is refused with JPOS_E_ILLEGAL before the bridge is called; a zero-length array
        // passes this check and is sent as is.
        if(data == null)
            throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
        try {
            super.oposBridge.callMethod("SetPropertyString", new byte[] {
                1, 4
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Track1Data
                }, data
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Track 2 is read as a string and converted the same way as track 1.
     */
    public byte[] getTrack2Data()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Track2Data
                }
            });
            return svalue.getBytes("ISO-8859-1");
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same byte-array write under type code 4 as setTrack1Data, keyed by the Track2Data index.
     */
    public void setTrack2Data(byte data[])
        throws JposException
    {
        if(data == null)
            throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
        try {
            super.oposBridge.callMethod("SetPropertyString", new byte[] {
                1, 4
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Track2Data
                }, data
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Track 3 is read as a string and converted the same way as track 1.
     */
    public byte[] getTrack3Data()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Track3Data
                }
            });
            // ISO-8859-1 is a standard charset in every Java runtime, so this conversion is not
            // expected to fail for an unknown encoding name; a null string still ends in the catch
            // below.
            return svalue.getBytes("ISO-8859-1");
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same byte-array write under type code 4 as setTrack1Data, keyed by the Track3Data index.
     */
    public void setTrack3Data(byte data[])
        throws JposException
    {
        if(data == null)
            throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
        try {
            super.oposBridge.callMethod("SetPropertyString", new byte[] {
                1, 4
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Track3Data
                }, data
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Returns the transaction type as an int through GetPropertyNumber, keyed by the
     * TransactionType index.
     */
    public int getTransactionType()
        throws JposException
    {
        try {
            int ivalue = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_TransactionType
                }
            });
            return ivalue;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The type is sent unchecked; the device's acceptance is reported only through the ResultCode
     * read that follows.
     */
    public void setTransactionType(int iset)
        throws JposException
    {
        try {
            super.oposBridge.callMethod("SetPropertyNumber", new byte[] {
                1, 1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_TransactionType
                }, new int[] {
                    iset
                }
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Track 4 is read as a string and converted the same way as the other tracks.
     */
    public byte[] getTrack4Data()
        throws JposException
    {
        try {
            String svalue = super.oposBridge.callStringMethod("GetPropertyString", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Track4Data
                }
            });
            return svalue.getBytes("ISO-8859-1");
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same byte-array write under type code 4 as setTrack1Data, keyed by the Track4Data index.
     */
    public void setTrack4Data(byte data[])
        throws JposException
    {
        if(data == null)
            throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
        try {
            super.oposBridge.callMethod("SetPropertyString", new byte[] {
                1, 4
            }, new Object[] {
                new int[] {
                    PIDXPINPad_Track4Data
                }, data
            });
            int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    PIDX_ResultCode
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Type codes 3 and 1 describe a String followed by a one-element int array, matching the
     * parameter order. The bridge method returns the result code itself, so ResultCode is not read
     * separately.
     */
    public void beginEFTTransaction(String major, int minor)
        throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("BeginEFTTransaction", new byte[] {
                3, 1
            }, new Object[] {
                major, new int[] {
                    minor
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Calls without arguments still pass empty arrays rather than null. In every call in this
     * class, the type array and the argument array have the same length.
     */
    public void clearInput()
        throws JposException
    {
        try {
            // The return value of ClearInput is the result code; zero means success, and anything
            // else goes to generateJposException.
            int resultCode = super.oposBridge.callIntMethod("ClearInput", new byte[0], new Object[0]);
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The caller's String array is passed to the bridge as it is, under type code -125, without
     * being copied or wrapped. The array object the caller holds is therefore the one the bridge
     * receives.
     */
    public void computeMAC(String major, java.lang.String minor[])
        throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("ComputeMAC", new byte[] {
                3, -125
            }, new Object[] {
                major, minor
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * No arguments are sent; the returned result code is checked in the same way as for
     * clearInput.
     */
    public void enablePINEntry()
        throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("EnablePINEntry", new byte[0], new Object[0]);
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The single int is wrapped in a one-element array under type code 1, the same wrapping used
     * for property indexes.
     */
    public void endEFTTransaction(int major)
        throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("EndEFTTransaction", new byte[] {
                1
            }, new Object[] {
                new int[] {
                    major
                }
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The int comes first under code 1 and the String second under code 3, which is the reverse of
     * the order in beginEFTTransaction.
     */
    public void updateKey(int major, String minor)
        throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("UpdateKey", new byte[] {
                1, 3
            }, new Object[] {
                new int[] {
                    major
                }, minor
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The single String goes under type code 3, and the bridge method's return value is checked
     * directly as the result code.
     */
    public void verifyMAC(String major)
        throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("VerifyMAC", new byte[] {
                3
            }, new Object[] {
                major
            });
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * Same argument-free call and result-code check as clearInput, through the bridge's
     * ClearInputProperties method.
     */
    public void clearInputProperties()
    throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("ClearInputProperties", new byte[0], new Object[0]);
            if(resultCode != 0)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The caller's own result array is passed under type code -127. Other int arguments in this
     * class are copied into a fresh one-element array; this one is not, so the caller's array
     * object itself reaches the bridge.
     */
    public void compareFirmwareVersion(String fileName, int[] result)
        throws JposException
    {
        try {
        	int resultCode = super.oposBridge.callIntMethod("CompareFirmwareVersion", new byte[] {
                3, -127
            }, new Object[] {
                fileName, result
            });
            if(0 != resultCode)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The file name is sent as a single String under type code 3, and the returned result code is
     * checked directly.
     */
    public void updateFirmware(String fileName)
        throws JposException
    {
    	try {
    		int resultCode = super.oposBridge.callIntMethod("UpdateFirmware", new byte[] {
    				3
    		}, new Object[] {
    			fileName
    		});
    		if(0 != resultCode)
    			generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The buffer string is sent under type code 3, in the same way as updateStatistics, and the
     * returned result code is checked directly.
     */
    public void resetStatistics(String statisticsBuffer)
        throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("ResetStatistics", new byte[] {
                3
            }, new Object[] {
                statisticsBuffer
            });
            if(0 != resultCode)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * As in computeMAC, the caller's String array goes to the bridge as it is, under type code
     * -125. This is the only call whose one argument is an array supplied by the caller.
     */
    public void retrieveStatistics(String[] pStatisticsBuffer)
        throws JposException
    {
        try {
            int resultCode = super.oposBridge.callIntMethod("RetrieveStatistics", new byte[] {
                -125
            }, new Object[] {
                pStatisticsBuffer
            });
            if(0 != resultCode)
                generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }

    /**
     * The buffer string is sent as is under type code 3, and a nonzero return becomes a
     * JposException through generateJposException.
     */
    public void updateStatistics(String statisticsBuffer)
        throws JposException
    {
    	try {
    		int resultCode = super.oposBridge.callIntMethod("UpdateStatistics", new byte[] {
    				3
    		}, new Object[] {
    			statisticsBuffer
    		});
    		if(0 != resultCode)
    			generateJposException(resultCode);
            return;
        } catch(JposException e) {
            throw e;
        } catch(Exception e) {
            throw new JposException(JPOS_E_FAILURE, super.strResources.getString("PINPadFailed"), e);
        }
    }
}
