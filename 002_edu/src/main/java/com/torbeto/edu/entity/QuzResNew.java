/*
 * Maps a row of quz_res_new with id, name and path, the fields that QuzRes copies. Its ids are set
 * by the application, not by the database.
 */
package com.torbeto.edu.entity;

import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;

import java.io.Serializable;

/**
 * A resource row of the new table, the source that GET /test copies into quz_res.
 */
@TableName("quz_res_new")
public class QuzResNew implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * INPUT: ids come from the data, as with the seq-filled rows of the controller test.
     */
    @TableId(type = IdType.INPUT)
    private Long id;
    private String name;
    private String path;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
