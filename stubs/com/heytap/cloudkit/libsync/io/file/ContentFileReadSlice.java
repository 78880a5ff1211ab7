// Stands in for the cloud kit SDK's ContentFileReadSlice (com.heytap.cloudkit): reads the slices of a file
// that a content provider opened.
package com.heytap.cloudkit.libsync.io.file;

import android.content.res.AssetFileDescriptor;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class ContentFileReadSlice implements IReadFileSlice {
    private final AssetFileDescriptor descriptor;
    private final FileInputStream stream;

    public ContentFileReadSlice(AssetFileDescriptor descriptor) throws IOException {
        this.descriptor = descriptor;
        this.stream = descriptor.createInputStream();
    }

    @Override
    public void readFileSlice(long offset, byte[] buffer) throws IOException {
        FileChannel channel = stream.getChannel();
        ByteBuffer target = ByteBuffer.wrap(buffer);
        long position = descriptor.getStartOffset() + offset;
        while (target.hasRemaining()) {
            int read = channel.read(target, position);
            if (read < 0) {
                throw new EOFException("slice past the end of the file");
            }
            position += read;
        }
    }

    @Override
    public void close() throws IOException {
        stream.close();
        descriptor.close();
    }
}
