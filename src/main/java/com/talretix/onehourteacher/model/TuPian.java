/*
 * Serializable pair of an image id and its URL, set once in the constructor and read through
 * getters.
 */
package com.talretix.onehourteacher.model;

import java.io.Serializable;

public class TuPian implements Serializable {

    public String getTuPianId() {
        return tuPianId;
    }

    public String getTuPianUrl() {
        return tuPianUrl;
    }

    String tuPianId;
    String tuPianUrl;

    public TuPian(String tuPianId, String tuPianUrl) {
        this.tuPianId = tuPianId;
        this.tuPianUrl = tuPianUrl;
    }
}
