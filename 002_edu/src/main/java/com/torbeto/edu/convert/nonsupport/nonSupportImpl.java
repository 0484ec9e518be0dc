package com.torbeto.edu.convert.nonsupport;

/**
 * Every call fails with 1, so unsupported types always report failure.
 */
public class nonSupportImpl implements nonSupport{

	public int Convert(String sourcePath, String targetPath) {
		int state = 1 ;
		return state;
	}

	public int Convert(String sourcePath, String targetPath, String ThumbPath) {
		int state = 1 ;
		return state;
	}

	public int Convert(String sourcePath, String targetPath, String ThumbPath, String targetType) {
		int state = 1 ;
		return state;
	}

}
