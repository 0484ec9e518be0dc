/*
 * Converts Word, Excel and PowerPoint files, and PDF sources, into PDF, SWF, HTML or page images
 * by driving the Office applications over COM through Jacob. SWFToolsPdfImpl handles the
 * PDF-to-SWF and PDF-to-image steps, and Thumbnailator makes a thumbnail from the first page
 * image. Convert picks the Office application from the source extension, then calls one method
 * chosen by target type. officeToImage and officeToSWF both start with officeToPDF, which relies
 * on openService having set the app field first. The app, docs and doc fields are shared by the
 * methods of one instance, and every conversion returns 0 for success and 1 for failure.
 */
package com.torbeto.edu.convert.office.extend;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;
import com.torbeto.edu.convert.pdf.extend.SWFToolsPdfImpl;
import com.torbeto.edu.util.Constants;
import com.torbeto.edu.utils.FileUtils;
import com.torbeto.edu.utils.StringUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

public class jacobConvertImpl implements Constants {
	/**
	 * The document opened by the latest officeToPDF call, closed again in that call's finally
	 * block.
	 */
	private Dispatch doc = null;
	private ActiveXComponent app = null;
	/**
	 * The Documents, Workbooks or Presentations collection, fetched once and reused while its COM
	 * pointer is nonzero.
	 */
	private Dispatch docs = null;
	private SWFToolsPdfImpl pdf = new SWFToolsPdfImpl();
	/**
	 * Passed as the SaveAs format argument for Word in officeToPDF.
	 */
	static final int wdFormatPDF = 17;
	static final int pptFormatimg = 17;
	/**
	 * Passed as the SaveAs format argument for PowerPoint in officeToPDF.
	 */
	static final int pptFormatPDF = 32;
	//不用保存更改
	static final int wdDoNotSaveChanges = 0;
	/**
	 * SaveAs format argument used by officeToHTML.
	 */
	public static final int WORD_HTML = 8;
	private SWFToolsPdfImpl swfTools = new SWFToolsPdfImpl();


	/**
	 * Starts "<type>.Application" only when no component exists or its dispatch pointer is 0, so a
	 * second call reuses the running instance. PowerPoint is opened visible and the other
	 * applications hidden.
	 */
	public void openService(String type) {
		if (app == null || app.m_pDispatch == 0){
			app = new ActiveXComponent(type + ".Application");
			if(!type.equals("PowerPoint")){
				app.setProperty("Visible", new Variant(false));// 不可见打开
			}else{
				app.setProperty("Visible", new Variant(true));// 可见打开
			}
		}
	}

