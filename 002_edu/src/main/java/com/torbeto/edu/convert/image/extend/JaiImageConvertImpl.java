/*
 * Re-encodes an image into the format named by the target path's extension, using Hutool for JPEG
 * and ImageIO for PNG and GIF. convertImage picks the writer from the lowercased suffix. Each
 * writer turns any exception into a printed stack trace and a result of 1, and returns 0 once its
 * write call finishes.
 */
package com.torbeto.edu.convert.image.extend;

import cn.hutool.core.util.ImageUtil;

import com.torbeto.edu.util.Constants;
import com.torbeto.edu.utils.StringUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class JaiImageConvertImpl implements Constants {
	

	/**
	 * 将image转分转换
	 * 
	 * @param sourcePath
	 *            源路径
	 * @param targetPath
	 *            目标路径
	 * 
	 */
	public int convertImage(String sourcePath, String targetPath) {
		int state = 1;
		// Extensions other than jpg, jpeg, png and gif match no case and return 1, as the tiff
		// target in main does.
		String suffix = StringUtils.subStringToEnd(targetPath, ".").toLowerCase();
		switch(suffix){
			case "jpg" : state = convertToJpg(sourcePath,targetPath);break;
			case "jpeg" : state = convertToJpg(sourcePath,targetPath);break;
			case "png" : state = convertToPng(sourcePath,targetPath);break;
			case "gif" : state = convertToGif(sourcePath,targetPath);break;
		}
		return state;
	}
	public int convertToJpg(String sourcePath,String targetPath){
		int state = 1 ;
		try{
			ImageUtil.convert(new File(sourcePath), new File(targetPath));
			state = 0;
		}catch(Exception e){
			e.printStackTrace();
		}
		return state;
	}
	public int convertToPng(String sourcePath,String targetPath){
		int state = 1 ;
		try{
			// The parent folder is created first because ImageIO.write to a File does not create
			// missing directories.
			File dir = new File(StringUtils.subStringToBegin(targetPath, "/"));
			if(!dir.exists()){
				dir.mkdirs();
			}
			File input = new File(sourcePath);
			File output = new File(targetPath);
			// ImageIO.read returns null for a source no reader understands. The write then throws,
			// and the catch returns 1.
			BufferedImage image = ImageIO.read(input);
			ImageIO.write(image, "png", output);
			state = 0;
		}catch(Exception e){
			e.printStackTrace();
		}
		return state;
	}
	public int convertToGif(String sourcePath,String targetPath){
		int state = 1 ;
		try{
			File dir = new File(StringUtils.subStringToBegin(targetPath, "/"));
			if(!dir.exists()){
				dir.mkdirs();
			}
			File input = new File(sourcePath);
			File output = new File(targetPath);
			BufferedImage image = ImageIO.read(input);
			ImageIO.write(image, "gif", output);
			state = 0;
		}catch(Exception e){
			e.printStackTrace();
		}
		return state;
	}
	
	/**
	 * This is a manual run that converts one fixed path to a tiff target and ignores the returned
	 * state.
	 */
	public static void main(String[] args) {
		JaiImageConvertImpl jci = new JaiImageConvertImpl() ;
		String sourcePath = "Y:/Resource/testImage/1.jpg" ;
		String targetPath = "Y:/Preview/testViewImage/1.tiff" ;
		jci.convertImage(sourcePath, targetPath) ;
	}
}
