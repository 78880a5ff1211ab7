// Stands in for the cloud kit SDK's CloudSliceRuleController (com.heytap.cloudkit): how a chunk of an upload
// splits into blocks, and which files are small enough to go in one request (the slice rule the server last
// gave under the file's rule id, else 4 MiB).
package com.heytap.cloudkit.libsync.io.slicerule;

import com.heytap.cloudkit.libcommon.db.io.CloudSliceRule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudSliceRuleController {
    private static final long SMALL_FILE_THRESHOLD = 4L * 1024 * 1024;
    private static final Map<String, CloudSliceRule> RULES = new ConcurrentHashMap<>();

    private CloudSliceRuleController() {
    }

    /** Whether a file goes whole in one request rather than in slices. */
    public static boolean isSmallFile(String sliceRuleId, long fileSize) {
        CloudSliceRule rule = sliceRuleId == null ? null : RULES.get(sliceRuleId);
        return fileSize <= (rule == null ? SMALL_FILE_THRESHOLD : rule.getSmallFileThreshold());
    }

    public static void saveSliceRule(CloudSliceRule sliceRule) {
        RULES.put(sliceRule.getRuleId(), sliceRule);
    }

    /** The blocks of blockSize that cover chunkSize bytes, the last one shorter. */
    public static int getSliceCount(long chunkSize, long blockSize) {
        return (int) ((chunkSize + blockSize - 1) / blockSize);
    }

    /** A block's length: blockSize, and the rest of the chunk for the last one. */
    public static long getChunkSize(boolean isLastBlock, long blockSize, int blockCount, long chunkSize) {
        return isLastBlock ? chunkSize - blockSize * (blockCount - 1) : blockSize;
    }
}
