/*
 * Record of one download: its source URL, target path, size and bytes read so far, state, sixteen
 * spare text fields, and creation statistics. Lombok generates the accessors.
 */
package com.tallerel.framework.download.core;

import lombok.Getter;
import lombok.Setter;

/**
 * 下载文件记录
 */
@Getter
@Setter
public class DownloadFile {

    private long id;
    private String resUrl;
    private String filePath;
    private String fileName;
    private String mimeType;
    private String key;
    private long fileSize;
    private long haveRead;
    /** 5 下载完成 */
    private int state;
    private int classId;
    private int delete;
    private String ext1, ext2, ext3, ext4, ext5, ext6, ext7, ext8;
    private String ext9, ext10, ext11, ext12, ext13, ext14, ext15, ext16;
    /**
     * Because the field is final, Lombok generates only a getter for it; callers change createTime
     * through the returned object.
     */
    private final Statis statis = new Statis();

    /**
     * This hand-written accessor returns the raw int, so code reading the flag must compare it
     * with a value instead of using it as a boolean.
     */
    public int isDelete() {
        return delete;
    }

    /**
     * 统计信息
     */
    @Getter
    @Setter
    public static class Statis {
        private long createTime;
    }
}
