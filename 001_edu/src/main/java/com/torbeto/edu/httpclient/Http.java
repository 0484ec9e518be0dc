/*
 * Uploads local files to one HTTP endpoint with OkHttp, either whole in a single multipart request
 * or in fixed-size chunks. For a chunked upload, chunkUploadFile reads the file in blocks of
 * CHUNKSIZE bytes and asks chunkCheck whether the server already has each block index. It writes
 * each missing block to a part file in a temp folder and posts it with the per-chunk uploadfile,
 * then calls chunksMerge to finish. Requests differ by their status form field. They share a
 * folder name, an MD5 of file name, content type, day and size, which chunkUploadFile and
 * chunkCheck compute the same way.
 */
package com.torbeto.edu.httpclient;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.torbeto.edu.constants.Constants;
import com.torbeto.edu.utils.ContentType;
import com.torbeto.edu.utils.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Constants only to read UPLOAD_URL and CHUNKSIZE unqualified; it has no instance
 * fields, so any instance behaves the same.
 */
public class Http implements Constants {

    private static final Logger logger = LoggerFactory.getLogger(Http.class);

    /**
     * Returns a fresh instance on each call; since the class holds no state, instances are
     * interchangeable.
     */
    public static Http getHttp() {
        return new Http();
    }

    /** Chunked upload of the file args[0] under namespace args[1], "Resource" when left out. */
    public static void main(String[] args) throws IOException {
        // A failed chunked upload returns null here instead of throwing.
        Map<String, String> resource = getHttp().chunkUploadFile(args[0], args.length > 1 ? args[1] : "Resource");
        logger.info(JSONUtil.toJsonStr(resource));
    }


