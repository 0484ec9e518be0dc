/*
 * Converts a PDF according to a target type string. Pages can be rendered to numbered JPEG files
 * with ICEpdf, turned into a Flash file by running the external pdf2swf tool, passed to the
 * configured office engine for HTML, or simply copied. Status codes follow one rule across the
 * methods: 0 means success, -1 means the source file is missing, and 1 means any other failure.
 * For the external process, its exit code is returned as is.
 */
package com.torbeto.edu.convert.pdf.extend;

import com.torbeto.edu.convert.office.extend.LiberOfficeConvertImpl;
import com.torbeto.edu.convert.office.extend.OpenOfficeConvertImpl;
import com.torbeto.edu.convert.office.extend.jacobConvertImpl;
import com.torbeto.edu.util.Constants;
import com.torbeto.edu.utils.FileUtils;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.icepdf.core.pobjects.Document;
import org.icepdf.core.pobjects.Page;
import org.icepdf.core.util.GraphicsRenderingHints;

public class SWFToolsPdfImpl implements Constants{

	/**
	 * Dispatches on the lowercased type and starts from state 1, so an unknown type returns 1
	 * without touching any file.
	 */
	public int Convert(String targetType, String sourcePath, String targetPath,String ThumbPath) {
		int state = 1;
		targetType = targetType.toLowerCase();
		switch (targetType) {
		case "image":			
			state = pdfToImage(sourcePath, targetPath, ThumbPath);
			break;
		case "swf":
			state = pdfToSWF(sourcePath, targetPath);
			break;
		case "html":
			state = pdfToHTML(sourcePath, targetPath);
			break;
		case "pdf":
			// A PDF target only needs a copy, and a copy that fails leaves state at 1.
			Boolean result = FileUtils.copyFile(sourcePath, targetPath);
			if(result){ 
				state = 0;
			}
			break;
		default:
			break;
		}
		return state;
	}

