/*
 * Copies an existing SWF to its target path, then runs the external swfextract tool twice. The
 * first run lists the embedded objects, and the second extracts the first listed JPEG or PNG to
 * the thumbnail path. Status is -1 if the source is missing, 1 if the copy fails or an exception
 * occurs, and otherwise the exit code of the listing run.
 */
package com.torbeto.edu.convert.swf.extend;

import com.torbeto.edu.util.Constants;
import com.torbeto.edu.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

public class SwfConvertImpl implements Constants{

	// Copies the SWF to targetPath and extracts its first JPEG or PNG to ThumbPath
	public  int Convert(String targetType,String sourcePath, String targetPath,String ThumbPath) {
		File source = new File(sourcePath);
		if (!source.exists()) {
			return -1;
		}
		File dest = new File(targetPath);
		if (!dest.getParentFile().exists()) {
			dest.getParentFile().mkdirs();
		}
		try {			
			// The copy overwrites any existing target. The listing runs only after the copy
			// succeeds.
			if(FileUtils.copyFileCover(sourcePath, targetPath,true)){				
				String[] command = {Constants.SWFTOOLS_HOME+File.separator+"swfextract.exe", sourcePath};
				System.out.println(Arrays.toString(command));
				Process pro = Runtime.getRuntime().exec(command);
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(pro.getInputStream()));
				String line = null;
				String ids = "";
				String id = "";
				while((line = bufferedReader.readLine())!=null){ 			
					if (line.contains("[-j]")) {
						// The text after "ID(s)" is split on commas, and the first entry is used.
						// For example, a line ending "ID(s) 3, 5" yields " 3, 5", and then "3".
						ids = line.substring(line.indexOf("ID(s)") + 5);
						id = ids.split(",")[0].trim();
						command = new String[]{Constants.SWFTOOLS_HOME+File.separator+"swfextract.exe", "-o", ThumbPath, "-j", id, sourcePath};
						// The extraction process is started but not awaited. The loop then stops,
						// so a JPEG wins over a PNG only when its line is listed first.
						Runtime.getRuntime().exec(command);
						break;
					} else if (line.contains("[-p]")) {
						ids = line.substring(line.indexOf("ID(s)") + 5);
						id = ids.split(",")[0].trim();
						command = new String[]{Constants.SWFTOOLS_HOME+File.separator+"swfextract.exe", "-o", ThumbPath, "-p", id, sourcePath};
						Runtime.getRuntime().exec(command);
						break;
					}						
				} 
				pro.waitFor();
				bufferedReader.close();
				// The returned status is the listing process's exit code, not the extraction's.
				return pro.exitValue();
			}
			return 1;						
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}

	}
}
