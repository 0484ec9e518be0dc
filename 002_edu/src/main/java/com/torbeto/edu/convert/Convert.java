/*
 * Declares the conversion contract with three Convert overloads, each returning an integer status
 * code.
 */
package com.torbeto.edu.convert;

import com.torbeto.edu.util.Constants;

public interface Convert extends Constants {
    int Convert(String  sourcePath, String targetPath);
    int Convert(String  sourcePath, String targetPath,String ThumbPath);
    int Convert(String  sourcePath, String targetPath,String ThumbPath,String targetType);
}
