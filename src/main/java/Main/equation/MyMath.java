/*
 * Splits |p| into prime factors by trial division, e.g. 12 gives 2, 2, 3, while 0 and ±1 give a
 * lone 1.
 */
package Main.equation;

import java.util.Vector;

class MyMath {
   
    public static Vector factor(long p) {
    long f=2;
    Vector result=new Vector(5,5);
    long n = Math.abs(p);
    while (n > 1)
    {
      if( n%f==0 )
      {
        result.addElement (new Long(f));
        n/=f;
      }
      else f++;
    }
     if(result.isEmpty()) result.addElement(new Long(1));
    return result;
    }
}
