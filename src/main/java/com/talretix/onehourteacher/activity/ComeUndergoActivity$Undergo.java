/*
 * One past-experience row as parsed by ComeUndergoActivity$3. Its strings come straight from the
 * JSON fields and feed the row text, the edit-screen extras and the delete request id.
 */
package com.talretix.onehourteacher.activity;

// 过往经历信息单元
class ComeUndergoActivity$Undergo {

    public ComeUndergoActivity$Undergo(ComeUndergoActivity activity, String startTime, String endTime, String description, String undergoId) {
        super();
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.description = description;
        this.undergoId = undergoId;
    }

    final ComeUndergoActivity activity;
    String startTime;
    String endTime;
    String description;
    String undergoId;
}
