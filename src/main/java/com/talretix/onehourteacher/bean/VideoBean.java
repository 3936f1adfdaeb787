/*
 * Stores five public values for one entry, filled once by the constructor and then read or changed
 * directly, with no accessors or checks.
 */
package com.talretix.onehourteacher.bean;

import java.io.File;

public class VideoBean {
    public File file;
    public String name;
    public String time;
    public String capacity;
    /**
     * Plain int with no range check; any value the caller writes is kept as is.
     */
    public int progress;
    public VideoBean(File file,String name,String time,String capacity,int progress){
        this.file=file;
        this.name=name;
        this.time=time;
        this.capacity=capacity;
        this.progress=progress;
    }
}
