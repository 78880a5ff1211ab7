/*
 * View holder for a card whose content view comes from the view model's card item. bind moves that
 * view into this holder's container and wires the card click, the long press and two text buttons
 * to the view model; a card click also reports tracking URLs. A long press builds a three-item
 * popup whose indices map to the same view model actions as the buttons. popupWindow stays
 * non-null from showPopupWindow until its dismiss listener runs clearPopupWindow, and the host is
 * told through onPopupShown and onPopupDismissed.
 */
package com.android.calendar.ui.main.calendar.month.banner;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.calendar.ui.main.calendar.month.ReplaceMonitorHelper;
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel;
import com.android.calendar.ui.widget.CustomRoundLinearLayout;
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse;
import com.coloros.calendar.utils.AccessibilityHelper;
import com.coloros.calendar.utils.ResourcesUtils;
import com.garberex.appcompat.poplist.COUIPopupListWindow;
import com.garberex.appcompat.poplist.PopupListItem;
import com.garberex.appcompat.recyclerview.COUIBaseViewHolder;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

import app.util.TextSizeUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import log.Logger2;

public class ServiceCardViewHolder extends COUIBaseViewHolder<MonthInternetServiceItemViewModel> {

    /**
     * Non-null only while a popup is showing, which blocks a second popup until it is cleared.
     */
    public COUIPopupListWindow popupWindow;

    public final CustomRoundLinearLayout container;

    public final View anchorView;

    public COUITextView subServicesView;
    public COUITextView moreSubServicesView;

    /**
     * Host callbacks: one runs just before the popup shows, the other when it is dismissed.
     */
    public final Function0<Unit> onPopupShown;
    public final Function0<Unit> onPopupDismissed;

    @SuppressLint("ClickableViewAccessibility")
    public ServiceCardViewHolder(View itemView, Function0<Unit> showPopupWindow, Function0<Unit> clearPopupWindow) {
        super(itemView);
        container = (CustomRoundLinearLayout) itemView.findViewById(R.id.container);
        anchorView = itemView.findViewById(R.id.v_anchor);
        subServicesView = itemView.findViewById(R.id.month_sub_services);
        moreSubServicesView = itemView.findViewById(R.id.month_more_sub_services);

        onPopupShown = showPopupWindow;
        onPopupDismissed = clearPopupWindow;
    }

    @Override
    public void bind(MonthInternetServiceItemViewModel viewModel, int position) {

        View newCardView = viewModel.getCardItem().getCardView();
        Logger2.debug("RecommendServiceCardViewHolder", "position = " + position + " , newCardView = " + newCardView);
        // A view can have only one parent, so the card view is first detached from whatever
        // container held it, such as one from an earlier bind of a recycled holder.
        CustomRoundLinearLayout cardView = (CustomRoundLinearLayout) newCardView.getParent();

        if (cardView != null) {
            cardView.removeView(viewModel.getCardItem().getCardView());
        }
        container.removeAllViews();
        // The container's own layout params object is set to fill its parent and is then passed to
        // addView for the card view as well.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(newCardView, lp);
        container.requestLayout();

        // Listeners are set again on every bind because they capture this bind's view model and
        // position.
        container.setOnLongClickListener((view) -> onCardLongClick(viewModel, position, view));

        container.setOnCardClickCallback(() -> reportTrackUrls(viewModel));

        subServicesView.setOnClickListener((view -> onSubServicesClick(viewModel, position, view)));

        moreSubServicesView.setOnClickListener(((view -> onMoreServicesClick(viewModel, position, view))));

        AccessibilityHelper.setTypeDescription(subServicesView, Button.class.getName());
        AccessibilityHelper.setTypeDescription(moreSubServicesView, Button.class.getName());

        TextSizeUtils.setScaledTextSize(
                container.getContext(),
                R.dimen.sp_14,
                subServicesView,
                null
        );
        TextSizeUtils.setScaledTextSize(
                container.getContext(),
                R.dimen.sp_14,
                moreSubServicesView,
                null
        );
    }

    public static void onMoreServicesClick(MonthInternetServiceItemViewModel viewModel, int position, View view) {
        viewModel.subscribeMore(position);
    }

