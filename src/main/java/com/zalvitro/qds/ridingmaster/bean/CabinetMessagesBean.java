package com.zalvitro.qds.ridingmaster.bean;

/**
 * One Bluetooth command log entry; a list of them is sent to the server as JSON (field names are
 * the keys).
 */
public class CabinetMessagesBean {
    private String createTime;
    private String instructionName;
    private String instructionContent;
    /** 0 sent, 1 answered */
    private int state;
    private int riderId;
    private String completeTime;
    private String response;

    /**
     * Only createTime has a getter. The other fields are filled by setters and are read only when
     * the object is turned into JSON.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInstructionName(String instructionName) {
        this.instructionName = instructionName;
    }

    public void setInstructionContent(String instructionContent) {
        this.instructionContent = instructionContent;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRiderId(int riderId) {
        this.riderId = riderId;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
