package com.torbeto.edu.util;

import cn.hutool.core.date.DateUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.Date;
import java.util.HashMap;

/**
 * 解析重写
 *
 */
public class Analysis {
    /**
     * 解析消息
     *
     * @param msg
     * @return
     */
    public static HashMap<String, String> taskMsg(String msg) {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jo = JSONUtil.parseObj(msg);
        // A key that is absent, JSON null or empty leaves "id" out of the map entirely, so callers
        // must handle a missing key.
        if (!jo.isNull("id") && !"".equals(jo.get("id")))
            map.put("id", jo.getStr("id"));
        // Like "id", "videoType" is only present when the message carries a non-null value.
        if (!jo.isNull("videoType"))
            map.put("videoType", jo.getStr("videoType"));
        // These keys are always put. A missing field maps to null rather than being left out.
        map.put("taskid", jo.getStr("taskid"));
        map.put("sendTime", jo.getStr("sendTime"));
        map.put("serverName", jo.getStr("serverName"));
        map.put("ip", jo.getStr("ip"));
        map.put("sourceType", jo.getStr("sourceType"));
        map.put("targetType", jo.getStr("targetType"));
        map.put("sourcePath", jo.getStr("sourcePath"));
        map.put("targetPath", jo.getStr("targetPath"));
        // A missing thumbPath becomes "", which the converters read as "no thumbnail".
        map.put("thumbPath", jo.getStr("thumbPath", ""));
        map.put("quere", jo.getStr("quere"));
        map.put("namespace", jo.getStr("namespace"));
        // A missing backUrl becomes "" so callers can test emptiness without a null check.
        map.put("backUrl", jo.getStr("backUrl", ""));
        // Priority defaults to the string "1" when absent. It stays a string and is never parsed
        // here.
        map.put("priority", jo.getStr("priority", "1"));
        return map;
    }

    /**
     * @param taskid 参数
     * @param id     参数
     * @param state  0成功 1失败
     * @return json
     * @throws Exception 异常
     */
    public static String returnJson(String taskid, String id, int state)
            throws Exception {
        JSONObject jo = new JSONObject();
        // The time comes from the local clock, formatted by hutool as "yyyy-MM-dd HH:mm:ss".
        jo.put("returnTime", DateUtil.formatDateTime(new Date()));
        jo.put("taskid", taskid);
        jo.put("id", id);
        // State follows the javadoc convention: 0 means success, 1 means failure.
        jo.put("state", state);
        return jo.toString();
    }


    /**
     * @param taskId  请求参数
     * @param code    状态码
     * @param message 说明
     * @return json
     * @throws Exception 异常
     */
    public static String httpReturnJson(String taskId, String code, String message)
            throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("taskid", taskId);
        // Code is a string here, unlike the int state in the other builders.
        jo.put("code", code);
        jo.put("message", message);
        return jo.toString();
    }

    /**
     * @param taskid    参数
     * @param id        id
     * @param targetPath 目标地址
     * @param state  state
     * @return json
     * @throws Exception 异常
     */
    public static String returnTorbetoJson(String taskid, String id, String targetPath, int state)
            throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("returnTime", DateUtil.formatDateTime(new Date()));
        jo.put("taskid", taskid);
        jo.put("targetPath", targetPath);
        jo.put("id", id);
        jo.put("state", state);
        return jo.toString();
    }
    /**
     * Only videoid and state are sent, with no timestamp.
     */
    public static String returnJinkunJson(String videoid, int state)
            throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("videoid", videoid);
        jo.put("state", state);
        return jo.toString();
    }

    /**
     * Builds one JSON object carrying both the video identifiers and the task identifiers.
     */
    public static String returnVideoJson(String videoid, int state,String taskid, String id, String sourcePath,String targetPath)
            throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("videoid", videoid);
        jo.put("state", state);
        jo.put("taskid", taskid);
        jo.put("id", id);
        jo.put("sourcePath", sourcePath);
        jo.put("targetPath", targetPath);

        return jo.toString();
    }


}
