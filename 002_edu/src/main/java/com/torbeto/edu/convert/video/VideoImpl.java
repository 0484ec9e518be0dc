/*
 * Puts the Video contract on top of a single FFMpegVideoImpl and calls it only when the inherited
 * VIDEO_ENGINE constant equals "1". For any other value the switch matches nothing, and each
 * conversion method returns 1 without running anything. The Convert overloads and the matching
 * videoToConvert overloads make identical calls. Shorter overloads pass empty strings for
 * thumbnail, width, height and rate, which the ffmpeg side reads as "no thumbnail" and "use
 * defaults".
 */
package com.torbeto.edu.convert.video;

import com.torbeto.edu.convert.video.extend.FFMpegVideoImpl;

public class VideoImpl implements Video{
	
	private FFMpegVideoImpl ffmpeg = new FFMpegVideoImpl();

	@Override
	public int Convert(String sourcePath, String targetPath) {
		int state = 1;
		switch (VIDEO_ENGINE) {
			case "1":
				state = ffmpeg.videoToConvert(sourcePath, targetPath,"","","","");
				break;
		}
		return state;
	}

	@Override
	public int Convert(String sourcePath, String targetPath,String ThumbPath) {
		int state = 1;
		switch (VIDEO_ENGINE) {
			case "1":
				state = ffmpeg.videoToConvert(sourcePath, targetPath,ThumbPath,"","","");
				break;
		}
		return state;
	}

	@Override
	public int Convert(String sourcePath, String targetPath,String ThumbPath,String targetType) {
		int state = 1;
		switch (VIDEO_ENGINE) {
			case "1":
				// targetType is not passed on, so this overload behaves exactly like the
				// three-argument one.
				state = ffmpeg.videoToConvert(sourcePath, targetPath,ThumbPath,"","","");
				break;
		}
		return state;
	}
	
	@Override
	public int videoToConvert(String sourcePath, String targetPath) {
		int state = 1;
		switch (VIDEO_ENGINE) {
			case "1":
				state = ffmpeg.videoToConvert(sourcePath, targetPath,"","","","");
				break;
		}
		return state;
	}
	@Override
	public int videoToConvert(String sourcePath, String targetPath,String ThumbPath) {
		int state = 1;
		switch (VIDEO_ENGINE) {
			case "1":
				state = ffmpeg.videoToConvert(sourcePath, targetPath,ThumbPath,"","","");
				break;
		}
		return state;
	}
	@Override
	public int videoToConvert(String sourcePath, String targetPath,
			String ThumbPath, String width, String height, String rate) {
		int state = 1;
		switch (VIDEO_ENGINE) {
			case "1":
				state = ffmpeg.videoToConvert(sourcePath, targetPath,ThumbPath,width,height,rate);
				break;
		}
		return state;
	}
	@Override
	public int getKeyFrame(String sourceFileFullName, String targetFileFullName,
			String frameTime, String dimensions) {
		// Unlike the conversion methods, frame capture is not gated by VIDEO_ENGINE and always
		// goes to ffmpeg.
		return ffmpeg.getKeyFrame(sourceFileFullName, targetFileFullName,frameTime,dimensions);
	}
	
	private void targetType(String targetType){
		switch (targetType) {
		case "Convert":
			break;
		case "Convert_360":
			break;
		case "Convert_720":
			break;
		case "Convert_torbeto_hd":
			break;
		case "Convert_torbeto_sd":
			break;
	}
		
	}

}
