/*
 * Dispatches a conversion task to a converter chosen by its source type. Convert parses the task
 * message of a ConvertStatus into key-value pairs and picks the matching converter via getConvert.
 * It then always calls that converter's four-argument overload with the source, target and
 * thumbnail paths and the target type, and returns the converter's status code.
 */
package com.torbeto.edu.convert;

import com.torbeto.edu.convert.audio.Audio;
import com.torbeto.edu.convert.audio.AudioImpl;
import com.torbeto.edu.convert.image.Image;
import com.torbeto.edu.convert.image.ImageImpl;
import com.torbeto.edu.convert.nonsupport.nonSupport;
import com.torbeto.edu.convert.nonsupport.nonSupportImpl;
import com.torbeto.edu.convert.office.Office;
import com.torbeto.edu.convert.office.OfficeImpl;
import com.torbeto.edu.convert.pdf.Pdf;
import com.torbeto.edu.convert.pdf.PdfImpl;
import com.torbeto.edu.convert.swf.Swf;
import com.torbeto.edu.convert.swf.SwfImpl;
import com.torbeto.edu.convert.video.Video;
import com.torbeto.edu.convert.video.VideoImpl;
import com.torbeto.edu.entity.ConvertStatus;
import com.torbeto.edu.util.Analysis;
import com.torbeto.edu.util.Constants;

import java.util.Map;

public class Execute implements Constants{

    /**
     * Each Execute builds its own set of converter instances, one per supported type.
     */
    public Video video = new VideoImpl();

    public Audio audio = new AudioImpl();

    public Image image = new ImageImpl();

    public Office office = new OfficeImpl();

    public Pdf pdf = new PdfImpl();

    public Swf swf = new SwfImpl();

    public nonSupport nonSupport = new nonSupportImpl();



    /**
     * Unknown or null-free unmatched types fall back to nonSupport.
     */
    private Convert getConvert(String sourceType){
        Convert ct = null;
        // Switching on a null string throws NullPointerException, so a message without sourceType
        // fails here instead of reaching the fallback.
        switch (sourceType) {
            case "video":
                ct = video;
                break;
            case "audio":
                ct = audio;
                break;
            case "image":
                ct = image;
                break;
            case "office":
                ct = office;
                break;
            case "pdf":
                ct = pdf;
                break;
            case "swf":
                ct = swf;
                break;
            default:
                ct = nonSupport;
                break;
        }
        return ct;
    }

    public int Convert(ConvertStatus convertStatus){
        Map<String, String> hm = Analysis.taskMsg(convertStatus.getMessage());
        String sourceType = hm.get("sourceType");
        String targetType = hm.get("targetType");
        String sourcePath = hm.get("sourcePath");
        String targetPath = hm.get("targetPath");
        // The thumbnail path is read from the lowercase key thumbPath; a missing key yields null,
        // which is passed on unchanged.
        String ThumbPath = hm.get("thumbPath");
        Convert ct = getConvert(sourceType);
        return ct.Convert(sourcePath,targetPath,ThumbPath,targetType);
    }

}
