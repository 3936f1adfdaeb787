/*
 * Holds one entry in either of two shapes, chosen by constructor: an image id and URL with a
 * checked flag, or a local File with an int progress value; all five fields are public and may be
 * changed directly.
 */
package com.talretix.onehourteacher.bean;

import java.io.File;

public class UpFile{
    public File fileStr;
    public int progress;//进度
    public  String imgUrl;
    public  String id;
    public boolean isChecked;
    /**
     * Leaves fileStr null and progress 0, so code that reads an entry built here must not assume
     * it has a file.
     */
    public UpFile(String imgUrl,String id,boolean isChecked){
        this.imgUrl=imgUrl;
        this.id=id;
        this.isChecked=isChecked;
    }
    /**
     * Leaves imgUrl and id null and isChecked false; only the fields filled here also have getters
     * and setters.
     */
    public UpFile(File fileStr,int progress){
        this.fileStr=fileStr;
        this.progress=progress;
    }

    public File getFileStr() {
        return fileStr;
    }

    public void setFileStr(File fileStr) {
        this.fileStr = fileStr;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
