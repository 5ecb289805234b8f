/*
 * Groups the present, previous and next stage records and turns a status code into display text.
 * The constants form one code space: 0 and 1 for the previous stage and 2 to 5 for the current
 * one. getStatusStr gives a state label and getTimeStr a countdown prefix for the same code, and
 * both return an empty string for any code outside 0 to 5.
 */
package com.platform.dai.entity;

public class StandardInfo {

    /**
     * 上一阶段
     */
    public static final int STATUS_NO_FINISH = 0;
    public static final int STATUS_FINISH = 1;
    /**
     * 当前阶段
     */
    public static final int STATUS_NO_START = 2;
    public static final int STATUS_DOING = 3;
    public static final int STATUS_APPLY_YES = 4;
    public static final int STATUS_APPLY_NO = 5;

    public PresentInfo present;
    public PreviousInfo previous;
    public StandardNextInfo next;

    public StandardNextInfo getNext() {
        return next;
    }

    public PresentInfo getPresent() {
        return present;
    }

    public PreviousInfo getPrevious() {
        return previous;
    }

    public void setNext(StandardNextInfo next) {
        this.next = next;
    }

    public void setPresent(PresentInfo present) {
        this.present = present;
    }

    public void setPrevious(PreviousInfo previous) {
        this.previous = previous;
    }

    /**
     * Each case sets its own label and breaks, so status 3 yields the in-progress label; a code
     * such as 6 or -1 matches no case and the empty start value is returned.
     */
    public String getStatusStr(int status) {
        String statusStr = "";
        switch (status) {
            /*上一阶段*/
            case STATUS_NO_FINISH:
                statusStr = "未达标";
                break;
            case STATUS_FINISH:
                statusStr = "已达标";
                break;

            /*当前阶段*/
            case STATUS_NO_START:
                statusStr = "未开始";
                break;
            case STATUS_DOING:
                statusStr = "进行中";
                break;
            case STATUS_APPLY_YES:
                statusStr = "已报名";
                break;
            case STATUS_APPLY_NO:
                statusStr = "未报名";
                break;
        }
        return statusStr;
    }

    public String getTimeStr(int status) {
        String statusStr = "";
        switch (status) {
            /*上一阶段*/
            case STATUS_NO_FINISH:
            // Codes 0 and 1 share this prefix through the empty case above, as do 4 and 5 further
            // down, and code 3 gives the same text as 0 and 1.
            case STATUS_FINISH:
                statusStr = "距离结束还有";
                break;
            /*当前阶段*/
            case STATUS_NO_START:
                statusStr = "距离开赛还有";
                break;
            case STATUS_DOING:
                statusStr = "距离结束还有";
                break;
            case STATUS_APPLY_YES:
            case STATUS_APPLY_NO:
                statusStr = "距离开赛还有";
                break;
        }
        return statusStr;
    }
}
