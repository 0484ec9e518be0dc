/*
 * Declares the PDF conversion contract: it adds image, SWF and HTML targets to the general Convert
 * operations, and each method returns an int status.
 */
package com.torbeto.edu.convert.pdf;

import com.torbeto.edu.convert.Convert;

public interface Pdf extends Convert{
	int pdfToImage(String sourcePath, String targetPath);
	int pdfToImage(String sourcePath, String targetPath, String thumbPath);	
	int pdfToSWF(String sourcePath, String targetPath);
	int pdfToHTML(String sourcePath, String targetPath);
}
