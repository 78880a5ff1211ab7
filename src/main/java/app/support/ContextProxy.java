package app.support;

import android.content.Context;
import com.oplus.os.IUserContext;

/**
 * What the card host hands the card SDK: its context, and the user context when it runs the SDK
 * for another user (null otherwise).
 */
public class ContextProxy {
    private final Context context;
    private final IUserContext userContext;

    public ContextProxy(Context context) {
        this(context, null);
    }

    public ContextProxy(Context context, IUserContext userContext) {
        this.context = context;
        this.userContext = userContext;
    }

    public Context getContext() {
        return context;
    }

    public IUserContext getUserContext() {
        return userContext;
    }

    /** The user that the host runs the SDK for; null when it runs for its own user. */
    public Integer getContextId() {
        return userContext != null ? userContext.getUserId() : null;
    }
}
