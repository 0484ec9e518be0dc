/*
 * Converts office documents to PDF, SWF, HTML or page images through a headless OpenOffice reached
 * over a local socket, and makes thumbnails from images. Convert dispatches on the target type.
 * SWF and image output first go through officeToPDF, then hand the PDF to SWFToolsPdfImpl.
 * officeToPDF starts a fresh soffice process via getConverter and tears it down afterwards, while
 * officeToHTML only connects to whatever already listens on the port. Each getConverter call
 * overwrites the shared fields pro, connection and converter.
 */
package com.torbeto.edu.convert.office.extend;

import com.artofsolving.jodconverter.DocumentConverter;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.OpenOfficeDocumentConverter;
import com.torbeto.edu.convert.pdf.extend.SWFToolsPdfImpl;
import com.torbeto.edu.util.Constants;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ConnectException;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

/**
 * convert实现类，利用OpenOffice进行文件格式转换
 * 转swf先转pdf
 */
public class OpenOfficeConvertImpl  implements Constants{
	/**
	 * Host and port must match the accept argument built into command, since getConverter both
	 * launches on them and connects to them.
	 */
	private String host = "127.0.0.1";
	private int port = 8100;
	private String command;
	private SWFToolsPdfImpl pdf;
	private Process pro;
	private OpenOfficeConnection connection;
	private DocumentConverter converter;

