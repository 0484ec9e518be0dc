/*
 * Maps one row of convert_status, a conversion request with its queue, callback and retry data.
 * The state column holds the codes listed in the class comment. Rows sort by their numeric
 * priority through compareTo, so a sorted list or priority queue of these rows yields the most
 * urgent request first.
 */
package com.torbeto.edu.entity;

import cn.hutool.core.convert.Convert;

import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;

import java.io.Serializable;
import java.util.Date;

/**
 * One conversion request as received from the queue, with its state: 0 done, 1 failed, 2 waiting,
 * 3 claimed by a worker.
 */
@TableName("convert_status")
public class ConvertStatus implements Serializable, Comparable<ConvertStatus> {

    private static final long serialVersionUID = 1L;

    /**
     * INPUT means the id is set by the application before insert, not generated by the database.
     */
    @TableId(type = IdType.INPUT)
    private String id;
    private String serverName;
    private String message;
    /**
     * One of the state codes "0" to "3" as text, not a number.
     */
    private String state;
    /**
     * Text that compareTo reads as an int.
     */
    private String priority;
    private String resourceType;
    private Date createDate;
    private Date updateDate;
    private String descration;
    private String namespace;
    /**
     * A boxed Integer that stays null until it is set.
     */
    private Integer convertCount;
    private String sendMessage;
    private String sendQueue;
    private String backState;
    private String backUrl;

    /** A lower priority number is taken first; a missing or unreadable one counts as 1. */
    @Override
    public int compareTo(ConvertStatus other) {
        // Hutool's Convert.toInt gives the default for null or non-numeric text. For example, "3"
        // against null compares 3 with 1 and returns a positive number, so the row without a
        // priority sorts first. Two rows with equal numbers compare as 0.
        return Integer.compare(Convert.toInt(priority, 1), Convert.toInt(other.priority, 1));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getDescration() {
        return descration;
    }

    public void setDescration(String descration) {
        this.descration = descration;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public Integer getConvertCount() {
        return convertCount;
    }

    public void setConvertCount(Integer convertCount) {
        this.convertCount = convertCount;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public String getSendQueue() {
        return sendQueue;
    }

    public void setSendQueue(String sendQueue) {
        this.sendQueue = sendQueue;
    }

    public String getBackState() {
        return backState;
    }

    public void setBackState(String backState) {
        this.backState = backState;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
