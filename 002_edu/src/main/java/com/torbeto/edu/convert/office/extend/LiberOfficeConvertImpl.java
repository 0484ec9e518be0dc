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
 * convert实现类，利用LibreOffice进行文件格式转换
 * 转swf先转pdf
 */
public class LiberOfficeConvertImpl implements Constants {
	private String host = "127.0.0.1";
	private int port = 8100;
	private String command;
	private SWFToolsPdfImpl pdf;
	private Process pro;
	private OpenOfficeConnection connection;
	private DocumentConverter converter;

	/**
	 * Builds the soffice launch command from LIBEROFFICE_HOME, appending a separator when missing,
	 * and tries to start a converter right away; a failure here is only printed, so construction
	 * still succeeds.
	 */
	public  LiberOfficeConvertImpl() {
		String liberOffice_HOME = LIBEROFFICE_HOME;
		if (liberOffice_HOME
				.charAt(liberOffice_HOME.length() - 1) != File.separatorChar) {
			liberOffice_HOME = liberOffice_HOME + File.separator;
		}
		// exec splits the command at spaces: the accept argument and -nofirststartwizard reach
		// soffice as two arguments.
		command = liberOffice_HOME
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

	/**
	 * Returns the chosen converter's code; an unknown targetType keeps state at 1, which callers
	 * read as failure.
	 */
	public  int Convert(String targetType,
			String sourcePath, String targetPath, String ThumbPath) {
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
	 * Every call starts a new soffice process and opens a new socket connection, replacing the
	 * stored pro and connection without closing the previous ones.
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
		File inputFile = new File(sourcePath);
		if (!inputFile.exists()) {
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
			// The connection and process opened by getConverter are torn down after each
			// conversion, so each PDF conversion pays for a full office start.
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
		// Only a target whose last dot-separated part is exactly "swf" is accepted; "a.SWF" or a
		// name without a dot returns 1.
		String[] tpaths = targetPath.split("\\.");
		if (tpaths[tpaths.length - 1].equals("swf")) {
			// The intermediate PDF sits next to the SWF, e.g. "d:\out\a.swf" gives "d:\out\a.pdf",
			// and it is removed only when SWF conversion succeeds.
			String tpath = targetPath.substring(0, targetPath.lastIndexOf(".swf")) + ".pdf";
			if (this.officeToPDF(sourcePath, tpath, "") != 0) {
				return 1;
			}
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
		// Forward slashes are turned into this system's separator.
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
			// Connects to port 8100 without starting soffice itself, so a service must already be
			// listening.
			OpenOfficeConnection con = new SocketOpenOfficeConnection(port);
			try {
				con.connect();
			} catch (ConnectException e) {
				System.err.println("文件转换出错，请检查LiberOffice服务是否启动。");
				e.printStackTrace();
			}
			// A failed connect is only logged, and the code still goes on to convert, so the error
			// then surfaces in the outer catch as return 1.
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
	public int officeToImage(String sourcePath, String targetPath, String ThumbPath) {
		int i = 0;
		// An existing "<target>.pdf" is reused as-is instead of being converted again.
		if (!new File(targetPath + ".pdf").exists()) {
			i = this.officeToPDF(sourcePath, targetPath + ".pdf", "");
		} else {
			i = 0;
		}
		if (i == 0) {
			// pdfToImage writes page images into targetPath, treated here as a directory.
			int j = pdf.pdfToImage(targetPath + ".pdf", targetPath);
			System.out.println("开始删除生成的pdf文件");
			// The PDF is deleted before j is checked, so when isDelete_Source is set it is gone
			// even if image conversion failed.
			if(isDelete_Source) {
				new File(targetPath + ".pdf").delete();
			}
			if (j == 0) {
				if(!"".equals(ThumbPath)) {
					String fileName =new File(ThumbPath).getName();
					File thumbDir = new File(ThumbPath.substring(0, ThumbPath.length() - fileName.length()));	
					if (!thumbDir.exists()){
						thumbDir.mkdirs();
					}
					// The thumbnail is taken from page image "1.jpg" inside targetPath.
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
		// Any existing file at ThumbPath is deleted first; its parent directory is created only
		// when the file did not exist.
		try {
			String fileName =new File(ThumbPath).getName();
			File thumbFile = new File(ThumbPath);
			if (thumbFile.exists()) {
				thumbFile.delete();
			} else {
				File file = new File(ThumbPath.substring(0, ThumbPath.length() - fileName.length()));
				if (!file.exists()){
					file.mkdirs();
				}
			}
			File source = new File(sourcePath);
			BufferedImage bis = ImageIO.read(source);
			int w = bis.getWidth();
			int h = bis.getHeight();
			if("".equals(size)) {
				size=IMAGE_THUMB_SIZE;
			}
			// size must be "WxH", e.g. "200x150"; a value without "x" or with non-numbers throws
			// and returns 1.
			String[] si=size.split("x");
			// The image is resized to exactly W by H, ignoring aspect ratio, only when it exceeds
			// both bounds; otherwise it is copied at its original scale.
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
	 * 未实现，始终返回1
	 */
	public  int officeToImage(String sourcePath, String targetPath, String suffix, String ThumbPath) {
		return 1;
	}
}
