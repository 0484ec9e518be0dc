/*
 * Marks SWF conversion as a Convert specialization that adds no operations of its own.
 */
package com.torbeto.edu.convert.swf;

import com.torbeto.edu.convert.Convert;

public interface Swf extends Convert{ 
}
