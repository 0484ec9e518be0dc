package com.torbeto.edu.convert.video.extend;

/**
 * Mencoder video engine; FFMpegVideoImpl only creates it.
 */
public class MencoderVideoImpl {
}
