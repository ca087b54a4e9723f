/*
 * Holds one File and whether it is selected; check starts false and file stays null until setFile
 * is called.
 */
package com.belvazo.helps.ui.entity;

import java.io.File;

/**
 * Description: 视频
 */
public class Video
{
    private boolean                   check;
    private File                      file;

    public File getFile() {
        return file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
