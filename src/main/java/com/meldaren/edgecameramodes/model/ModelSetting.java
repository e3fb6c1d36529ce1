/*
 * Holds one list entry's state: a display name, an on/off flag, a mode, a showing mode, a position
 * and a numeric code. Callers set these through plain getters and setters. Implementing
 * Serializable lets instances be written with Java serialization; every field is a primitive or a
 * String.
 */
package com.meldaren.edgecameramodes.model;

import com.meldaren.edgecameramodes.R;

import java.io.Serializable;

public class ModelSetting implements Serializable{
    private String mName;
    private boolean mEnable;
    private int mMode;
    private int modeShowing;
    private int index;

    public int getShowing() {
        return modeShowing;
    }

    public void setShowing(int showing) {
        this.modeShowing = showing;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int mCodeNumber;
    /**
     * mMode, modeShowing, index and mCodeNumber keep Java's default of 0.
     */
    public ModelSetting() {
        mName = "unknow";
        mEnable = false;
    }

    /**
     * mEnable is left at false and the other int fields at 0. Only the name and the code are set.
     */
    public ModelSetting(String name, int codeNumber) {
        mName = name;
        mCodeNumber = codeNumber;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean isEnable) {
        this.mEnable = isEnable;
    }

    public int getmMode() {
        return mMode;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    public int getmCodeNumber() {
        return mCodeNumber;
    }

    public void setmCodeNumber(int codeNumber) {
        this.mCodeNumber = codeNumber;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * Returns the same drawable for every instance, whatever its name, code or mode.
     */
    public int getIcon(){
        return R.drawable.ic_launcher;
    }
}
