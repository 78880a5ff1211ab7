// Stands in for the cloud kit SDK's PrepareUploadRspData (com.heytap.cloudkit): the server's answer to
// prepareUpload (Gson): the file when the cloud already holds it, else the space set aside, with the
// container's route and slice rule.
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.heytap.cloudkit.libcommon.db.io.CloudSliceRule;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudApplySucFile;

@Keep
public class PrepareUploadRspData {
    public CloudApplySucFile existingFile;
    public CloudSpaceApply spaceApply;
    public JsonObject userRoute;
    public CloudSliceRule sliceRule;
}
