/*
 * Holds a picture's URL, its id and three flags. The three-argument constructor leaves isChecked
 * and isShowing false, while the five-argument one sets every field. Serialization works because
 * every field is a String or a boolean.
 */
package com.talretix.onehourteacher.bean;

import java.io.Serializable;

/**
 * 图片bean
 */
public class PictureLocalAndNetBean implements Serializable {
    public String imgUrl;
    public boolean isChecked;
    public String  id;
    public boolean isLocal;
    public boolean isShowing;

    public PictureLocalAndNetBean(String imgUrl, String id, boolean isLocal) {
        this.imgUrl = imgUrl;
        this.id=id;
        this.isLocal=isLocal;
    }
    public PictureLocalAndNetBean(String imgUrl, String id, boolean isLocal,boolean isChecked,boolean isShowing) {
        this.imgUrl = imgUrl;
        this.id=id;
        this.isLocal=isLocal;
        this.isChecked = isChecked;
        this.isShowing=isShowing;
    }
    public String getId() {
        return  id;
    }
    public void setId(String id) {
        this.id=id;
    }
    public String getImgUrl() {
        return  imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl=imgUrl;
    }


    /**
     * isShowing has no accessors. isLocal()/setIsLocal() and isChecked()/setIsChecked() have
     * different JavaBeans names, so introspection does not pair them.
     */
    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
