/*
 * Holds the upload endpoint and the chunk size, each read from properties with a built-in default.
 */
package com.torbeto.edu.constants;

import com.torbeto.edu.utils.PropertiesLoader;

public interface Constants {

	/** 上传路径 */
	String UPLOAD_URL = PropertiesLoader.getValue("upload.url",
			"http://localhost:8080/fileUpload");
	/** 切片大小 */
	int CHUNKSIZE = Integer.parseInt(PropertiesLoader.getValue(
			"chunkSize", "5120000"));
	
}
