/*
 * Stand-in for the card subscribe service of the launcher and assistant screen app (package
 * com.coloros.assistantscreen, bound with the action oplus.intent.action.assistantscreen.card.subseribe),
 * another program. An app asks it through a Messenger to put one of its cards on the launcher
 * (subscribeType 2) or the assistant screen (1); the message's data names the app (astPkg), the
 * asking activity (astActivity) and the app's card type (cardType). The host takes a card that the
 * app has registered: it answers 20000 to replyTo, then places a new card of that type (the next
 * index of its seedling service) and tells the app's seedling card provider, with onCardCreate. The
 * card types that an app registers (their seedling service and provider) are handed to addCard.
 */
package com.coloros.assistantscreen;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CardSubscribeService extends Service {
    public static final String ACTION = "oplus.intent.action.assistantscreen.card.subseribe";
    private static final String TAG = "CardSubscribeService";
    private static final int SUCCESS = 20000;

    /** "package/card type": the authority of the app's seedling card provider and the card's service id. */
    private final Map<String, String[]> cards = new HashMap<>();
    /** The cards placed so far, by service id. */
    private final Map<String, Integer> placed = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), this::subscribe);
    private final Messenger messenger = new Messenger(handler);

    /** An app's card type, shown by the seedling service serviceId through the provider at authority. */
    public void addCard(String packageName, String cardType, String authority, String serviceId) {
        cards.put(packageName + "/" + cardType, new String[]{authority, serviceId});
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private boolean subscribe(Message msg) {
        Bundle data = msg.getData();
        String cardType = data.getString("cardType");
        String[] card = cards.get(data.getString("astPkg") + "/" + cardType);
        if (card == null || msg.replyTo == null) {
            Log.w(TAG, "no card " + cardType + " of " + data.getString("astPkg"));
            return true;
        }
        try {
            msg.replyTo.send(Message.obtain(null, SUCCESS));
        } catch (RemoteException e) {
            Log.w(TAG, "subscriber gone", e);
            return true;
        }
        int index = placed.merge(card[1], 1, Integer::sum);
        Bundle created = new Bundle();
        created.putString("seedlingCardId", card[1] + "&" + cardType + "&" + index);
        handler.post(() -> getContentResolver().call(Uri.parse("content://" + card[0]), "onCardCreate", null, created));
        return true;
    }
}