	/**
	 * Each call works on a new instance, so COM fields from an earlier conversion are not reused.
	 * state starts at 1, so an exception or an unlisted targetType returns 1.
	 */
	public int Convert(String targetType, String sourcePath, String targetPath, String ThumbPath) {
		jacobConvertImpl jacobimpl = new jacobConvertImpl();
		int state = 1;
		try {
			ComThread.InitMTA(true);
			// Takes the text after the last dot and lowercases it, so "D:/files/Report.DOCX" gives
			// "docx". A path with no dot yields the whole string.
			String type = sourcePath.substring(sourcePath.lastIndexOf(".") + 1, sourcePath.length());
			type = type.toLowerCase();
			String appType = null;
			switch (type) {
				case "doc":
					jacobimpl.openService("Word");
					appType = "Documents";
					break;
				case "docx":
					jacobimpl.openService("Word");
					appType = "Documents";
					break;
				case "xls":
					jacobimpl.openService("Excel");
					appType = "Workbooks";
					break;
				case "xlsx":
					jacobimpl.openService("Excel");
					appType = "Workbooks";
					break;
				case "pptx":
					jacobimpl.openService("PowerPoint");
					appType = "Presentations";
					break;
				case "ppt":
					jacobimpl.openService("PowerPoint");
					appType = "Presentations";
					break;
				case "pdf":
					// PDF needs no Office application; the "pdf" marker tells officeToImage to
					// copy the file instead of converting it.
					appType = "pdf";
					break;
			}

			// Unlike the extension, targetType is matched case-sensitively.
			switch (targetType) {
				case "pdf":
					state = jacobimpl.officeToPDF(sourcePath, targetPath, appType, ThumbPath);
					break;
				case "swf":
					state = jacobimpl.officeToSWF(sourcePath, targetPath, ThumbPath, appType);
					break;
				case "html":
					state = jacobimpl.officeToHTML(sourcePath, targetPath, ThumbPath);
					break;
				case "image":
					state = jacobimpl.officeToImage(sourcePath, targetPath, appType, ThumbPath);
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return state;
	}

	public int officeToImage(String sourcePath, String targetPath,String appType,String ThumbPath){
		// In the replacement string "\\\\" is one escaped backslash, so "C:/docs/a.doc" becomes
		// "C:\docs\a.doc".
		if(sourcePath.contains("/")){
			sourcePath = sourcePath.replaceAll("/","\\\\");
		}
		if(targetPath.contains("/")){
			targetPath = targetPath.replaceAll("/","\\\\");
		}
		if(ThumbPath != null && ThumbPath.contains("/")){
			ThumbPath = ThumbPath.replaceAll("/","\\\\");
		}
		int i;
		if(!appType.equals("pdf")){	/**pdf格式文件直接使用swftools转换*/
			i = officeToPDF(sourcePath,targetPath,appType,ThumbPath);
		}else{
			i=0;
			//源文件为pdf，文件直接copy
			FileUtils.copyFile(sourcePath,targetPath+".pdf");
		}

		if(i==0){
			// targetPath serves as the output folder for the page images, and the PDF beside it is
			// named targetPath plus ".pdf".
			int j = pdf.pdfToImage(targetPath+".pdf", targetPath);
			System.out.println("开始删除生成的pdf文件");
			// isDelete_Source comes from the Constants interface; the intermediate PDF is kept
			// unless it is set.
			if(isDelete_Source){
				new File(targetPath+".pdf").delete();
			}
			if(j==0){
				// A thumbnail is made only for a non-empty ThumbPath; otherwise success is
				// reported right after the images are written.
				if(!"".equals(ThumbPath) && ThumbPath!=null){
					String fileName = new File(ThumbPath).getName();
					File thumbDir = new File(ThumbPath.substring(0,ThumbPath.length()-fileName.length()));
					if(!thumbDir.exists()){
						thumbDir.mkdirs();		//文件夹不存在就创建
					}
					// The thumbnail is taken from the first page image "1.jpg", and an empty size
					// makes getThumbnail use the configured default.
					return getThumbnail(targetPath+"//1.jpg",ThumbPath,"");
				}else{
					return 0;
				}
			}else{
				return 1;
			}
		}else{
			return 1;
		}
	}

	//jacob实现office转pdf
	public int officeToPDF(String sourcePath, String targetPath, String appType,String ThumbPath){
		// Returns 1 unless the target PDF exists once the application has been closed.
		int state = 1;
		try {
			if(sourcePath.contains("/")){
				sourcePath = sourcePath.replaceAll("/","\\\\");
			}
			if(targetPath.contains("/")){
				targetPath = targetPath.replaceAll("/","\\\\");
			}
			if(ThumbPath != null && ThumbPath.contains("/")){
				ThumbPath = ThumbPath.replaceAll("/","\\\\");
			}
			// The ".pdf" suffix is added before the existing-file check, so a PDF left by an earlier
			// run is deleted before the conversion, and the check in finally sees only a new one.
			if (!targetPath.endsWith(".pdf")) {
				targetPath += ".pdf";
			}
			File tofile = new File(targetPath);
			if (tofile.exists()) {
				tofile.delete();
			}
			// 把当前线程作为一个新的应用线程，这个函数总是和ComThread.Release()一起使用
			ComThread.InitMTA(true);
			// Reuses the cached collection, so appType must name the same collection on every call
			// made with one instance.
			if (docs == null || docs.m_pDispatch == 0) {
				docs = app.getProperty(appType).toDispatch();
			}
			// All three collections get the same three positional arguments after the path.
			doc =Dispatch.call(docs,"Open",new Object[]{sourcePath,false,true}).toDispatch();

			if (appType.equals("Documents")) {
				// 如果是word，保存为pdf格式
				Dispatch.call(doc, "SaveAs", new Object[]{ targetPath, Integer.valueOf(wdFormatPDF) });
			} else if (appType.equals("Presentations")) {
				// 如果是ppt，保存为pdf格式
				targetPath = targetPath.replaceAll("/",File.separator + File.separator);			//转换文件命名按分隔符 "\\" 进行文件夹识别
				Dispatch.call(doc,"SaveAs",new Object[]{ targetPath,Integer.valueOf(pptFormatPDF)});
			} else if(appType.equals("Workbooks")){
				Dispatch.invoke(doc,
						"ExportAsFixedFormat",
						Dispatch.Method,// InvokeMethod
						new Object[]{
								new Variant(0),// first param: type
								targetPath,// second param:outputFile
								new Variant(0)
						}, new int[1]);
			} else {
				// 未知类型不输出成功信息，结果由finally中的文件检查决定
				return state;
			}
			// Reached only when the save or export returned without an exception, but the file
			// check in finally still decides the result.
			state = 0;
			System.out.println("转码成功，转换状态----" + state);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// 关闭所有文档
			if (app != null && appType.equals("Documents")) {
				if (doc != null) Dispatch.call(doc, "Close", new Object[]{ false });
				app.invoke("Quit", wdDoNotSaveChanges);
				ComThread.Release();
				ComThread.quitMainSTA();
			} else if (app != null && appType.equals("Workbooks"))  {
				if (doc != null) Dispatch.call(doc, "Close", new Object[]{ false });
				app.invoke("Quit");
				ComThread.Release();
				ComThread.quitMainSTA();
			} else if (app != null && appType.equals("Presentations"))  {
				if (doc != null) Dispatch.call(doc, "Close");
				app.invoke("Quit");
				ComThread.Release();
				ComThread.quitMainSTA();
			}
			// targetPath already carries the ".pdf" suffix here.
			if (new File(targetPath).exists()) {
				state = 0;
			} else {
				state = 1;
			}
			return state;
		}
	}

	//jacob实现office转swf
	public int officeToSWF(String sourcePath, String targetPath,String ThumbPath,String appType) {
		// Converts to a PDF named from the part of targetPath before the dot, then turns that PDF
		// into the SWF at targetPath.
		if(sourcePath.contains("/")){
			sourcePath = sourcePath.replaceAll("/","\\\\");
		}
		if(targetPath.contains("/")){
			targetPath = targetPath.replaceAll("/","\\\\");
		}
		if(ThumbPath != null && ThumbPath.contains("/")){
			ThumbPath = ThumbPath.replaceAll("/","\\\\");
		}
		int i;
		int state;
		String basePath = StringUtils.subStringToBegin(targetPath, ".");
		i = officeToPDF(sourcePath, basePath,appType,ThumbPath);
		if (i == 0) {
			// officeToPDF appended ".pdf" to basePath, so the PDF is read back from that name.
			int s = swfTools.pdfToSWF(basePath + ".pdf", targetPath);
			if (s == 0) {
				state = 0;
			} else {
				state = 1;
			}
		} else {
			state = 1;
		}
		return state;
	}

	//jacob实现office转Html
	public int officeToHTML(String sourcePath, String targetPath,String ThumbPath) {
		// Only Word is driven here, since the Documents collection is requested from the component
		// whatever the source type.
		int state = 0;
		if(sourcePath.contains("/")){
			sourcePath = sourcePath.replaceAll("/","\\\\");
		}
		if(targetPath.contains("/")){
			targetPath = targetPath.replaceAll("/","\\\\");
		}
		if(ThumbPath != null && ThumbPath.contains("/")){
			ThumbPath = ThumbPath.replaceAll("/","\\\\");
		}
		// The local app hides the field; when no field value exists a new Word instance is
		// started.
		ActiveXComponent app = this.app != null ? this.app : new ActiveXComponent("Word.Application");
		System.out.println("*****正在转换...HTML*****");
		try {
			// 设置是否显示Word界面，false为不显示
			app.setProperty("Visible", new Variant(false));
			// 得到文档
			Dispatch docs = app.getProperty("Documents").toDispatch();
			// 打开己存在的WORD文档
			Dispatch doc = Dispatch.invoke(docs, "Open",
					Dispatch.Method,
					new Object[]{sourcePath,new Variant(false), new Variant(true)},
					new int[1]).toDispatch();
			// 设置属性值，另存文件名是htm
			Dispatch.invoke(doc, "SaveAs",
					Dispatch.Method,
					new Object[]{targetPath, new Variant(WORD_HTML)},
					new int[1]);
			// Closing with false discards changes to the source document.
			Dispatch.call(doc, "Close", new Object[]{new Variant(false)});
			System.out.println("*****转换完毕********");
		} catch (Exception e) {
			e.printStackTrace();
			state = 1;
		} finally {
			// Cleanup always runs, even after a failure: Word quits before the COM thread is
			// released. The return in finally makes the method return state, 0 or 1.
			app.invoke("Quit", new Variant[0]);
			ComThread.Release();
			ComThread.quitMainSTA();
			return state;
		}
	}

	public int officeToPDF(String sourcePath, String targetPath,String ThumbPath) {
		return 0;
	}


	public int officeToImage(String sourcePath, String targetPath,String ThumbPath){
		return 0;
	}

	//获取文档缩略图
	public int getThumbnail(String sourcePath, String ThumbPath,String size){
		// size takes the form "WxH", and an empty string falls back to IMAGE_THUMB_SIZE.
		if(sourcePath.contains("/")){
			sourcePath = sourcePath.replaceAll("/","\\\\");
		}
		if(ThumbPath != null && ThumbPath.contains("/")){
			ThumbPath = ThumbPath.replaceAll("/","\\\\");
		}
		try{
			String fileName = new File(ThumbPath).getName();
			File thumbFile = new File(ThumbPath);
			// An old thumbnail is removed so toFile writes a new one; when none exists its folder
			// is created instead.
			if(thumbFile.exists()){
				thumbFile.delete();
			}else{
				File thumbDir = new File(ThumbPath.substring(0,ThumbPath.length()-fileName.length()));
				if(!thumbDir.exists()){
					thumbDir.mkdirs();		//文件夹不存在就创建
				}
			}
			File source = new File(sourcePath);
			// ImageIO.read returns null for a format it cannot read, so the getWidth call throws
			// and the method returns 1.
			BufferedImage bis = ImageIO.read(source);
			int w = bis.getWidth();
			int h = bis.getHeight();
			if("".equals(size)){
				size = IMAGE_THUMB_SIZE;		//没有指定缩略图大小时，默认取配置值
			}
			String[] si = size.split("x");
			// Resizes only when both sides exceed the limit: with "200x150", an 800x600 page
			// becomes exactly 200x150 without keeping the aspect ratio, while a 180x600 page is
			// written at its own size.
			if(w>Integer.parseInt(si[0]) && h>Integer.parseInt(si[1])){
				Thumbnails.of(sourcePath).size(Integer.parseInt(si[0]),Integer.parseInt(si[1])).keepAspectRatio(false).toFile(ThumbPath);
			}else{
				Thumbnails.of(sourcePath).scale(1f).toFile(ThumbPath);
			}
			return 0;
		}catch (Exception e){
			e.printStackTrace();
			return 1;
		}
	}

	public static void main(String[] args){
		// Forcibly ends every Excel process; exec starts taskkill and does not wait for it to
		// finish.
		String command = "taskkill /f /im EXCEL.EXE" ;
		try{
			Runtime.getRuntime().exec(command);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
