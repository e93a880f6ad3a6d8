/*
 * Converts a byte count to bytes, KB, MB or GB for type 1 to 4, rounded to two decimals by
 * formatting and parsing it back; any other type gives 0.0.
 */
package com.selmerex.android.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SizeUtils {

    private static final String TAG = "h";

  public static double convertSize(long length, int type) {
      // Locale.US keeps '.' as the decimal separator so Double.parseDouble can read the result;
      // for example, 1536 with type 2 gives 1.5, formatted as "1.50" and parsed as 1.5.
      DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
      switch (type) {
          case 1:
              return Double.parseDouble(format.format((double) length));
          case 2:
              return Double.parseDouble(format.format(length / 1024.0d));
          case 3:
              return Double.parseDouble(format.format(length / 1048576.0d));
          case 4:
              return Double.parseDouble(format.format(length / 1.073741824E9d));
          default:
              return 0.0d;
      }
  }
}
