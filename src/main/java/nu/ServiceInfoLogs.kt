package nu

import com.garsatia.server.content.recommendlist.ServiceInfo

/** The service for a log line: every field that the decision reads. */
fun ServiceInfo.print(): String = "[serviceId=$serviceId, instanceId=$serviceInstanceId, multi=$isSupportMultiInstance, " +
    "sizes=$supportCardSizes, entrance=$supportEntrance, score=$score, timeStamp=$timeStamp, sceneId=$sceneId, " +
    "useTemplate=$useTemplate, serviceType=$serviceType, versionCode=$versionCode]"

/** The service in short, for lists: "serviceId&instanceId;". */
fun ServiceInfo.toBriefString(): String = "$serviceId&$serviceInstanceId;"
