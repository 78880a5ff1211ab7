/*
 * Alternate view holder for the same card model. It places the card view inside a ShadowCardView
 * with rounded clipping whose radius comes from R.dimen.dp_16. Its bind only attaches the card
 * view and styles the two text views, and it sets no click listeners and no popup.
 */
package com.android.calendar.ui.main.calendar.month.banner;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel;
import com.android.calendar.ui.main.calendar.view.ShadowCardView;
import com.coloros.calendar.utils.AccessibilityHelper;
import com.garberex.appcompat.recyclerview.COUIBaseViewHolder;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

import app.util.TextSizeUtils;

import log.Logger2;

public class ShadowServiceCardViewHolder extends COUIBaseViewHolder<MonthInternetServiceItemViewModel> {

    public ShadowCardView container;
    public COUITextView subServicesView;
    public COUITextView moreSubServicesView;

    @SuppressLint("ClickableViewAccessibility")
    public ShadowServiceCardViewHolder(View itemView) {
        super(itemView);
        container = (ShadowCardView) itemView.findViewById(R.id.container);
        subServicesView = itemView.findViewById(R.id.month_sub_services);
        moreSubServicesView = itemView.findViewById(R.id.month_more_sub_services);
        // The outline is computed from the container's current size each time it is requested, so
        // it follows resizes. clipToOutline makes the children, including the card view, respect
        // the rounded corners.
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0,
                        container.getWidth(),
                        container.getHeight(),
                        itemView.getResources().getDimension(R.dimen.dp_16)
                );
            }
        };
        container.setClipToOutline(true);
        container.setOutlineProvider(viewOutlineProvider);
    }

    @Override
    public void bind(MonthInternetServiceItemViewModel viewModel, int position) {
        Logger2.info("RecommendServiceShadowCardViewHolder", position + "");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // Full-size LinearLayout params are set on the card view before it is handed over,
        // replacing whatever params it kept from a previous parent.
        viewModel.getCardItem().getCardView().setLayoutParams(lp);
        container.setCardView(viewModel.getCardItem().getCardView());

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

        // Accessibility services announce both text views as buttons.
        AccessibilityHelper.setTypeDescription(subServicesView, Button.class.getName());
        AccessibilityHelper.setTypeDescription(moreSubServicesView, Button.class.getName());
    }

}
