/*
 * Dispatches document conversions and thumbnails to one of three engine objects held as fields,
 * picked by comparing OFFICE_ENGINE with "1", "2" or "3". Each method starts from state 1, so an
 * engine value matching no case yields failure without any work. Except for the four-argument
 * Convert and officeToImage, the engine receives the type FileUtils.suffix takes from targetPath.
 * Only the four-argument Convert falls back to other engines, and only when
 * OFFICE_TRYAGAINAFTERFAILURE is true.
 */
package com.torbeto.edu.convert.office;

import com.torbeto.edu.convert.office.extend.LiberOfficeConvertImpl;
import com.torbeto.edu.convert.office.extend.OpenOfficeConvertImpl;
import com.torbeto.edu.convert.office.extend.jacobConvertImpl;
import com.torbeto.edu.utils.FileUtils;

public class OfficeImpl extends Office{
	
	// jacob 引擎 (OFFICE_ENGINE = 1)
	private jacobConvertImpl jacob = new jacobConvertImpl();
	// libreoffice 引擎 (OFFICE_ENGINE = 2)
	private LiberOfficeConvertImpl liber =new LiberOfficeConvertImpl();
	// openoffice 引擎 (OFFICE_ENGINE = 3)
	private OpenOfficeConvertImpl openoffice = new OpenOfficeConvertImpl();
	

	@Override
	public int Convert(String sourcePath, String targetPath) {
		int state = 1;
		// Unlike the three-argument form, this one passes "" as ThumbPath to the engine.
		String targetType = FileUtils.suffix(targetPath);
		switch (OFFICE_ENGINE) {
			case "1":state = jacob.Convert(targetType, sourcePath, targetPath, "");break;
			case "2":state = liber.Convert(targetType,sourcePath, targetPath, "");break;
			case "3":state = openoffice.Convert(targetType,sourcePath, targetPath, "");break;
		}
		return state;
	}

	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath) {
		int state = 1;
		String targetType = FileUtils.suffix(targetPath);
		switch (OFFICE_ENGINE) {
			case "1":state = jacob.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "2":state = liber.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "3":state = openoffice.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
		}
		return state;
	}
	
	@Override
	public int Convert(String sourcePath, String targetPath, String ThumbPath, String targetType) {
		int state = 1;
		// targetType is used as given, not derived from targetPath, so it need not match the
		// target's extension.
		switch (OFFICE_ENGINE) {
		case "1":state = jacob.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
		case "2":state = liber.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
		case "3":state = openoffice.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
		}
		// The failure message is printed whether or not retrying is enabled.
		if(0 !=state){
			System.out.println("文档转换失败，尝试别的转码引擎");
			// The fallback order is: engine 1 tries 2 then 3, engine 2 tries 1 then 3, and any
			// other value tries 1 then 2. Each later engine runs only if the one before returned
			// nonzero, and the last engine tried sets the result.
			if(OFFICE_TRYAGAINAFTERFAILURE){
				if("1".equals(OFFICE_ENGINE)){
					System.out.println("开始使用liberoffice引擎");
					state = liber.Convert(targetType, sourcePath, targetPath, ThumbPath);
					System.out.println("liberoffice转码状态" +state);
					if(state != 0){
						System.out.println("开始使用openoffice引擎");
						state = openoffice.Convert(targetType, sourcePath, targetPath, ThumbPath);
						System.out.println("openoffice转码状态" +state);
					}
				}else if("2".equals(OFFICE_ENGINE)){
					state = jacob.Convert(targetType, sourcePath, targetPath, ThumbPath);
					if(state != 0){
						state = openoffice.Convert(targetType, sourcePath, targetPath, ThumbPath);
					}
				}else{
					state = jacob.Convert(targetType, sourcePath, targetPath, ThumbPath);
					if(state != 0){
						state = liber.Convert(targetType, sourcePath, targetPath, ThumbPath);
					}
				}
			}
		}
		return state;
	}

	@Override
	public int officeToPDF(String sourcePath, String targetPath, String ThumbPath) {
		int state = 1;
		// The engine receives the target's suffix, not a fixed "pdf". A call with "x.swf" passes
		// "swf", so this behaves the same as officeToSWF, officeToHTML and the three-argument
		// officeToImage.
		String targetType = FileUtils.suffix(targetPath);
		switch (OFFICE_ENGINE) {
			case "1":state = jacob.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "2":state = liber.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "3":state = openoffice.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
		}
		return state;
	}

	@Override
	public int officeToSWF(String sourcePath, String targetPath, String ThumbPath) {
		int state = 1;
		String targetType = FileUtils.suffix(targetPath);
		switch (OFFICE_ENGINE) {
			case "1":state = jacob.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "2":state = liber.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "3":state = openoffice.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
		}
		return state;
	}
	
	@Override
	public int officeToHTML(String sourcePath, String targetPath,String ThumbPath) {
		int state = 1;
		String targetType = FileUtils.suffix(targetPath);
		switch (OFFICE_ENGINE) {
			case "1":state = jacob.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "2":state = liber.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "3":state = openoffice.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
		}
		return state;
	}

	@Override
	public int officeToImage(String sourcePath, String targetPath, String ThumbPath) {
		int state = 1;
		String targetType = FileUtils.suffix(targetPath);
		switch (OFFICE_ENGINE) {
			case "1":state = jacob.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "2":state = liber.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
			case "3":state = openoffice.Convert(targetType, sourcePath, targetPath, ThumbPath);break;
		}
		return state;
	}
	
	@Override
	public int officeToImage(String sourcePath, String targetPath, String suffix, String ThumbPath) {
		int state = 1;
		switch (OFFICE_ENGINE) {
			// The suffix argument is used as the target type instead of the extension of
			// targetPath.
			case "1":state = jacob.Convert(suffix, sourcePath, targetPath, ThumbPath);break;
			case "2":state = liber.Convert(suffix, sourcePath, targetPath, ThumbPath);break;
			case "3":state = openoffice.Convert(suffix, sourcePath, targetPath, ThumbPath);break;
		}
		return state;
	}
	
	
	@Override
	public int getThumbnail(String sourcePath, String ThumbPath, String size) {
		int state = 1;
		// No fallback applies here, so a failing or unmatched engine gives 1.
		switch (OFFICE_ENGINE) {
			case "1":state = jacob.getThumbnail(sourcePath, ThumbPath, size);break;
			case "2":state = liber.getThumbnail(sourcePath, ThumbPath, size);break;
			case "3":state = openoffice.getThumbnail(sourcePath, ThumbPath, size);break;
		}
		return state;
	}

}
