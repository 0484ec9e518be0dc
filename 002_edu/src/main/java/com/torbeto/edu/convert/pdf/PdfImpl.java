package com.torbeto.edu.convert.pdf;

import com.torbeto.edu.convert.pdf.extend.SWFToolsPdfImpl;
import com.torbeto.edu.utils.FileUtils;

/**
 * Delegates every conversion to one SWFToolsPdfImpl instance.
 */
public class PdfImpl implements Pdf{

	private SWFToolsPdfImpl sWFToolsPdfImpl = new SWFToolsPdfImpl();
	
	@Override
	public int Convert(String sourcePath, String targetPath) {
		int state = 1;	
		// The target type is taken from the target path, so its suffix selects the branch in
		// SWFToolsPdfImpl.Convert.
		String targetType = FileUtils.suffix(targetPath);
		state =sWFToolsPdfImpl.Convert(targetType, sourcePath, targetPath,"");
		return state;
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath) {
		int state = 1;	
		String targetType = FileUtils.suffix(targetPath);
		state =sWFToolsPdfImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
		return state;
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath,String targetType) {
		int state = 1;	
		// Here the caller names the target type directly instead of it being read from the target
		// path.
		state =sWFToolsPdfImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
		return state;
	}


	@Override
	public int pdfToImage(String sourcePath, String targetPath) {
		int state = 1;	
		state =sWFToolsPdfImpl.pdfToImage(sourcePath, targetPath);
		return state;
	}

	@Override
	public int pdfToImage(String sourcePath, String targetPath,
			String thumbPath) {
		int state = 1;	
		// thumbPath is not passed on, so this overload writes page images only and produces no
		// thumbnail.
		state =sWFToolsPdfImpl.pdfToImage(sourcePath, targetPath);
		return state;
	}

	@Override
	public int pdfToSWF(String sourcePath, String targetPath) {
		int state = 1;	
		state =sWFToolsPdfImpl.pdfToSWF(sourcePath, targetPath);
		return state;
	}

	
	@Override
	public int pdfToHTML(String sourcePath, String targetPath) {
		int state = 1;	
		state =sWFToolsPdfImpl.pdfToHTML(sourcePath, targetPath);
		return state;
	}

}
