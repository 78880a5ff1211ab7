// Stands in for the cloud kit SDK's IReadFileSlice (com.heytap.cloudkit): reads a stretch of a file being
// uploaded, from a given offset, into a buffer.
package com.heytap.cloudkit.libsync.io.file;

import java.io.IOException;

public interface IReadFileSlice {
    void readFileSlice(long offset, byte[] buffer) throws IOException;

    void close() throws IOException;
}
