/*
 * Marks conversions no engine handles, adding nothing to Convert.
 */
package com.torbeto.edu.convert.nonsupport;

import com.torbeto.edu.convert.Convert;

public interface nonSupport extends Convert {

}
