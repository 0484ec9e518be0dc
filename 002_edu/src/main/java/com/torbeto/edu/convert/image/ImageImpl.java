/*
 * Routes image conversion and thumbnail requests to one of two engine objects held as fields. The
 * engine is chosen by comparing the IMAGE_ENGINE constant with "1" (copy plus Thumbnailator
 * thumbnail) or "2" (ImageIO/Hutool re-encoding). Each method starts from 1 and keeps it when no
 * case matches. Only the four-argument Convert retries with the other engine.
 */
package com.torbeto.edu.convert.image;

import com.torbeto.edu.convert.image.extend.JaiImageConvertImpl;
import com.torbeto.edu.convert.image.extend.SuffixImageConvertImpl;

public class ImageImpl implements Image{
	
	private SuffixImageConvertImpl suffImageImpl = new SuffixImageConvertImpl();
	private JaiImageConvertImpl  jaiImageImpl = new JaiImageConvertImpl();

	public int Convert(String sourcePath, String targetPath) {
		int state = 1;
		switch (IMAGE_ENGINE) {
			case "1":state = suffImageImpl.Convert("", sourcePath, targetPath, "");break;
			// Engine "2" ignores ThumbPath, so this path writes no thumbnail.
			case "2":state = jaiImageImpl.convertImage(sourcePath, targetPath);break;
		}
		return state;
	}
	public int Convert(String sourcePath, String targetPath, String ThumbPath) {
		int state = 1;
		switch (IMAGE_ENGINE) {
			case "1":state = suffImageImpl.Convert("", sourcePath, targetPath, ThumbPath);break;
			case "2":state = jaiImageImpl.convertImage(sourcePath, targetPath);break;
		}
		return state;
	}
	public int Convert(String sourcePath, String targetPath, String ThumbPath, String targetType) {
		int state = 1;
		switch (IMAGE_ENGINE) {
			case "1":state = suffImageImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "2":state = jaiImageImpl.convertImage(sourcePath, targetPath);break;
		}
		if (0 != state){
			// The retry flag is a string, and any value other than "true" leaves the first result
			// unchanged.
			switch (IMAGE_TRYAGAINAFTERFAILURE) {
				case "false":break;
				case "true":
					// The fallback runs the engine not used first. An IMAGE_ENGINE matching
					// neither case also lands in the else branch and tries the suffix engine.
					if ("1".equals(IMAGE_ENGINE))
						state = jaiImageImpl.convertImage(sourcePath, targetPath);
					else
						state = suffImageImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
					break;
			}
		}
		return state;
	}
	
	public int imageTojpg(String sourcePath,String targetPath,String ThumbPath){
		int state = 1;
		switch (IMAGE_ENGINE) {
			case "1":state = suffImageImpl.imageTojpg(sourcePath, targetPath, ThumbPath);break;
			case "2":state = jaiImageImpl.convertImage(sourcePath, targetPath);break;
		}
		return state;
	}
	public int getThumbnail(String sourcePath,String ThumbPath,String size){
		int state = 1;
		switch (IMAGE_ENGINE) {
			// Only engine "1" can make a thumbnail, so with "2" this returns 1.
			case "1":state = suffImageImpl.getThumbnail(sourcePath, ThumbPath, size);break;
		}
		return state;
	}
	

}
