package com.torbeto.edu.convert.swf;

import com.torbeto.edu.convert.swf.extend.SwfConvertImpl;
import com.torbeto.edu.utils.FileUtils;

public class SwfImpl implements Swf{
	
   private SwfConvertImpl SwfImpl = new SwfConvertImpl();
	
	@Override
	public int Convert(String sourcePath, String targetPath) {
		int state = 1;	
		String targetType = FileUtils.suffix(targetPath);
		state = SwfImpl.Convert(targetType, sourcePath, targetPath,"");
		return state;
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath) {
		int state = 1;	
		String targetType = FileUtils.suffix(targetPath);
		state =SwfImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
		return state;
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath,String targetType) {
		int state = 1;	
		state = SwfImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
		return state;
	}
}
