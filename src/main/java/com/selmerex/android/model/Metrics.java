/*
 * Mutable set of eight counters, a click count and an index for each of order source, print
 * result, user and express type. The field letters do not follow getter order:
 * getOrderSourceClicks reads countC and getPrintResultClicks reads countA. Access each pair
 * through its getter and setter names.
 */
package com.selmerex.android.model;

public class Metrics {

    /**
     * Package-private, so same-package code can bypass the setters.
     */
    int countC;
    int countB;
    int countA;
    int countD;
    int countE;
    int countF;
    int countG;
    int countH;

    public int getOrderSourceClicks() {
        return countC;
    }

    public void setOrderSourceClicks(int countC) {
        this.countC = countC;
    }

    public int getOrderSourceIndex() {
        return countB;
    }

    public void setOrderSourceIndex(int countB) {
        this.countB = countB;
    }

    public int getPrintResultClicks() {
        return countA;
    }

    public void setPrintResultClicks(int countA) {
        this.countA = countA;
    }

    public int getPrintResultIndex() {
        return countD;
    }

    public void setPrintResultIndex(int countD) {
        this.countD = countD;
    }

    public int getUserClicks() {
        return countE;
    }

    public void setUserClicks(int countE) {
        this.countE = countE;
    }

    public int getUserIndex() {
        return countF;
    }

    public void setUserIndex(int countF) {
        this.countF = countF;
    }

    public int getExpressTypeClicks() {
        return countG;
    }

    public void setExpressTypeClicks(int countG) {
        this.countG = countG;
    }

    public int getExpressTypeIndex() {
        return countH;
    }

    public void setExpressTypeIndex(int countH) {
        this.countH = countH;
    }
}