	public  OpenOfficeConvertImpl() {
		// 拼接启动命令，启动OpenOffice并开启端口作为转换服务
		String openOffice_HOME = OPENOFFICE_HOME;
		// For example "/opt/openoffice" becomes "/opt/openoffice/"; an empty OPENOFFICE_HOME makes
		// charAt(-1) throw before any launch.
		if (openOffice_HOME
				.charAt(openOffice_HOME.length() - 1) != File.separatorChar) {
			openOffice_HOME = openOffice_HOME + File.separator;
		}
		// exec splits the command at spaces: the accept argument and -nofirststartwizard reach
		// soffice as two arguments.
		command = openOffice_HOME
				+ "program" + File.separator + "soffice -headless -accept=socket,host=" + host
				+ ",port=" + port + ";urp; "
				+ "-nofirststartwizard";
		pdf=new SWFToolsPdfImpl();
		try {
			getConverter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public  int Convert(String targetType,
			String sourcePath, String targetPath, String ThumbPath) {
		// The status stays 1 for any target type not listed, and a null targetType throws from the
		// String switch.
		int state = 1;
		switch (targetType) {
		case "pdf":
			state = this.officeToPDF(sourcePath, targetPath, ThumbPath);
			break;
		case "swf":
			state = this.officeToSWF(sourcePath, targetPath, ThumbPath);
			break;
		case "html":
			state = this.officeToHTML(sourcePath, targetPath, ThumbPath);
			break;
		case "image":
			state = this.officeToImage(sourcePath, targetPath, ThumbPath);
			break;
		}
		return state;
	}

	/**
	 * Each call starts another soffice process and opens a new connection, replacing the previous
	 * references without closing them, so callers such as officeToPDF must close what it opened.
	 */
	public  DocumentConverter getConverter() throws Exception {
		pro = Runtime.getRuntime().exec(command);
		connection = new SocketOpenOfficeConnection(host, port);
		connection.connect();
		converter = new OpenOfficeDocumentConverter(connection);
		return converter;
	}

	/**
	 * office文档转换pdf格式
	 * @param sourcePath 文件原路径
	 * @param targetPath 文件生成路径
	 * @return 转换结果 -1:源文件不存在，1:失败，0:成功
	 */
	public  int officeToPDF(String sourcePath, String targetPath, String ThumbPath) {
		// Paths are normalized to this system's separator before use.
		if (sourcePath.contains("/")) {
			sourcePath = sourcePath.replace("/", File.separator);
		}
		if (targetPath.contains("/")) {
			targetPath = targetPath.replace("/", File.separator);
		}
		if (ThumbPath.contains("/")) {
			ThumbPath = ThumbPath.replace("/", File.separator);
		}
		File inputFile = new File(sourcePath);
		if (!inputFile.exists()) {
			// -1 is returned before any process starts; officeToSWF and officeToImage treat it
			// like any other nonzero result.
			return -1;
		}
		File outputFile = new File(targetPath);
		try {
			converter = this.getConverter();
			converter.convert(inputFile, outputFile);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		} finally {
			// Closes the per-call connection and kills the soffice process started by
			// getConverter.
			// A connection that never connected, or a launch that failed, leaves nothing to close.
			if (connection != null && connection.isConnected()) {
				connection.disconnect();
			}
			if (pro != null) {
				pro.destroy();
			}
		}
	}

	/**
	 * office文档转换swf格式
	 * 这里先将office文件转换成pdf，在转换成swf
	 * @param sourcePath 文件原路径
	 * @param targetPath 文件生成路径（传的是swf的路径）
	 * @return 转换结果 1:失败，0:成功
	 */
	public  int officeToSWF(String sourcePath, String targetPath, String ThumbPath) {
		if (sourcePath.contains("/")) {
			sourcePath = sourcePath.replace("/", File.separator);
		}
		if (targetPath.contains("/")) {
			targetPath = targetPath.replace("/", File.separator);
		}
		if (ThumbPath.contains("/")) {
			ThumbPath = ThumbPath.replace("/", File.separator);
		}
		// For example "D:\out\a.swf" ends in "swf" after the split, so the PDF goes to
		// "D:\out\a.pdf"; the check is case-sensitive, and any other ending returns 1 without
		// converting.
		String[] tpaths = targetPath.split("\\.");
		if (tpaths[tpaths.length - 1].equals("swf")) {
			String tpath = targetPath.substring(0, targetPath.lastIndexOf(".swf")) + ".pdf";
			if (this.officeToPDF(sourcePath, tpath, "") != 0) {
				return 1;
			}
			// The intermediate PDF is deleted only when SWF creation succeeds; on failure it stays
			// beside the target.
			if (pdf.pdfToSWF(tpath, targetPath) == 0) {
				File f = new File(tpath);
				f.delete();
				return 0;
			} else {
				return 1;
			}
		}
		return 1;
	}

	/**
	 * office文档转换html格式
	 * @param sourcePath 文件原路径
	 * @param targetPath 文件生成路径（传的是html的路径）
	 * @return 转换结果 1:失败，0:成功
	 */
	public  int officeToHTML(String sourcePath, String targetPath, String ThumbPath) {
		if (sourcePath.contains("/")) {
			sourcePath = sourcePath.replace("/", File.separator);
		}
		if (targetPath.contains("/")) {
			targetPath = targetPath.replace("/", File.separator);
		}
		if (ThumbPath.contains("/")) {
			ThumbPath = ThumbPath.replace("/", File.separator);
		}
		try {
			File inputFile = new File(sourcePath);
			if (!inputFile.exists()) {
				System.out.println("文件不存在");
				return 1;
			}
			File outputFile = new File(targetPath);
			if (outputFile.exists()) {
				outputFile.delete();
			}
			// Uses the connection's default host and launches nothing, so this only works while an
			// office process already listens on port.
			OpenOfficeConnection con = new SocketOpenOfficeConnection(port);
			try {
				con.connect();
			} catch (ConnectException e) {
				System.err.println("文件转换出错，请检查OpenOffice服务是否启动。");
				e.printStackTrace();
			}
			DocumentConverter converter = new OpenOfficeDocumentConverter(con);
			try {
				converter.convert(inputFile, outputFile);
			} finally {
				// Disconnects also when the conversion throws; a connection that never connected
				// has nothing to close.
				if (con.isConnected()) {
					con.disconnect();
				}
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * 将office文档转换成图片
	 * 与转swf逻辑相同，先转pdf再转换成图片
	 * @param sourcePath 文件原路径
	 * @param targetPath 文件生成路径
	 * @param ThumbPath 缩略图生成路径
	 * @return 转换结果 1:失败，0:成功
	 */
	public  int officeToImage(String sourcePath, String targetPath, String ThumbPath) {
		if (sourcePath.contains("/")) {
			sourcePath = sourcePath.replace("/", File.separator);
		}
		if (targetPath.contains("/")) {
			targetPath = targetPath.replace("/", File.separator);
		}
		if (ThumbPath.contains("/")) {
			ThumbPath = ThumbPath.replace("/", File.separator);
		}
		int i = 0;
		// An existing PDF is reused and skips conversion. For example, targetPath "D:\out\doc"
		// uses "D:\out\doc.pdf", and pdfToImage writes into "D:\out\doc".
		if (!new File(targetPath + ".pdf").exists()) {
			i = this.officeToPDF(sourcePath, targetPath + ".pdf", "");
		} else {
			i = 0;
		}
		if (i == 0) {
			int j = pdf.pdfToImage(targetPath + ".pdf", targetPath);
			System.out.println("开始删除生成的pdf文件");
			// The PDF is removed after image conversion whatever its result, but only when
			// isDelete_Source is set; otherwise the next call reuses it.
			if(isDelete_Source) {
				new File(targetPath + ".pdf").delete();
			}
			if (j == 0) {
				if(!"".equals(ThumbPath)) {
					String fileName =new File(ThumbPath).getName();
					// Stripping the file name leaves the parent path with its trailing separator,
					// e.g. "D:\t\a.jpg" gives "D:\t\".
					File thumbDir = new File(ThumbPath.substring(0, ThumbPath.length() - fileName.length()));	
					if (!thumbDir.exists()){
						thumbDir.mkdirs();
					}
					// The thumbnail is cut from 1.jpg inside the image folder; getThumbnail turns
					// the "//" into two system separators.
					return this.getThumbnail(targetPath+"//1.jpg", ThumbPath,"");
				}else {
					return 0;
				}
			} else {
				return 1;
			}
		} else {
			return 1;
		}
	}
/**
 * 通过原图生成缩略图
 * @param sourcePath 原文件路径
 * @param ThumbPath 缩略图生成路径
 * @param size 生成图片尺寸(宽x高，为空时使用默认尺寸)
 * @return 转化结果 1：失败 0：成功
 */
	public int getThumbnail(String sourcePath, String ThumbPath, String size) {
		if (sourcePath.contains("/")) {
			sourcePath = sourcePath.replace("/", File.separator);
		}
		if (ThumbPath.contains("/")) {
			ThumbPath = ThumbPath.replace("/", File.separator);
		}
		try {
			String fileName =new File(ThumbPath).getName();
			File thumbFile = new File(ThumbPath);
			// A stale thumbnail is deleted first; when none exists, its parent folder is created
			// instead.
			if (thumbFile.exists()) {
				thumbFile.delete();
			} else {
				File file = new File(ThumbPath.substring(0, ThumbPath.length() - fileName.length()));
				if (!file.exists()){
					file.mkdirs();
				}
			}
			File source = new File(sourcePath);
			// ImageIO.read returns null for a format it cannot read, so the next line throws and
			// the method returns 1.
			BufferedImage bis = ImageIO.read(source);
			int w = bis.getWidth();
			int h = bis.getHeight();
			if("".equals(size)) {
				size=IMAGE_THUMB_SIZE;
			}
			String[] si=size.split("x");
			// Only an image larger than the size on both axes is resized, and
			// keepAspectRatio(false) stretches it to exactly that size. With "200x150", 800x600
			// becomes 200x150, while 800x100 is copied at scale 1. A size without "x" makes si[1]
			// throw, so 1 is returned.
			if (w > Integer.parseInt(si[0]) && h > Integer.parseInt(si[1])) {
				Thumbnails.of(sourcePath).size(Integer.parseInt(si[0]), Integer.parseInt(si[1])).keepAspectRatio(false).toFile(ThumbPath);
			} else {
				Thumbnails.of(sourcePath).scale(1f).toFile(ThumbPath);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
	
	/**
	 * Runs one HTML conversion by hand and prints its status code. It needs an office process
	 * already listening, such as one the constructor started.
	 */
	public static void main(String[] args) {
		OpenOfficeConvertImpl off = new OpenOfficeConvertImpl();
		int s=off.officeToHTML("Y:\\Resource\\张三 课堂转码  测试.doc", 
				"D:\\123\\123.html","");
		System.out.println(s);
	}

}
