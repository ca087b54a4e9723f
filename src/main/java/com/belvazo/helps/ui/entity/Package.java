package com.belvazo.helps.ui.entity;

/**
 * Description: 安装包，与音频一样有选中、文件和类型，type 为 1 或 2 时是广告行
 */
public class Package extends Music
{
}
