/*
 * Orders NCRLoadModule objects by ascending nRunLevel so NCRLoader can start lower levels first.
 */
package com.norsarel.retail.system;

import java.util.Comparator;

/**
 * Orders modules by ascending run level.
 */

class NCRModuleComparator implements Comparator
{

   public int compare(Object o1, Object o2)
   {
      NCRLoadModule m1 = (NCRLoadModule)o1;
      NCRLoadModule m2 = (NCRLoadModule)o2;

      // Subtraction gives the order. For example, run levels 2 and 5 give -3, so the level-2
      // module sorts first.
      return(m1.nRunLevel - m2.nRunLevel);
   }
}
