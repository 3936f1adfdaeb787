/*
 * Event object carrying one public message string, with a plain getter and setter.
 */
package com.talretix.onehourteacher.event;

public class YouXiuStudentEvent {
    public String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
