/*
 * Rejects every conversion: all three Convert overloads return the failure code 1 without touching
 * any file.
 */
package com.torbeto.edu.convert.nonsupport;

public class nonSupportImpl implements nonSupport{

	public int Convert(String sourcePath, String targetPath) {
		return 1;
	}

	public int Convert(String sourcePath, String targetPath, String ThumbPath) {
		return 1;
	}

	public int Convert(String sourcePath, String targetPath, String ThumbPath, String targetType) {
		return 1;
	}

}
