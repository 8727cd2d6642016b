/*
 * Serializable holder for one file's row state. name, path and the File are used for showing,
 * opening and sharing; fileFirstLetter drives name sort and its headers; pathTime, in
 * milliseconds, gives the shown time and the time sort; choise holds the tick in choice mode.
 */
package com.calretra.bean;

import java.io.File;
import java.io.Serializable;

/**
 * One file of the user's reader folder, as the file list shows it.
 */
public class CalreTraDataBean implements Serializable {
    /**
     * The row's tick in choice mode; CalreTraAdapter copies it into the check box on each bind.
     */
    private boolean choise;
    private String name;
    private String path;
    /**
     * File is Serializable too, so the whole bean can travel as an intent extra, as
     * CalreTraOpenFailActivity reads it.
     */
    private File calreTra;
    private String fileFirstLetter;
    private long pathTime;

    public boolean isChoise() {
        return choise;
    }

    public void setChoise(boolean choise) {
        this.choise = choise;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getCalreTra() {
        return calreTra;
    }

    public void setCalreTra(File calreTra) {
        this.calreTra = calreTra;
    }

    public String getFileFirstLetter() {
        return fileFirstLetter;
    }

    public void setFileFirstLetter(String fileFirstLetter) {
        this.fileFirstLetter = fileFirstLetter;
    }

    public long getPathTime() {
        return pathTime;
    }

    public void setPathTime(long pathTime) {
        this.pathTime = pathTime;
    }
}
