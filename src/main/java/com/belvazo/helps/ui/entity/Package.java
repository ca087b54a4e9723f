package com.belvazo.helps.ui.entity;

import java.io.File;

/**
 * Description: 安装包，type 为 1 或 2 时是广告行
 */
public class Package
{
    private boolean                   check;
    private File                      file;
    private int                       type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
