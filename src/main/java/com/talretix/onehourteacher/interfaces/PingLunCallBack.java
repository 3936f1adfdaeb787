/*
 * Delivers a comment's type, its text and its list position back to the caller.
 */
package com.talretix.onehourteacher.interfaces;

/**
 * Description:   点评回调
 */
public interface PingLunCallBack {
    void onCommentResult(int type,String content,int position);
}
