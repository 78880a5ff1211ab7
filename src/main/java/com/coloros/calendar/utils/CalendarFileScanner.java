/*
 * Recursively walks a directory tree and collects each file whose name ends in ".ics" or ".vcs"
 * into a list, recording its name, absolute path and a rounded size label. The list is an instance
 * field, so every recursive call appends to the same list and the top call returns it. Because
 * nothing clears it, repeated scans on one scanner instance accumulate their results.
 */
package com.coloros.calendar.utils;

import app.importer.ImportFileInfo;
import log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过递归遍历文件的方式来扫描存储卡里的日历相关文件
 */
public class CalendarFileScanner {


    /**
     * Shared by all recursive calls and all scans on this instance; callers get this same list
     * back.
     */
    public List<ImportFileInfo> list = new ArrayList<ImportFileInfo>();

    /**
     * 递归扫描目录下的 .ics 和 .vcs 文件
     *
     * @param f 传入的文件目录
     * @return list 返回符合条件的list
     */
    public List<ImportFileInfo> scanCalendarFiles(File f) {
        // A null, missing or non-directory argument returns the list as it already stands, with
        // nothing added.
        if (f != null && f.exists() && f.isDirectory()) {

            Logger2.logDebug("file:" + f.getName() + "--canRead =" + f.canRead());
            // listFiles returns null when the directory cannot be listed, in which case this level
            // adds nothing.
            File[] files = f.listFiles();
            if (files != null) {
                try {
                    if (files.length > 0) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                if (file.isDirectory()) {
                                    // The return value is ignored because the recursive call adds
                                    // straight into the shared field.
                                    scanCalendarFiles(file);
                                }
                            } else {
                                // The suffix match is case-sensitive, so a name like "a.ICS" is
                                // not collected.
                                if (file.getName().endsWith(".ics") || file.getName().endsWith(".vcs")) {
                                    long fileSize = file.length();
                                    String showSize = "";
                                    // Integer division truncates the size label: 1024 bytes gives
                                    // "1024B", 1536 gives "1KB", and 3,000,000 gives "2MB".
                                    if (fileSize <= 1024) {
                                        showSize = fileSize + "B";
                                    } else if (fileSize > 1024 && fileSize <= 1024 * 1024) {
                                        showSize = fileSize / 1024 + "KB";
                                    } else {
                                        showSize = fileSize / (1024 * 1024) + "MB";
                                    }
                                    ImportFileInfo info = new ImportFileInfo();
                                    info.setType(showSize);
                                    info.setName(file.getName());
                                    info.setPath(file.getAbsolutePath());
                                    list.add(info);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the rest of this directory's loop, but entries already
                    // added stay in the list.
                    Logger2.logError("scanFileCvs exception =" + e.getMessage());
                }
            }
        }
        return list;
    }

}
