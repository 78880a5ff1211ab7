package com.oplus.travelengine;

import android.os.IInterface;

/**
 * AIDL listener that the car service is handed for IM navigation messages; the SDK only passes it on.
 */
public interface IImNaviMessageListener extends IInterface {
}
