/*
 * Builds ffmpeg command lines and runs them as child processes. ffmpegToConvert re-encodes a video
 * to H.264 at a given size and bitrate, then calls getKeyFrame to grab one frame from the source
 * if a thumbnail path is given. Both methods create the target's parent folder first and fill
 * empty options from the Constants defaults. Each returns the process exit code, or 1 when the
 * paths are missing, the process can't start or the wait is interrupted. checkContentType sorts a
 * file name into groups 0, 1 or 9 by its extension.
 */
package com.torbeto.edu.convert.video.extend;

import com.torbeto.edu.util.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFMpegVideoImpl implements Constants{
	/**
	 * Command-line prefixes kept as single strings; the second adds -y so ffmpeg overwrites an
	 * existing output without asking.
	 */
	public static String FMPEGHOME = FFMPEG_HOME
            + ".exe -i ";
    public static String CHANGEFMPEGHOME = FFMPEG_HOME
            + ".exe -y -i ";
    private MencoderVideoImpl mencoderVideo = new MencoderVideoImpl();
   
    public FFMpegVideoImpl(){
    	
    }

    // 视频转换入口
    public int videoToConvert(String sourcePath, String targetPath,String ThumbPath,String width,String height,String rate) {
        // The literal goes first, so a null path reaches the null checks instead of throwing; null
        // or empty paths count as failure, 1.
        if ("".equals(sourcePath) || "".equals(targetPath) || null == sourcePath || null == targetPath) {
            return 1;
        }
        return ffmpegToConvert(sourcePath, targetPath,ThumbPath,width,height,rate);// ffmpeg进行转换
    }
    
  //ffmpeg进行转换
    public int ffmpegToConvert(String sourcePath,String targetPath,String ThumbPath,String width,String height,String rate) {
        // The guard is repeated because this public method can be called directly, without going
        // through videoToConvert.
        if ("".equals(sourcePath) || "".equals(targetPath) || null == sourcePath || null == targetPath) {
            return 1;
        }
        System.out.println(sourcePath);
        if (width==null || width.equals("")) {
        	width = VIDEO_DEFAULT_WIDTH;
        }
        if (height==null || height.equals("")) {
        	height = VIDEO_DEFAULT_HEIGHT;
        }
        if (rate==null || rate.equals("")) {
        	rate = VIDEO_DEFAULT_RATE;
        }

        //判断目录是否存在不存在则建立
        File  dir = new File(targetPath);
        String fileName=dir.getName();
        dir = new File(targetPath.substring(0, targetPath.length()
        		- fileName.length()));
        if (!dir.exists()) {
			dir.mkdirs();
		}
        List<String> cmd = new ArrayList<String>();
        cmd.add(FFMPEG_HOME + ".exe");
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(sourcePath);
        // Sets the audio sample rate to 44100 Hz, and the video codec to libx264 (H.264).
        cmd.add("-ar");
        cmd.add("44100");
        cmd.add("-vcodec");
        cmd.add("libx264");
        // Empty values were already replaced by defaults, so this is false only if a default
        // constant is empty. In that case ffmpeg keeps the source size and bitrate. With 640, 360
        // and 800 it adds "-s 640x360 -b:v 800k".
        if(!"".equals(width)&&!"".equals(height)&&!"".equals(rate)){
        	cmd.add("-s");
        	cmd.add(width + "x" + height);
        	cmd.add("-b:v");
        	cmd.add(rate + "k");
        }
        // ffmpeg takes the output file as the last argument.
        cmd.add(targetPath);
        try {
                   
           // stderr is merged into stdout so the one loop below drains all of ffmpeg's output; if
           // that pipe is never read, the child can block once its buffer fills.
           Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String buff = null;
            while ((buff = br.readLine()) != null) {
                System.out.println(buff);
            }
            br.close();
            // The wait comes after the stream reaches its end, that is, after ffmpeg has closed
            // its output.
            int exitCode = process.waitFor();//调用ffmpeg进行转化等待编码完成后截一张图片作为视频封面
            // The thumbnail is taken only after conversion ends, and its exit code is dropped, so
            // the returned value reflects the conversion alone.
            if(ThumbPath != null && !ThumbPath.equals("")){
            	// The frame is read from the source file, not the new output; empty frameTime and
            	// dimensions make getKeyFrame use its defaults.
            	getKeyFrame(sourcePath, ThumbPath,"","");
            }
            return exitCode;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when starting, reading or waiting threw.
        return 1;
    }
    /**
	 * 截取视频一帧作为封面
	 * @param sourceFileFullName    输入视频文件全路径
	 * @param targetFileFullName    输出封面文件全路径
	 */
	public int getKeyFrame(String sourceFileFullName,String targetFileFullName,String frameTime,String dimensions ){
		File dir = null;
		// Handles both / and \ separators by splitting at whichever occurs last; a path with
		// neither is a bare file name in the current folder.
		if (targetFileFullName.lastIndexOf("/")>targetFileFullName.lastIndexOf("\\")) {
			dir = new File(targetFileFullName.substring(0,targetFileFullName.lastIndexOf("/")));
		}else {
			// Math.max turns -1 into 0, so a bare name gives an empty folder string instead of
			// throwing from substring(0, -1).
			dir = new File(targetFileFullName.substring(0,Math.max(0, targetFileFullName.lastIndexOf("\\"))));
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (frameTime == null || "".equals(frameTime)) {
			frameTime = VIDEO_FRAMETIME;
		}
		if (dimensions == null || "".equals(dimensions)) {
			dimensions = VIDEO_DIMENSIONS;
		}
		List<String> cmd = new ArrayList<String>();
		cmd.add(FFMPEG_HOME + ".exe");
		cmd.add("-i");
		cmd.add(sourceFileFullName);
		cmd.add("-y");
		cmd.add("-f");
		cmd.add("image2");
		// Because -ss comes after the input, it acts as an output option: ffmpeg decodes up to
		// frameTime, then writes a single image2 frame.
		cmd.add("-ss");
		cmd.add(frameTime);
		cmd.add("-s");
		cmd.add(dimensions);
		cmd.add(targetFileFullName);
		try {
			// Output goes straight to this JVM's console rather than a pipe, so no reader loop is
			// needed before waitFor.
			Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
			return process.waitFor();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 1;
	}
    public int checkContentType(String inputFile)
	{
		// Takes the text after the last dot, lowercased: "Lesson.MP4" gives "mp4" and returns 0,
		// "a.rmvb" returns 1. A name with no dot uses the whole name as its type.
		String type = inputFile.substring(inputFile.lastIndexOf(".") + 1, inputFile.length()).toLowerCase();

		// avi、mpg、wmv、3gp、mov、mp4、asf、asx、flv 返回0
		if (type.equals("avi"))
		{
			return 0;
		}
		else if (type.equals("mpg"))
		{
			return 0;
		}
		else if (type.equals("wmv"))
		{
			return 0;
		}
		else if (type.equals("3gp"))
		{
			return 0;
		}
		else if (type.equals("mov"))
		{
			return 0;
		}
		else if (type.equals("mp4"))
		{
			return 0;
		}
		else if (type.equals("asf"))
		{
			return 0;
		}
		else if (type.equals("asx"))
		{
			return 0;
		}
		else if (type.equals("flv"))
		{
			return 0;
		}

		// wmv9、rm、rmvb 返回1，其余返回9
		else if (type.equals("wmv9"))
		{
			return 1;
		}
		else if (type.equals("rm"))
		{
			return 1;
		}
		else if (type.equals("rmvb"))
		{
			return 1;
		}

		// Any extension not listed above, including "mkv" or an empty one after a trailing dot,
		// falls through to 9.
		return 9;
	}
}
