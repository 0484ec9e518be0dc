package com.torbeto.edu.convert.image;

import com.torbeto.edu.convert.Convert;

/**
 * Image converters return 0 on success and 1 on failure; implementations choose an engine from
 * IMAGE_ENGINE.
 */
public interface Image extends Convert{
	
	/**
	 * @Title: imageTojpg
	 * @Description: 	图片转换为 jpg 格式
	 * @param sourcePath 源路径
	 * @param targetPath 目标路径
	 * @param ThumbPath 截图路径
	 * @return int 0 代表图片转换成功  1 表示图片转换失败 	
	 */
	int imageTojpg(String sourcePath,String targetPath,String ThumbPath);
	/**
	 * @Title: getThumbnail
	 * @Description: 	设置缩略图
	 * @param sourcePath 源路径
	 * @param ThumbPath 缩略图地址
	 * @param size 缩略图尺寸
	 * @return 0 代表图片转换成功  1 表示图片转换失败 
	 */
	int getThumbnail(String sourcePath,String ThumbPath,String size);
	
	
}