    /**
     * 文件一次性上传
     * @param filePath 待上传文件路径
     * @param namespace 上传文件类型
     * @return 文件id、上传路径和最后修改时间
     */
    public Map<String, String> uploadfile(String filePath, String namespace){
        try {
            OkHttpClient client = new OkHttpClient();
            File file = new File(filePath);
            // The file part takes its name from the last path element, and the reply is expected
            // to hold a fileLog object carrying the id.
            MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("namespace",namespace).addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("file/*"), file)).build();
            Request request = new Request.Builder().url(UPLOAD_URL).post(multipartBody).build();
            Response response = client.newCall(request).execute();
            String resultStr = response.body().string();
            logger.info(resultStr);
            JSONObject json = JSONUtil.parseObj(resultStr);
            Map<String,String> result = new HashMap<>();
            result.put("id",json.getJSONObject("fileLog").getStr("id"));
            result.put("path",json.getStr("path"));
            result.put("lastModifiedDate",json.getStr("lastModifiedDate"));
            return result;
        } catch (IOException e) {
            // Only IOException is caught; the method then returns null, so callers must check for
            // null.
            logger.error("文件上传",e);
        }
        return null;
    }


    /**
     * 上传单个切片
     * @param filePath 切片文件路径
     * @param uploadFile 原始文件
     * @param chunk 切片序号
     * @return 服务端返回内容
     */
    public String uploadfile(String filePath,String namespace,File uploadFile,String chunk,String date)throws IOException {
        // Each chunk request recomputes the MD5 and the chunk count of the whole original file, so
        // every part of one upload carries identical md5, chunks, name, type and size fields, and
        // only chunk and the file content differ.
        OkHttpClient client = new OkHttpClient();
        // 获取文件md5
        String md5 = MD5.getMd5ByFile(uploadFile);
        // 获取文件长度
        long fileSize = uploadFile.length();
        // 获取切片数量
        long chunks = getChunks(fileSize);
        // 获取文件名
        String fileName = uploadFile.getName();
        // 获取文件类型
        String contentType = getContentType(uploadFile.getPath());

        File file = new File(filePath);
        // The file part is sent under the original file name, not the part file's own name.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("md5", md5)
                .addFormDataPart("name", fileName)
                .addFormDataPart("chunks", Convert.toStr(chunks))
                .addFormDataPart("chunk", chunk)
                .addFormDataPart("namespace",namespace)
                .addFormDataPart("type", contentType)
                .addFormDataPart("lastModifiedDate", date)
                .addFormDataPart("size", Convert.toStr(fileSize))
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("file/*"), file)).build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(multipartBody).build();
        Response response = client.newCall(request).execute();
        String resultStr = response.body().string();
        logger.info(resultStr);
        return resultStr;
    }



    /**
     * 文件切片上传
     * @param filePath 待上传文件路径
     * @param namespace 上传文件类型
     * @return 上传路径 和最后修改时间
     */
    public Map<String, String> chunkUploadFile(String filePath,String namespace) {
        // The stream is closed by try-with-resources both when the loop ends and when an
        // IOException escapes.
        try (FileInputStream fis = new FileInputStream(filePath)) {
            File file = new File(filePath);
            long fileSize = file.length();
            String tmpdir = System.getProperty("java.io.tmpdir");
            String fileName = file.getName();
            // The yyyyMMdd day stamp is part of the folder hash, so the same file uploaded on
            // another day gets a different folder name.
            String time = DateUtil.format(new Date(), "yyyyMMdd");
            String contentType = getContentType(filePath);
            logger.info(contentType);
            // Must match the hash that chunkCheck rebuilds from the same four values, using the
            // path and this time.
            String fileFolder = MD5.md5(fileName + contentType + time + fileSize);
            String tempFilePath = new File(tmpdir, fileFolder).getPath();
            File tempFile = new File(tempFilePath);
            // The mkdir result is ignored; if the folder remains from an earlier run, part files
            // in it are overwritten by name.
            tempFile.mkdir();
            // Example: with the default 5120000-byte size, a 12000000-byte file normally reads as
            // blocks 0 and 1 of 5120000 bytes and block 2 of 1760000 bytes, matching
            // getChunks(12000000) = 3.
            byte[] b = new byte[CHUNKSIZE];
            int len = 0;
            int count = 0;
            while ((len = fis.read(b)) != -1) {
                // 服务端已存在该切片则跳过
                if(chunkCheck(filePath,Convert.toStr(count),time,namespace)){
                    count++;
                    continue;
                }else {
                    File uploadfile = new File(tempFilePath, count + ".part");
                    // A new stream is opened per written chunk and closed before the part file
                    // is uploaded.
                    FileOutputStream fos = new FileOutputStream(uploadfile);
                    // Only len bytes are written, so the shorter last block carries no leftover
                    // bytes from the previous read.
                    fos.write(b, 0, len);
                    fos.close();
                    // count++ passes the current index and then advances it; an IOException here
                    // leaves the loop, and the method returns null without merging.
                    uploadfile(uploadfile.getPath(),namespace,file,Convert.toStr(count++),time);
                }
            }
            logger.info("分割完成！");
            // The merge is requested after the loop even when every chunk was skipped as already
            // present.
            return chunksMerge(filePath,fileFolder,namespace,time,contentType);
        } catch (IOException e) {
            logger.error("文件上传",e);
        }
        return null;
    }

    /**
     * Used by the per-chunk upload, chunkUploadFile and chunkCheck, so all three compute the same
     * type for one path.
     */
    public String getContentType(String filePath) {
        String contentType = ContentType.getContentTypeByCutStr(filePath);
        logger.info(contentType);
        return contentType;
    }

    /**
     * Ceiling division: 10240000 bytes gives exactly 2 chunks, 10240001 gives 3, and an empty file
     * gives 0.
     */
    public long getChunks(long fileSize) {
        long chunks = 0;
        if (fileSize % CHUNKSIZE == 0) {
            chunks = fileSize / CHUNKSIZE;
        } else {
            chunks = fileSize / CHUNKSIZE + 1;
        }
        return chunks;
    }

    /**
     * The fileFolder hash sent as name is the same one used by chunkCheck; the chunk count and md5
     * are recomputed from the file on disk.
     */
    public Map<String, String> chunksMerge(String filePath,String fileFolder,String namespace,String time,String contentType) throws IOException {
        File file = new File(filePath);
        String fileName = file.getName();
        // The extension is the text after the last dot; without a dot lastIndexOf gives -1 and the
        // whole name is used.
        String suffix = fileName.substring(fileName.lastIndexOf(".")+1);
        long fileSize = file.length();
        long chunks = getChunks(fileSize);
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("namespace",namespace);
        formBody.add("name",fileFolder);
        formBody.add("status", "chunksMerge");
        formBody.add("chunks",Convert.toStr(chunks));
        formBody.add("ext",suffix);
        formBody.add("filename",fileName);
        formBody.add("size",fileSize+"");
        formBody.add("type",contentType);
        formBody.add("md5",MD5.getMd5ByFile(file));
        formBody.add("lastModifiedDate",time);
        Request request = new Request.Builder().url(UPLOAD_URL).post(formBody.build()).build();
        Response response = client.newCall(request).execute();
        String resultStr = response.body().string();
        logger.info(resultStr);
        // Only path and lastModifiedDate are taken from the reply, so unlike the one-shot upload
        // no file id is returned.
        JSONObject json = JSONUtil.parseObj(resultStr);
        Map<String,String> result = new HashMap<>();
        result.put("path",json.getStr("path"));
        result.put("lastModifiedDate",json.getStr("lastModifiedDate"));
        return result;
    }

    /**
     * Sends the whole-file MD5 with status md5Check and returns the raw reply text unparsed.
     */
    public String md5Check(String filePath,String namespace) throws IOException {
        File file = new File(filePath);
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("md5",MD5.getMd5ByFile(file));
        formBody.add("status","md5Check");
        formBody.add("namespace",namespace);
        Request request = new Request.Builder().url(UPLOAD_URL).post(formBody.build()).build();
        Response response = client.newCall(request).execute();
        String resultStr = response.body().string();
        logger.info(resultStr);
        return resultStr;
    }

    public boolean chunkCheck(String filePath,String chunkIndex,String time,String namespace) throws IOException {
        File file = new File(filePath);
        long fileSize = file.length();
        String fileName = file.getName();
        String contentType = getContentType(filePath);
        // Same hash formula as chunkUploadFile; the time argument must be that method's day stamp
        // for the two names to agree.
        String fileFolder = MD5.md5(fileName + contentType + time + fileSize);
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("name",fileFolder);
        formBody.add("chunkIndex",chunkIndex);
        formBody.add("lastModifiedDate",time);
        formBody.add("size",Convert.toStr(fileSize));
        formBody.add("namespace",namespace);
        formBody.add("status","chunkCheck");
        Request request = new Request.Builder().url(UPLOAD_URL).post(formBody.build()).build();
        Response response = client.newCall(request).execute();
        String resultStr = response.body().string();
        logger.info(resultStr);
        JSONObject json = JSONUtil.parseObj(resultStr);
        // Returns true only when ifExist is the string "1"; any other value or a missing field
        // gives false, so the chunk is uploaded.
        if (StrUtil.equals(json.getStr("ifExist"),"1")){
            return true;
        }
        return false;
    }

}
