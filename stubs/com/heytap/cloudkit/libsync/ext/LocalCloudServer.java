// Stands in for the maker's cloud sync server that the cloud kit SDK talks to, which is not rebuilt
// here: a small store on this machine, one file per server environment, that keeps the records it is
// sent per account, module and zone (a new version on every write, status 1 once deleted) and returns
// them on recovery.
package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LocalCloudServer {
    private final File file;
    private final JSONObject spaces;

    LocalCloudServer(File file) {
        this.file = file;
        JSONObject read = new JSONObject();
        if (file.exists()) {
            try {
                read = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                read = new JSONObject();
            }
        }
        spaces = read;
    }

    synchronized List<CloudBackupResponseRecord> backup(String space, List<CloudMetaDataRecord> records)
            throws IOException, JSONException {
        JSONObject stored = spaces.optJSONObject(space);
        if (stored == null) {
            stored = new JSONObject();
            spaces.put(space, stored);
        }
        List<CloudBackupResponseRecord> accepted = new ArrayList<>();
        for (CloudMetaDataRecord record : records) {
            JSONObject old = stored.optJSONObject(record.getSysRecordId());
            long version = (old == null ? 0 : old.getLong("sysVersion")) + 1;
            String operator = record.getOperatorType();
            boolean deleted = "deleteAndReplace".equals(operator) || "recycleAndReplace".equals(operator);
            JSONObject row = new JSONObject();
            row.put("sysRecordId", record.getSysRecordId());
            row.put("sysVersion", version);
            row.put("sysProtocolVersion", record.getSysProtocolVersion());
            row.put("sysRecordType", record.getSysRecordType());
            row.put("sysDataType", record.getSysDataType());
            row.put("sysStatus", deleted ? 1 : 0);
            row.put("fields", record.getFields());
            stored.put(record.getSysRecordId(), row);
            accepted.add(new CloudBackupResponseRecord(record.getSysRecordId(), version, operator));
        }
        Files.write(file.toPath(), spaces.toString().getBytes(StandardCharsets.UTF_8));
        return accepted;
    }

    synchronized List<CloudMetaDataRecord> recover(String space) throws JSONException {
        List<CloudMetaDataRecord> records = new ArrayList<>();
        JSONObject stored = spaces.optJSONObject(space);
        if (stored == null) {
            return records;
        }
        for (Iterator<String> ids = stored.keys(); ids.hasNext(); ) {
            JSONObject row = stored.getJSONObject(ids.next());
            CloudMetaDataRecord record = new CloudMetaDataRecord();
            record.setSysRecordId(row.getString("sysRecordId"));
            record.setSysVersion(row.getLong("sysVersion"));
            record.setSysProtocolVersion(row.optInt("sysProtocolVersion"));
            record.setSysRecordType(row.optString("sysRecordType", null));
            record.setSysDataType(row.optInt("sysDataType"));
            record.setSysStatus(row.getInt("sysStatus"));
            record.setFields(row.optString("fields", null));
            records.add(record);
        }
        return records;
    }
}
