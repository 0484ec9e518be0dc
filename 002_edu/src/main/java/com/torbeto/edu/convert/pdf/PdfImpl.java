/*
 * Implements Pdf by forwarding every call to one shared SWFToolsPdfImpl instance. The Convert
 * overloads that take no explicit type derive it from the target path's suffix. When no thumbnail
 * path is given, they pass an empty one, which the image branch reads as "no thumbnail". The
 * four-argument overload passes the caller's type through unchanged.
 */
package com.torbeto.edu.convert.pdf;

import com.torbeto.edu.convert.pdf.extend.SWFToolsPdfImpl;
import com.torbeto.edu.utils.FileUtils;

public class PdfImpl implements Pdf{

	private SWFToolsPdfImpl swfToolsPdfImpl = new SWFToolsPdfImpl();
	
	@Override
	public int Convert(String sourcePath, String targetPath) {
		// The suffix picks the branch in SWFToolsPdfImpl.Convert, which lowercases it and matches
		// image, swf, html or pdf. Any other suffix gets status 1.
		String targetType = FileUtils.suffix(targetPath);
		return swfToolsPdfImpl.Convert(targetType, sourcePath, targetPath,"");
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath) {
		// Same derivation as the two-argument form, but the thumbnail path is forwarded so an
		// image conversion can also copy its first page.
		String targetType = FileUtils.suffix(targetPath);
		return swfToolsPdfImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath,String targetType) {
		return swfToolsPdfImpl.Convert(targetType, sourcePath, targetPath, ThumbPath);
	}


	@Override
	public int pdfToImage(String sourcePath, String targetPath) {
		return swfToolsPdfImpl.pdfToImage(sourcePath, targetPath);
	}

	@Override
	public int pdfToImage(String sourcePath, String targetPath,
			String thumbPath) {
		return swfToolsPdfImpl.pdfToImage(sourcePath, targetPath);
	}

	@Override
	public int pdfToSWF(String sourcePath, String targetPath) {
		return swfToolsPdfImpl.pdfToSWF(sourcePath, targetPath);
	}

	
	@Override
	public int pdfToHTML(String sourcePath, String targetPath) {
		return swfToolsPdfImpl.pdfToHTML(sourcePath, targetPath);
	}

}