    public static void onSubServicesClick(MonthInternetServiceItemViewModel viewModel, int position, View view) {
        viewModel.subscribeWithAgreement(position);
    }

    public static Unit reportTrackUrls(MonthInternetServiceItemViewModel viewModel) {
        // If any link in the tracks chain is null, nothing is reported.
        if (viewModel.getNetCardModel() != null
                && viewModel.getNetCardModel().getTracksInfo() != null
                && viewModel.getNetCardModel().getTracksInfo().getTracks() != null
        ) {
            for (RecommendCardResponse.TrackItem trackItem : viewModel.getNetCardModel().getTracksInfo().getTracks()) {
                if (trackItem.getEvent() != null
                        && trackItem.getEvent().intValue() == 2
                        && trackItem.getUrls() != null
                ) {
                    // Track URLs with event type 2 are reported when the card is clicked
                    for (String url : trackItem.getUrls()) {
                        // Each URL goes to ReplaceMonitorHelper with a new IO-dispatched coroutine
                        // scope, and the helper's callback value is handed to sendMonitorUrl.
                        ReplaceMonitorHelper.replaceMonitor(
                                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                                url,
                                o -> sendMonitorUrl(o)

                        );
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit sendMonitorUrl(String monitorUrl) {
        // getOrNull yields null when no AdvertiseBridge is registered in Koin; the URL is then
        // dropped without any report.
        AdvertiseBridge advertiseBridge = (AdvertiseBridge) org.koin.java.KoinJavaComponent.getOrNull(AdvertiseBridge.class);
        if (advertiseBridge != null) {
            advertiseBridge.setAdvertiseFlag(monitorUrl, true);
        }
        return Unit.INSTANCE;
    }

    public final boolean onCardLongClick(MonthInternetServiceItemViewModel viewModel, int position, View view) {
        showPopupWindow(viewModel, position);
        // Returning true consumes the long press.
        return true;
    }

    public final void onPopupItemClick(MonthInternetServiceItemViewModel viewModel, int position, AdapterView<?> adapterView, View view, int i, long l) {
        popupWindow.dismiss();
        // Indices follow the order the items are added in showPopupWindow: 0 subscribes with
        // agreement, 1 subscribes to more, 2 closes the recommendation. Any other index only
        // dismisses.
        if (i == 0) {
            viewModel.subscribeWithAgreement(position);
        } else if (i == 1) {
            viewModel.subscribeMore(position);
        } else if (i == 2) {
            viewModel.closeRecommend(position);
        }
    }

    public final void clearPopupWindow() {
        // Dropping the reference lets the next long press build a fresh popup with the current
        // view model and position.
        onPopupDismissed.invoke();
        if (popupWindow != null) {
            popupWindow = null;
        }
    }

    public final void showPopupWindow(MonthInternetServiceItemViewModel viewModel, int position) {
        // A long press while a popup is open does nothing.
        if (popupWindow == null) {
            Logger2.info("RecommendServiceCardViewHolder", "showPopWindow => position = " + position);
            popupWindow = new COUIPopupListWindow(container.getContext());
            Resources resource = ResourcesUtils.getResources3();
            List<PopupListItem> items = new ArrayList<>();
            PopupListItem item0 = new PopupListItem(resource.getString(R.string.month_subtitle_subscribe), true);
            PopupListItem item1 = new PopupListItem(resource.getString(R.string.internet_subscription_popup_item_more_service), true);
            PopupListItem item2 = new PopupListItem(resource.getString(R.string.internet_subscription_popup_item_not_interested), true);
            // Order matters: these indices are what onPopupItemClick switches on.
            items.add(0, item0);
            items.add(1, item1);
            items.add(2, item2);
            popupWindow.setItemList(items);
            popupWindow.setDismissTouchOutside(true);
            popupWindow.setOnItemClickListener((adapterView, view, i, l) -> onPopupItemClick(viewModel, position, adapterView, view, i, l));
            // Touching outside dismisses the popup, and each dismissal runs clearPopupWindow.
            popupWindow.setOnDismissListener(() -> clearPopupWindow());

            // The host is notified before the popup appears, and the popup is anchored to
            // anchorView rather than to the card.
            onPopupShown.invoke();
            popupWindow.show(anchorView);
        }
    }

}
