/*
 * Handles messages from the queue named by the mq.convertSendResource property. Each message is
 * parsed into a ConvertStatus record, then sorted into one of three outcomes: the target file
 * already exists, the source file is missing, or the message is left for conversion. Every
 * non-blank message ends in insert, which may forward a reply to the queue the message names and
 * then stores the record through ConvertStatusMapper.
 */
package com.torbeto.edu.util;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.torbeto.edu.dao.ConvertStatusMapper;
import com.torbeto.edu.entity.ConvertStatus;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.stereotype.Component;

@Component
public class TopicSender {

    protected static Logger logger = Logger.getLogger(TopicSender.class);

    /**
     * Stores every record that receiveQueue builds, through insert.
     */
    @Autowired
    private ConvertStatusMapper convertStatusMapper;
    /**
     * insert uses this to send the built reply to the queue taken from the message's "quere"
     * entry.
     */
    @Autowired
    QueueSender queueSender;

    /**
     * 监听转码发过来的消息，进行处理
     */
    @JmsListener(destination = "${mq.convertSendResource}")
    public void receiveQueue(String message) throws JSONException {
        logger.info(message);
        // A blank message returns here, before any record exists, so nothing is stored or sent.
        if (StrUtil.isBlank(message))return;
        Map<String, String> hm = null;
        // Each message gets a new id, so a message delivered twice is stored as two rows.
        String uuid =  IdUtil.simpleUUID();
        String serverName = "";
        try {
            // If the host name lookup fails, the stack trace is printed and serverName stays
            // empty; the record is still built and stored.
            serverName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        ConvertStatus convertStatus = new ConvertStatus();
        convertStatus.setServerName(serverName);
        convertStatus.setId(uuid);
        convertStatus.setMessage(message);
        // State "2" is the default that remains for a message that reaches the convert branch; the
        // two early exits overwrite it with "0" (target exists) or "1" (source missing), and a
        // message that throws is recorded as "1".
        convertStatus.setState("2");
        String taskState = "";
        String resourceType = "";
        try {
            // Every later field comes from this map; the keys read below are sourceType, priority,
            // targetPath, sourcePath, taskid, id, namespace, quere and backUrl.
            hm = Analysis.taskMsg(message);
            resourceType = hm.get("sourceType");
            convertStatus.setPriority(hm.get("priority"));
            convertStatus.setResourceType(resourceType);
            String targetPath = hm.get("targetPath");/* 文件存在检验  如果有直接返回 不继续转码 */
            // If "targetPath" is absent, new File(null) throws, and the catch below records it
            // in state "1".
            File file = new File(targetPath);
            // An existing target file marks the task as done at once, and no conversion is queued
            // for it.
            if(file.exists()){
                taskState = Analysis.returnJson(hm.get("taskid"),hm.get("id"),0);
                convertStatus.setState("0");
                convertStatus.setCreateDate(new Date());
                convertStatus.setUpdateDate(new Date());
                convertStatus.setDescration("已有转码文件，直接成功");
                convertStatus.setNamespace(hm.get("namespace"));
                convertStatus.setConvertCount(0);
                convertStatus.setSendMessage(taskState);
                convertStatus.setSendQueue(hm.get("quere"));
                convertStatus.setBackState("0");
                convertStatus.setBackUrl(hm.get("backUrl"));
                logger.info("转换状态-----成功    原因为：已有转码文件，直接成功");
            }else{
                /*当源文件位置存在 不存在则拒绝*/
                File sourceFile = new File(hm.get("sourcePath"));
                // This branch is reached only when the target is absent; a missing source ends the
                // task in state "1".
                if(!sourceFile.exists()){
                    taskState = Analysis.returnJson(hm.get("taskid"),hm.get("id"),0);
                    convertStatus.setState("1");
                    convertStatus.setCreateDate(new Date());
                    convertStatus.setUpdateDate(new Date());
                    convertStatus.setDescration("源文件找不到");
                    convertStatus.setNamespace(hm.get("namespace"));
                    convertStatus.setConvertCount(0);
                    convertStatus.setSendMessage(taskState);
                    convertStatus.setSendQueue(hm.get("quere"));
                    convertStatus.setBackState("0");
                    convertStatus.setBackUrl(hm.get("backUrl"));
                    logger.info("转换状态-----失败    原因为：源文件找不到");
                }else{
                    // Unlike the two branches above, this one sets no update date and no
                    // description, so the state stays "2".
                    taskState = Analysis.returnJson(hm.get("taskid"),hm.get("id"),0);
                    convertStatus.setCreateDate(new Date());
                    convertStatus.setNamespace(hm.get("namespace"));
                    convertStatus.setConvertCount(0);
                    convertStatus.setSendMessage(taskState);
                    convertStatus.setSendQueue(hm.get("quere"));
                    convertStatus.setBackState("0");
                    convertStatus.setBackUrl(hm.get("backUrl"));
                    logger.info("插入转码消息");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("异常信息："+e);
            // Only the state is changed here, so fields set before the exception stay on the
            // record.
            convertStatus.setState("1");
        }
        // The record is inserted even when parsing failed; it then carries only id, server name,
        // message and state "1", with no send queue, so nothing is sent.
        insert(convertStatus);
    }

    /**
     * The send happens before the row insert, so an exception from the send leaves no row. A blank
     * send queue skips the send but still stores the record.
     */
    public void insert(ConvertStatus convertStatus){
        if(StrUtil.isNotBlank(convertStatus.getSendQueue())){
            queueSender.send(convertStatus.getSendQueue(),convertStatus.getSendMessage());
        }
        convertStatusMapper.insert(convertStatus);
    }
}