	@SuppressWarnings("deprecation")
	public int pdfToImage(String sourcePath, String targetPath) {
		// Slashes become this system's separator, which the output paths below are built with.
		if (sourcePath.contains("/")) {
			sourcePath = sourcePath.replace("/", File.separator);
		}
		if (targetPath.contains("/")) {
			targetPath = targetPath.replace("/", File.separator);
		}
		try {
			File inputFile = new File(sourcePath);
			if (!inputFile.exists()) {
				System.out.println("pdf转换时找不到源文件");
				return -1;
			}
			File file = new File(targetPath);
			if (!file.exists()) {
				// targetPath is treated as a directory, not a file, and is created with any
				// missing parents.
				file.mkdirs();
			}
			Document document = new Document();
			document.setFile(sourcePath);
			BufferedImage img = null;
			float rotation = 0f;
			// A zoom of 1.5 renders each page at one and a half times its crop-box size.
			float zoom = 1.5f;
			for (int i = 0; i < document.getNumberOfPages(); i++) {
				img = (BufferedImage) document.getPageImage(i,
						GraphicsRenderingHints.SCREEN, Page.BOUNDARY_CROPBOX,
						rotation, zoom);
				// A JPEG writer is looked up anew for each page. The try-with-resources block
				// closes both streams after each page is written.
				Iterator<ImageWriter> iter = ImageIO.getImageWritersBySuffix("jpg");
				ImageWriter writer = iter.next();
				File outFile = new File(targetPath + File.separator + (i + 1) + ".jpg");
				try (FileOutputStream out = new FileOutputStream(outFile);
						ImageOutputStream outImage = ImageIO.createImageOutputStream(out)) {
					writer.setOutput(outImage);
					writer.write(new IIOImage(img, null, null));
				}
			}
			img.flush();
			document.dispose();
			System.out.println("转化成功！！！ ");
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			PrintStream ps = null;
			try {
				// Append mode keeps earlier failure traces in the log. If the log cannot be
				// opened, the trace goes only to stderr.
				ps = new PrintStream(new FileOutputStream(CONVERTFAIL_LOGS, true));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			if (ps != null) {
				e.printStackTrace(ps);
				ps.close();
			}
			return 1;
		}
	}
	

	// Converts the PDF to page images and copies the first page to ThumbPath
	public  int pdfToImage(String sourcePath, String targetPath,String ThumbPath) {	
		if (sourcePath.contains("/")) {
			sourcePath = sourcePath.replace("/", File.separator);
		}
		if (targetPath.contains("/")) {
			targetPath = targetPath.replace("/", File.separator);
		}
		if (ThumbPath.contains("/")) {
			ThumbPath = ThumbPath.replace("/", File.separator);
		}
		// The thumbnail is handled only after the page conversion returns 0; a -1 or 1 from it is
		// passed straight back.
		int ret = pdfToImage(sourcePath,targetPath);
		if(ret==0){
			// An empty ThumbPath means the caller wants no thumbnail, so success is reported at
			// once.
			if(!"".equals(ThumbPath)){
				String fileName = new File(ThumbPath).getName();
				// The parent directory is found by cutting the file name off the end. For example,
				// a\b\t.jpg has the name t.jpg, which leaves a\b\.
				File thumbDir = new File(ThumbPath.substring(0, (ThumbPath.length()-fileName.length())));				
					if(!thumbDir.exists()){
						thumbDir.mkdirs();
					}
					// Page 1's image is copied to ThumbPath, overwriting any existing file there.
					if(FileUtils.copyFileCover(targetPath+"//1.jpg", ThumbPath, true)){
						return 0;
					}
					return 1;
			}
			return 0;
		}
		return ret;
	}
	
	
	
	/**
	 * 将pdf转化为flash文件
	 */
	
	public int pdfToSWF(String sourcePath, String targetPath) {
		if (sourcePath.contains("/")) {
			sourcePath = sourcePath.replace("/", File.separator);
		}
		if (targetPath.contains("/")) {
			targetPath = targetPath.replace("/", File.separator);
		}
		File source = new File(sourcePath);
		if (!source.exists()) {
			return -1;
		}
		File dest = new File(targetPath);
		// Only the parent is created, because pdf2swf writes targetPath itself as a single file.
		if (!dest.getParentFile().exists()) {
			dest.getParentFile().mkdirs();
		}
		try {
			List<String> command = new ArrayList<String>();
			command.add(Constants.SWFTOOLS_HOME + File.separator + "pdf2swf.exe");
			// Each path is one argument, so a path with spaces needs no quotes.
			command.add(sourcePath);
			command.add(targetPath);
			// pdf2swf's -T option sets the Flash version of the output, here 9.
			command.add("-T");
			command.add("9");
			System.out.println(command);
			Process pro =  new ProcessBuilder(command).redirectErrorStream(true).start();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(pro.getInputStream()));
			// Draining stdout and stderr, merged, keeps the child process from blocking on a full
			// pipe before waitFor.
			while (bufferedReader.readLine() != null) {
			}
			bufferedReader.close();
			pro.waitFor();
			// The tool's exit code becomes the status, so a nonzero code from pdf2swf is passed
			// back unchanged.
			return pro.exitValue();
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	public int pdfToHTML(String sourcePath, String targetPath) {
		int state = 1;	
		// OFFICE_ENGINE selects the HTML converter: "1" for jacob, "2" for LibreOffice, "3" for
		// OpenOffice. Any other value leaves state at 1.
		switch (OFFICE_ENGINE) {
		case "1":
			jacobConvertImpl jacob = new jacobConvertImpl();
			state = jacob.officeToHTML(sourcePath, targetPath, "");
			break;
		case "2":
			LiberOfficeConvertImpl liberoffice = new LiberOfficeConvertImpl();
			state = liberoffice.officeToHTML(sourcePath, targetPath,"");
			break;
		case "3":
			OpenOfficeConvertImpl openOffice = new OpenOfficeConvertImpl();
			state = openOffice.officeToHTML(sourcePath, targetPath, "");
			break;
		}		
		return state;
	}
	
	
	/**
	 * 测试方法
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		Boolean b = FileUtils.copyFile("Y:\\Preview\\张三 课堂转码  测试.pdf", "Y:\\Preview\\2 3 3.pdf");
		System.out.println(b);
		if(b){
			System.out.println("复制成功");
		}
	}

}
