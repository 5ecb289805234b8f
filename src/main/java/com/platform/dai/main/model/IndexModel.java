/*
 * Models one home-page payload: a sign-in block, a step block, and four ActionModel lists named
 * right, hot, act and gold. SignBean carries the sign flag, the day and a redirect. StepBean
 * carries the date, uid, step counts, goal, gold and money, plus GoldModel rewards for the step,
 * stage and lucky slots. Every type in the tree is Serializable, so Java serialization can write
 * the whole object. A list or nested bean that is absent stays null, and unset int fields stay 0.
 */
package com.platform.dai.main.model;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexModel implements Serializable {

    public SignBean sign;
    public StepBean step;
    public ArrayList<ActionModel> right;
    public ArrayList<ActionModel> hot;
    public ArrayList<ActionModel> act;
    /**
     * gold is a list of ActionModel, not GoldModel, unlike the reward fields of StepBean.
     */
    public ArrayList<ActionModel> gold;

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }
    public StepBean getStep() {
        return step;
    }

    public void setStep(StepBean step) {
        this.step = step;
    }

    public ArrayList<ActionModel> getRight() {
        return right;
    }

    public void setRight(ArrayList<ActionModel> right) {
        this.right = right;
    }

    public ArrayList<ActionModel> getHot() {
        return hot;
    }

    public void setHot(ArrayList<ActionModel> hot) {
        this.hot = hot;
    }

    public ArrayList<ActionModel> getAct() {
        return act;
    }

    public void setAct(ArrayList<ActionModel> act) {
        this.act = act;
    }

    public ArrayList<ActionModel> getGold() {
        return gold;
    }

    public void setGold(ArrayList<ActionModel> gold) {
        this.gold = gold;
    }

    /**
     * is_sign is a string flag compared against SIGN_YES ("1") or SIGN_NO ("0"). sign_day is a
     * String here, while SignInModel reads the same key as an int.
     */
    public static class SignBean implements Serializable {
        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getSign_day() {
            return sign_day;
        }

        public void setSign_day(String sign_day) {
            this.sign_day = sign_day;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        /**
         * The constants follow the accessors. is_sign starts null, which equals neither constant,
         * so a comparison written as SIGN_YES.equals(is_sign) does not throw on it.
         */
        public static final String SIGN_YES = "1";
        public static final String SIGN_NO = "0";
        public String is_sign;
        public String sign_day;
        public String redirect;

    }

    /**
     * Groups step progress with the rewards tied to it: lucky_gold is a list, while step_gold and
     * stage_gold are single GoldModel objects that may each be null.
     */
    public static class StepBean implements Serializable {
        public ArrayList<GoldModel> lucky_gold;

        public GoldModel getStep_gold() {
            return step_gold;
        }

        public void setStep_gold(GoldModel step_gold) {
            this.step_gold = step_gold;
        }

        public GoldModel stage_gold;
        public GoldModel step_gold;

        public ArrayList<GoldModel> getLucky_gold() {
            return lucky_gold;
        }

        public void setLucky_gold(ArrayList<GoldModel> lucky_gold) {
            this.lucky_gold = lucky_gold;
        }

        public GoldModel getStage_gold() {
            return stage_gold;
        }

        public void setStage_gold(GoldModel stage_gold) {
            this.stage_gold = stage_gold;
        }

        /**
         * date is free text, and no format is imposed or checked here.
         */
        public String date;//日期
        public String uid;//用户id
        /**
         * gold is an int count here, while ActionModel.gold is a String.
         */
        public int gold;
        /**
         * goal, init_step, total_step, last_step and step are independent ints: nothing here
         * derives one from another or keeps step at or below goal.
         */
        public int goal;
        public int init_step;
        public int total_step;
        /**
         * money is a float, so an amount such as 0.1 is held as the nearest float value rather
         * than exactly.
         */
        public float money;
        public int last_step;
        public int step;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getGoal() {
            return goal;
        }

        public void setGoal(int goal) {
            this.goal = goal;
        }

        public int getInit_step() {
            return init_step;
        }

        public void setInit_step(int init_step) {
            this.init_step = init_step;
        }

        public int getTotal_step() {
            return total_step;
        }

        public void setTotal_step(int total_step) {
            this.total_step = total_step;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getLast_step() {
            return last_step;
        }

        public void setLast_step(int last_step) {
            this.last_step = last_step;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }
}
