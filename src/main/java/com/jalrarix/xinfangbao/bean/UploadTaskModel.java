package com.jalrarix.xinfangbao.bean;

/**
 * One picture upload of a listing form: the local file, the form group it belongs to (extendType,
 * the request code of its grid), the percent sent, its state and, once uploaded, its URL ("" before).
 */
public class UploadTaskModel {

    public enum UploadState {
        UPLOADING, UPLOADSUCCESS, UPLOADFAIL
    }

    private final String filePath;
    private final int extendType;
    private int progress;
    private UploadState statue = UploadState.UPLOADING;
    private String url = "";

    public UploadTaskModel(String filePath, int extendType) {
        this.filePath = filePath;
        this.extendType = extendType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getExtendType() {
        return extendType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public UploadState getStatue() {
        return statue;
    }

    public void setStatue(UploadState statue) {
        this.statue = statue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
