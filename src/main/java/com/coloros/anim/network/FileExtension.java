/*
 * Classifies a file name by its suffix as JSON or ZIP. Each constant also supplies its own suffix
 * and a temporary form of that suffix.
 */
package com.coloros.anim.network;

import com.airbnb.lottie.utils.Logger;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    private FileExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }

    /**
     * Prefixes ".temp" to the suffix, so ZIP gives ".temp.zip".
     */
    public String tempExtension() {
        return ".temp" + extension;
    }

    /**
     * Returns the first constant whose suffix ends the name. Any other name, such as "a.txt", is
     * logged and treated as JSON.
     */
    public static FileExtension forFile(String filename) {
        for (FileExtension e : values()) {
            if (filename.endsWith(e.extension)) {
                return e;
            }
        }
        Logger.debug("Unable to find correct extension for " + filename);
        return JSON;
    }
}
