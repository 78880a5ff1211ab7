// Stands in for the cloud kit SDK's FileReadSlice (com.heytap.cloudkit): reads the slices of a plain file.
package com.heytap.cloudkit.libsync.io.file;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileReadSlice implements IReadFileSlice {
    private final RandomAccessFile file;

    public FileReadSlice(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public void readFileSlice(long offset, byte[] buffer) throws IOException {
        file.seek(offset);
        file.readFully(buffer);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
