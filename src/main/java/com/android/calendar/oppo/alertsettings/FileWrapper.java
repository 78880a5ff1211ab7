/*
 * A File subclass that also carries a numeric type for its path, plus a label, a view type with a
 * count, and a flag value, all fixed at construction. Every constructor calls the matching File
 * constructor first and then sets mType, so the path is known before any lookup. The type comes
 * from the no-argument innerGetType(), which checks for a directory and then asks FileTypeUtils,
 * or from innerGetType(int), which maps a value the caller passes in. The overridden
 * getAbsoluteFile, getCanonicalFile, getParentFile and listFiles methods build new wrappers from
 * paths alone. Those wrappers get their type worked out again, and their label, view type, count
 * and flag are left at 0. The static getName and indexOfLastSeparator split a path on either a
 * forward slash or a backslash.
 */
package com.android.calendar.oppo.alertsettings;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

import fileutil.FileTypeUtils;

public class FileWrapper extends File {
    private static final char UNIX_SEPARATOR = '/';
    private static final char WINDOWS_SEPARATOR = '\\';
    /**
     * Set only by the (pathname, type, cShot) constructor; every other constructor leaves it at 0.
     */
    private int mIsCShot;
    private int mLable;
    /**
     * Either the directory value 2 or whatever FileTypeUtils returns for the absolute path, or 64
     * when innerGetType(int) is given 16.
     */
    private int mType;
    private byte mViewType;
    private int mViewTypeNum;

    public FileWrapper(String path, int lable, byte viewType, int viewTypeNum) {
        super(path);
        this.mLable = lable;
        this.mViewType = viewType;
        this.mViewTypeNum = viewTypeNum;
        innerGetType();
    }

    public FileWrapper(String pathname, byte viewType, int viewTypeNum) {
        super(pathname);
        this.mViewType = viewType;
        this.mViewTypeNum = viewTypeNum;
        innerGetType();
    }

    /**
     * Takes the last segment of the absolute path, so "/sdcard/Music/a.mp3" gives "a.mp3".
     */
    public String getBaseNameWithExt() {
        return getName(getAbsolutePath());
    }

    public int getCShot() {
        return this.mIsCShot;
    }

    public int getLable() {
        return this.mLable;
    }

    public int getType() {
        return this.mType;
    }

    public byte getViewType() {
        return this.mViewType;
    }

    public int getViewTypeNum() {
        return this.mViewTypeNum;
    }

    private void innerGetType() {
        // isDirectory() reads the file system, so a path that does not exist yet counts as a file
        // and FileTypeUtils decides its type.
        this.mType = isDirectory() ? 2 : FileTypeUtils.getFileType(getAbsolutePath());
    }

    /**
     * With no separator, indexOfLastSeparator returns -1 and substring(0) returns the whole
     * string, so "song.ogg" stays "song.ogg" and "C:\\x\\y.ogg" gives "y.ogg".
     */
    public static String getName(String filename) {
        return filename == null ? null : filename.substring(indexOfLastSeparator(filename) + 1);
    }

    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        // Math.max picks whichever separator comes later, so "a/b\\c" gives 3. It returns -1 when
        // neither separator is present.
        return Math.max(filename.lastIndexOf(UNIX_SEPARATOR), filename.lastIndexOf(WINDOWS_SEPARATOR));
    }

    private void innerGetCShot(int isCShot) {
        this.mIsCShot = isCShot;
    }

    public FileWrapper(String pathname, int type) {
        super(pathname);
        innerGetType(type);
    }

    public FileWrapper(String pathname, int type, int cShot) {
        super(pathname);
        innerGetType(type);
        innerGetCShot(cShot);
    }

    /**
     * Traced by value: 1, 2, 3 and 4 all end in a FileTypeUtils lookup with no directory check,
     * and 16 sets 64. Any other value gives 2 for a directory and a FileTypeUtils lookup for
     * anything else.
     */
    private void innerGetType(int type) {
        if (type != 1) {
            int type2 = 2;
            if (type != 2) {
                if (type == 3) {
                    this.mType = FileTypeUtils.getFileType(getAbsolutePath());
                    return;
                } else if (type != 4) {
                    if (type != 16) {
                        if (!isDirectory()) {
                            type2 = FileTypeUtils.getFileType(getAbsolutePath());
                        }
                        this.mType = type2;
                        return;
                    }
                    this.mType = 64;
                    return;
                } else {
                    this.mType = FileTypeUtils.getFileType(getAbsolutePath());
                    return;
                }
            }
        }
        this.mType = FileTypeUtils.getFileType(getAbsolutePath());
    }

    public FileWrapper(String pathname) {
        super(pathname);
        innerGetType();
    }

    public FileWrapper(File dir, String name) {
        super(dir, name);
        innerGetType();
    }

    public FileWrapper(String parent, String child) {
        super(parent, child);
        innerGetType();
    }

    /**
     * Only the absolute path is copied, so a FileWrapper passed in loses its label, view type,
     * count and flag.
     */
    public FileWrapper(File file) {
        this(file.getAbsolutePath());
    }

    @Override
    public FileWrapper getAbsoluteFile() {
        // The single-path constructor works out the type again instead of copying this wrapper's
        // fields.
        return new FileWrapper(getAbsolutePath());
    }

    @Override
    public FileWrapper getCanonicalFile() throws IOException {
        return new FileWrapper(getCanonicalPath());
    }

    @Override
    public FileWrapper getParentFile() {
        String parent = getParent();
        if (parent == null) {
            return null;
        }
        return new FileWrapper(parent);
    }

    @Override
    public FileWrapper[] listFiles() {
        // When list() returns null, for example because the path is not a directory, null is
        // passed straight back instead of an empty array.
        String[] filenames = list();
        if (filenames == null) {
            return null;
        }
        int count = filenames.length;
        FileWrapper[] files = new FileWrapper[count];
        for (int i = 0; i < count; i++) {
            files[i] = new FileWrapper(this, filenames[i]);
        }
        return files;
    }

    @Override
    public FileWrapper[] listFiles(FilenameFilter filter) {
        String[] filenames = list();
        if (filenames == null) {
            return null;
        }
        ArrayList<FileWrapper> files = new ArrayList<>();
        for (int i = 0; i < filenames.length; i++) {
            // A null filter accepts every name. The name is checked before a wrapper is built, so
            // rejected entries cost no type lookup.
            if (filter == null || filter.accept(this, filenames[i])) {
                files.add(new FileWrapper(this, filenames[i]));
            }
        }
        return (FileWrapper[]) files.toArray(new FileWrapper[files.size()]);
    }

    @Override
    public FileWrapper[] listFiles(FileFilter filter) {
        String[] filenames = list();
        if (filenames == null) {
            return null;
        }
        ArrayList<FileWrapper> files = new ArrayList<>();
        for (int i = 0; i < filenames.length; i++) {
            // This FileFilter needs a File, so every entry is wrapped, and its type looked up,
            // before the filter sees it.
            FileWrapper f = new FileWrapper(this, filenames[i]);
            if (filter == null || filter.accept(f)) {
                files.add(f);
            }
        }
        return (FileWrapper[]) files.toArray(new FileWrapper[files.size()]);
    }
}
