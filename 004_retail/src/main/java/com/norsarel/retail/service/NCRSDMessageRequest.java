package com.norsarel.retail.service;

import com.norsarel.retail.req.ANCRRequestObject;
import com.norsarel.retail.req.INCRRequestProcessor;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * A pooled request that hands one message buffer and connection handler to the request helper,
 * either as a message to transmit or as one received.
 */
public class NCRSDMessageRequest extends ANCRRequestObject implements INCRRequestProcessor
{
   public static final byte TYPE_TRANSMIT = 0;
   public static final byte TYPE_RECEIVE  = 1;

   private byte                          nType      = TYPE_TRANSMIT;
   private INCRSDRequestHelper           reqHelper  = null;
   private ANCRSDInternalConnectionHandler handler    = null;
   private NCRByteBuffer                 msgBuf     = null;

   public NCRSDMessageRequest ( INCRSDRequestHelper reqHelper )
   {
      super( 0, null );

      this.reqHelper = reqHelper;
   } // NCRSDMessageRequest

   public ANCRSDInternalConnectionHandler getHandler ()
   {
      return handler;
   } // getHandler

   public NCRByteBuffer getMessageBuffer ()
   {
      return msgBuf;
   } // getMessageBuffer

   public byte getType ()
   {
      return nType;
   } // getType

   public void setHandler ( ANCRSDInternalConnectionHandler handler )
   {
      this.handler = handler;
   } // setHandler

   /**
    * Replaces the message buffer, releasing the reference to any previous one.
    */
   public void setMessageBuffer ( NCRByteBuffer msgBuf )
   {
      // The request holds one reference on its buffer; releasing it here keeps the count balanced
      // whenever the buffer is replaced or cleared with null.
      if ( this.msgBuf != null )
         this.msgBuf.releaseRef();

      this.msgBuf = msgBuf;
   } // setMessageBuffer

   public void setType ( byte nType )
   {
      // Values outside TYPE_TRANSMIT..TYPE_RECEIVE are ignored, so the previous type stays.
      if ( nType >= TYPE_TRANSMIT &&
           nType <= TYPE_RECEIVE )
         this.nType = nType;
   } // setType

   public void preProcessRequest( ANCRRequestObject requestObject )
   {
      // nothing to do here
   } // preProcessRequest

   public void processRequest( ANCRRequestObject requestObject )
   {
      // Without a helper nothing is processed, and the handler and buffer stay attached.
      if ( reqHelper != null )
      {
         // forward the request to the request helper to process
         switch ( nType )
         {
            case TYPE_TRANSMIT:
               reqHelper.processTransmitMessage ( handler, msgBuf );
               break;

            case TYPE_RECEIVE:
               reqHelper.processMessageReceived ( handler, msgBuf );
               break;
         }

         // we are done with the data associated with this request
         setHandler( null );
         // This releases the request's reference to the buffer, so a processed buffer is not kept
         // alive by an idle request.
         setMessageBuffer( null );
      }
   } // processRequest

   public void postProcessRequest( ANCRRequestObject requestObject )
   {
      // nothing to do here
   } // postProcessRequest
}
