/*
 * Declares the video conversion contract: overloads that re-encode a source file to a target path,
 * optionally with a thumbnail, size and bitrate, plus a one-frame capture, all returning an int
 * status.
 */
package com.torbeto.edu.convert.video;

import com.torbeto.edu.convert.Convert;

public interface Video extends Convert{
	
	public static final String FMPEGHOME = FFMPEG_HOME
			+ ".exe -i ";
	public static final String CHANGEFMPEGHOME = FFMPEG_HOME
			+ ".exe -y -i ";
	
	public int videoToConvert(String sourcePath,String targetPath);
	public int videoToConvert(String sourcePath, String targetPath,String ThumbPath);
	public int videoToConvert(String sourcePath, String targetPath,String ThumbPath,String width,String height,String rate);
	public int getKeyFrame(String sourceFileFullName,String targetFileFullName,String frameTime,String dimensions );
}
