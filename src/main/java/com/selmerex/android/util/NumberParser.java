/*
 * Parses decimal strings through BigDecimal and returns 0 for null or empty input; other
 * non-numeric text throws NumberFormatException.
 */
package com.selmerex.android.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberParser {

  public static int parseInt(String s){
      if(TextUtils.isEmpty(s)){
          return 0;
      }
      BigDecimal bigDecimal = new BigDecimal(s);
      // intValue drops the fraction toward zero, so "12.9" gives 12 and "-3.7" gives -3, and it
      // keeps only the low 32 bits when the value is out of int range.
      return bigDecimal.intValue();
  }

  public static double parseDouble(String s){
      if(TextUtils.isEmpty(s)){
          return 0;
      }
      BigDecimal bigDecimal = new BigDecimal(s);
      return bigDecimal.doubleValue();
  }

}
