/*
 * Stand-in for the quick-app card engine's API (org.hapjs.card.api): a card that the engine renders.
 * No quick-app engine is installed here, so no card is ever created.
 */
package org.hapjs.card.api;

import android.view.View;

public interface Card {
    View getView();

    void load(String url);

    void destroy();
}
