// Stand-in for the IM SDK (NetEase NIM): an attachment backed by a file. Sending "uploads" it (its url becomes the
// sender's file); the receiver's copy has no local path until downloadAttachment copies the file to pathForSave.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.NimCloud;

import java.io.File;

public class FileAttachment implements MsgAttachment, Cloneable {
    private String path;
    private String url;
    private String extension;

    FileAttachment(File file) {
        path = file.getPath();
        int dot = path.lastIndexOf('.');
        extension = dot < 0 ? "" : path.substring(dot + 1);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtension() {
        return extension;
    }

    /** Where a download of this attachment is stored: the SDK folder, by kind, named after the url. */
    public String getPathForSave() {
        String name = Integer.toHexString(String.valueOf(url).hashCode()) + (extension.isEmpty() ? "" : "." + extension);
        return NimCloud.storageRoot() + File.separator + getClass().getSimpleName() + File.separator + name;
    }

    /** The receiver's copy: same url, no local file yet. */
    public FileAttachment copyForPeer() {
        try {
            FileAttachment copy = (FileAttachment) clone();
            copy.path = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
