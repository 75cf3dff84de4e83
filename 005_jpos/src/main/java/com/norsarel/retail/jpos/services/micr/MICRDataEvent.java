package com.norsarel.retail.jpos.services.micr;

/**
 * The data read from one check, from model-layer message 600 (or 601 with data): the raw MICR
 * line, then the parsed fields. CheckType and CountryCode hold the model's indices (check type
 * 0..2, country code 0..3), which MICRService translates into JavaPOS values.
 */
public class MICRDataEvent
{
   private String sMICRData;
   private String sAccountNumber = new String();
   private String sAmount = new String();
   private String sBankNumber = new String();
   private String sEPC = new String();
   private String sSerialNumber = new String();
   private String sTransitNumber = new String();
   private int nCheckType;
   private int nCountryCode;

   /**
    * Constructor.
    *
    * @param sMICRData The raw MICR line.
    */
   public MICRDataEvent( String sMICRData )
   {
      this.sMICRData = sMICRData;
   }

   /**
    * @return The raw MICR line.
    */
   public String getMICRData()
   {
      return sMICRData;
   }

   /**
    * @return The account number.
    */
   public String getAccountNumber()
   {
      return sAccountNumber;
   }

   /**
    * @param sAccountNumber The account number.
    */
   public void setAccountNumber( String sAccountNumber )
   {
      this.sAccountNumber = sAccountNumber;
   }

   /**
    * @return The amount.
    */
   public String getAmount()
   {
      return sAmount;
   }

   /**
    * @param sAmount The amount.
    */
   public void setAmount( String sAmount )
   {
      this.sAmount = sAmount;
   }

   /**
    * @return The bank number.
    */
   public String getBankNumber()
   {
      return sBankNumber;
   }

   /**
    * @param sBankNumber The bank number.
    */
   public void setBankNumber( String sBankNumber )
   {
      this.sBankNumber = sBankNumber;
   }

   /**
    * @return The extended processing code.
    */
   public String getEPC()
   {
      return sEPC;
   }

   /**
    * @param sEPC The extended processing code.
    */
   public void setEPC( String sEPC )
   {
      this.sEPC = sEPC;
   }

   /**
    * @return The serial number.
    */
   public String getSerialNumber()
   {
      return sSerialNumber;
   }

   /**
    * @param sSerialNumber The serial number.
    */
   public void setSerialNumber( String sSerialNumber )
   {
      this.sSerialNumber = sSerialNumber;
   }

   /**
    * @return The transit number.
    */
   public String getTransitNumber()
   {
      return sTransitNumber;
   }

   /**
    * @param sTransitNumber The transit number.
    */
   public void setTransitNumber( String sTransitNumber )
   {
      this.sTransitNumber = sTransitNumber;
   }

   /**
    * @return The model's check type index, 0..2.
    */
   public int getCheckType()
   {
      return nCheckType;
   }

   /**
    * @param nCheckType The model's check type index, 0..2.
    */
   public void setCheckType( int nCheckType )
   {
      this.nCheckType = nCheckType;
   }

   /**
    * @return The model's country code index, 0..3.
    */
   public int getCountryCode()
   {
      return nCountryCode;
   }

   /**
    * @param nCountryCode The model's country code index, 0..3.
    */
   public void setCountryCode( int nCountryCode )
   {
      this.nCountryCode = nCountryCode;
   }
}
