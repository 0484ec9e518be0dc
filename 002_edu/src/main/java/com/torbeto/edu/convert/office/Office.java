package com.torbeto.edu.convert.office;

import com.torbeto.edu.convert.Convert;

/**
 * Document converters; all methods return 0 on success and 1 on failure.
 */
public abstract class Office implements Convert{
	
	/**
	 * @Title: officeToPDF
	 * @Description: 	文档类文件转pdf
	 * @param sourcePath
	 * @param targetPath
	 * @param ThumbPath
	 * @return 正常返回 0  失败返回1
	 */
	public abstract int officeToPDF(String sourcePath,String targetPath,String ThumbPath);
	
	
	/**
	 * @Title: officeToSWF
	 * @Description: 	文档类文件转swf
	 * @param sourcePath
	 * @param targetPath
	 * @param ThumbPath
	 * @return 正常返回 0  失败返回1
	 */
	public abstract int officeToSWF(String sourcePath,String targetPath,String ThumbPath);
	
	/**
	 * @Title: officeToHTML
	 * @Description: 	文档类文件转html
	 * @param sourcePath
	 * @param targetPath
	 * @param ThumbPath
	 * @return 正常返回 0  失败返回1
	 */
	public abstract int officeToHTML(String sourcePath,String targetPath,String ThumbPath);	
	
	/**
	 * @Title: officeToImage
	 * @Description: 文档类文件转图片
	 * @param sourcePath
	 * @param targetPath
	 * @param ThumbPath
	 * @return 正常返回 0  失败返回1
	 */
	public abstract int officeToImage(String sourcePath,String targetPath,String ThumbPath);	
	
	/**
	 * @Title: officeToImage
	 * @Description: 文档类文件按指定类型转图片
	 * @param sourcePath
	 * @param targetPath
	 * @param suffix
	 * @param ThumbPath
	 * @return 正常返回 0  失败返回1
	 */
	public abstract int officeToImage(String sourcePath,String targetPath,String suffix,String ThumbPath);	

	/**
	 * @Title: getThumbnail
	 * @Description: getThumbnail
	 * @param sourcePath
	 * @param ThumbPath
	 * @param size
	 * @return int  0 or 1
	 */
	public abstract int getThumbnail(String sourcePath,String ThumbPath,String size);
	
	
}
