/*
 * Hands out NCRSDMessageRequest objects that share the helper given to setRequestHelper, and
 * resets each request as it returns. The base pool calls createObject to build new requests, and
 * createObject reads reqHelper at that moment. Requests built before setRequestHelper runs
 * therefore keep the earlier helper, which may be null.
 */
package com.norsarel.retail.service;

import com.norsarel.retail.util.ANCRObjectPool;
import com.norsarel.retail.util.ANCRPoolObject;

public class NCRSDMessageRequestPool extends ANCRObjectPool
{
   private INCRSDRequestHelper reqHelper = null;

   public NCRSDMessageRequestPool ()
   {
      super( 4 );
   } // NCRSDMessageRequestPool

   public void setRequestHelper ( INCRSDRequestHelper reqHelper )
   {
      this.reqHelper = reqHelper;
   } // setRequestHelper

   protected ANCRPoolObject createObject()
   {
      return new NCRSDMessageRequest( reqHelper );
   } // createObject

   /**
    * Resets a request before it becomes available in the pool again.
    */
   protected void objectAvailable ( ANCRPoolObject poolObj )
   {
      // The request is reset before the base class makes it available again, so a caller taking it
      // from the pool never sees data left from its previous use.
      if ( poolObj instanceof NCRSDMessageRequest )
         ((NCRSDMessageRequest)poolObj).resetRequest();

      super.objectAvailable( poolObj );
   } // objectAvailable
}
