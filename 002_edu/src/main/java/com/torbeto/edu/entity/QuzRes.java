/*
 * Maps a row of quz_res, a resource with id, name and path. The second constructor turns a
 * quz_res_new row into one of these, which is how rows are copied from the new table.
 */
package com.torbeto.edu.entity;

import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;

import java.io.Serializable;

/**
 * A resource row of quz_res, which has the columns of quz_res_new.
 */
@TableName("quz_res")
public class QuzRes implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is supplied, not generated, so a copied row keeps its source's key.
     */
    @TableId(type = IdType.INPUT)
    private Long id;
    private String name;
    private String path;

    public QuzRes() {
    }

    /** A copy of the new row, id included. */
    public QuzRes(QuzResNew quzResNew) {
        // Copies the id unchanged, so each quz_res row matches its quz_res_new row on id, name and
        // path.
        this.id = quzResNew.getId();
        this.name = quzResNew.getName();
        this.path = quzResNew.getPath();
    }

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
