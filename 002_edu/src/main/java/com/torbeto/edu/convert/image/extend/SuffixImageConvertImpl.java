/*
 * Produces a jpg target by copying the source file byte for byte, and can also derive a thumbnail
 * from the source with Thumbnailator. Convert maps a null or empty type to jpg and handles no
 * other type. imageTojpg creates the target folder, copies, then calls getThumbnail, and any
 * failure along the way gives 1.
 */
package com.torbeto.edu.convert.image.extend;

import com.torbeto.edu.util.Constants;
import com.torbeto.edu.utils.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

public class SuffixImageConvertImpl implements Constants {
	
	public int Convert(String targetType, String sourcePath, String targetPath, String ThumbPath){
		//如果targetType为空，默认转为jpg
		if(targetType == null || targetType.equals("")) {
			targetType = "jpg"; 
		}
		int state = 1;
		// Any targetType other than jpg matches no case and returns 1.
		switch(targetType){
			case "jpg":state = imageTojpg(sourcePath, targetPath, ThumbPath);break;
		}
		return state;
	}
	
	public int imageTojpg(String sourcePath,String targetPath,String ThumbPath){
		try{
			String fileName = new File(targetPath).getName();
			// Strips the file name to get the folder: for "/a/b/c.jpg" the name "c.jpg" has 5
			// chars, so substring(0, 10 - 5) gives "/a/b/".
			File targetDir = new File(targetPath.substring(0, (targetPath.length() - fileName.length())));
			if(!targetDir.exists()){
				targetDir.mkdirs();
			}
			// When the copy reports false the method returns 1, and no thumbnail is made.
			boolean state = FileUtils.copyFileCover(sourcePath,targetPath, true);
			if (state){
				if(!"".equals(ThumbPath) && ThumbPath!=null){
					int thumb_status = getThumbnail(sourcePath, ThumbPath, "");
					// A failed thumbnail turns the result into 1 even though the copied target
					// stays on disk.
					if(thumb_status != 0){
						return 1;
					}			
				}
				return 0;
			}else{
				return 1;
			}
		}catch(Exception e){
			e.printStackTrace();
			return 1;
		}
	}
	
	
	public int getThumbnail(String sourcePath,String ThumbPath,String size){
		try{
			String fileName = new File(ThumbPath).getName();
			File thumbFile = new File(ThumbPath);
			// An existing thumbnail is deleted; when none exists, its folder is created instead.
			if(thumbFile.exists()){
				thumbFile.delete();
			}else{
				File thumbDir = new File(ThumbPath.substring(0, (ThumbPath.length() - fileName.length())));
				if(!thumbDir.exists()){
					thumbDir.mkdirs();
				}
			}
			//设置缩略图
			File source = new File(sourcePath);
			BufferedImage bis = ImageIO.read(source);    
			int w = bis.getWidth();//通过ImageIO得到图片的宽 
			int h = bis.getHeight();//通过ImageIO得到图片的高
			if("".equals(size)){
				size = IMAGE_THUMB_SIZE;
			}
			// Size has the form "WIDTHxHEIGHT". With "200x150", an 800x600 source is forced to
			// exactly 200x150, ignoring aspect ratio. An 800x100 source fails the both-larger test
			// and is written at its own size.
			String[] si = size.split("x");
			if(w > Integer.parseInt(si[0]) && h > Integer.parseInt(si[1])){
				Thumbnails.of(sourcePath)
	            .size(Integer.parseInt(si[0]), Integer.parseInt(si[1]))
	            .keepAspectRatio(false)
	            .toFile(ThumbPath);
			}else{
				Thumbnails.of(sourcePath)
		        .scale(1.0)
		        .toFile(ThumbPath);
			}
		}catch(Exception e){
			e.printStackTrace();
			return 1;
		}
		return 0;
	}
}
