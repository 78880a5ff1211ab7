package app.calendar.share;

import android.content.Context;

import com.coloros.calendar.foundation.networklib.sharenet.bean.BizResult;
import com.coloros.calendar.foundation.networklib.sharenet.interfaces.BizCallBack;

import callback.ResultCallback;

/**
 * sendShareRequest reports through a BizResult of Void, so a result carries no payload. Binding
 * needs a Context, while unbinding needs only the local account string.
 */
public interface ShareApi {
    /**
     * 初始化共享
     *
     * @param context Context
     */
    void initShare(Context context);

    /**
     * 发送共享请求
     *
     * @param context  调用方上下文
     * @param jsonInfo 请求内容
     * @param callBack 回调
     */
    void sendShareRequest(Context context, String jsonInfo, final BizCallBack<BizResult<Void>> callBack);

    /**
     * 刷新共享状态
     */
    void refreshShareState();

    /**
     * 绑定账户
     *
     * @param context  调用方上下文
     * @param callback 回调
     */
    void bindAccount(Context context, ResultCallback callback);

    /**
     * 解除绑定
     *
     * @param localAccount 本地账户
     * @param callback     回调
     */
    void unbindAccount(String localAccount, ResultCallback callback);
}
