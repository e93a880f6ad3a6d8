package com.selmerex.android.model;

/**
 * Eight independent counters, all starting at 0. The fields are package-private, so code in the
 * same package can change them without the setters.
 */
public class Metrics {

    int countC;
    int countB;
    int countA;
    int countD;
    int countE;
    int countF;
    int countG;
    int countH;

    public int getCountC() {
        return countC;
    }

    public void setCountC(int countC) {
        this.countC = countC;
    }

    public int getCountB() {
        return countB;
    }

    public void setCountB(int countB) {
        this.countB = countB;
    }

    public int getCountA() {
        return countA;
    }

    public void setCountA(int countA) {
        this.countA = countA;
    }

    public int getCountD() {
        return countD;
    }

    public void setCountD(int countD) {
        this.countD = countD;
    }

    public int getCountE() {
        return countE;
    }

    public void setCountE(int countE) {
        this.countE = countE;
    }

    public int getCountF() {
        return countF;
    }

    public void setCountF(int countF) {
        this.countF = countF;
    }

    public int getCountG() {
        return countG;
    }

    public void setCountG(int countG) {
        this.countG = countG;
    }

    public int getCountH() {
        return countH;
    }

    public void setCountH(int countH) {
        this.countH = countH;
    }
}
