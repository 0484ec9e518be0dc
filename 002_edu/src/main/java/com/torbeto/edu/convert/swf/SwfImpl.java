/*
 * Implements Swf by forwarding each Convert overload to one shared SwfConvertImpl. When no
 * explicit type is given, it derives one from the target path's suffix, and it passes an empty
 * thumbnail path when none is supplied.
 */
package com.torbeto.edu.convert.swf;

import com.torbeto.edu.convert.swf.extend.SwfConvertImpl;
import com.torbeto.edu.utils.FileUtils;

public class SwfImpl implements Swf{
	
   private SwfConvertImpl swfConvertImpl = new SwfConvertImpl();
	
	@Override
	public int Convert(String sourcePath, String targetPath) {
		String targetType = FileUtils.suffix(targetPath);
		return swfConvertImpl.Convert(targetType, sourcePath, targetPath,"");
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath) {
		String targetType = FileUtils.suffix(targetPath);
		return swfConvertImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath,String targetType) {
		// The caller's targetType and thumbnail path are forwarded unchanged.
		return swfConvertImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
	}
}
