/*
 * Builds the placeholder row shown under a day header when that day has no events. The constructor
 * fills a zero display colour on the event info with the theme's primary colour. Binding keeps the
 * holder, so refresh can lay the row out again later without a rebind. The layout switches between
 * a centred image with text and a left-aligned line with no image. It picks the line form when the
 * adapter currently holds any AgendaInfoItem.
 */
package com.android.calendar.agenda.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter2.AdapterItem;
import app.adapter2.BaseHeaderItem;
import app.agenda.BaseViewHolder;
import app.util.TextSizeUtils;

import com.android.calendar.agenda.adapter.AgendaAdapter;
import com.android.calendar.agenda.model.AgendaEventInfo;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.utils.ResourcesUtils;
import com.garberex.appcompat.R;
import com.garberex.appcompat.contextutil.COUIContextUtil;

import java.util.List;
import java.util.Objects;

public class AgendaNoEventItem
        extends BaseHeaderItem<AgendaNoEventItem.NoEventViewHolder, AgendaMonthHeaderItem> {

    public Context context;
    /**
     * Theme primary colour read at construction; getAttrColor falls back to 0 if the attribute is
     * absent.
     */
    public int color;
    public AgendaEventInfo eventInfo;
    /**
     * The last holder bound to this item; null until the first bind. onRecycle does not clear it.
     */
    public NoEventViewHolder holder;

    public AgendaNoEventItem(Context context, AgendaMonthHeaderItem headerItem,
            AgendaEventInfo eventInfo) {
        super(headerItem);
        this.eventInfo = eventInfo;
        this.context = context;
        color = COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary, 0);
        // This writes into the shared event info object, and only when its colour is still 0, so
        // an explicit calendar colour is kept.
        if (this.eventInfo.mCalendarDisplayColor == 0) {
            this.eventInfo.mCalendarDisplayColor = color;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        AgendaNoEventItem that = (AgendaNoEventItem) other;
        // Equality rests only on eventInfo's own equals; hashCode matches it.
        return Objects.equals(eventInfo, that.eventInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventInfo);
    }

    @Override
    public int getViewType() {
        // The layout id comes from the calendar's R, not from the appcompat R imported above.
        return com.oplus.calendar.R.layout.fragment_agenda_list_item_today;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindItemWithPayloads(AgendaAdapter<AdapterItem> adapter, NoEventViewHolder holder, int position,
        List<Object> payloads) {
        // Stored before laying out so later refresh calls reach this same holder.
        this.holder = holder;
        this.holder.updateLayout(adapter);
    }


    @Override
    public NoEventViewHolder createViewHolder(View viewItem, AgendaAdapter<AdapterItem> adapter) {
        return new NoEventViewHolder(viewItem, adapter);
    }

    /**
     * Does nothing before the first bind, since holder is still null then.
     */
    public void refresh(AgendaAdapter agendaAdapter) {
        if (this.holder != null){
            this.holder.updateLayout(agendaAdapter);
        }
    }

    public static final class NoEventViewHolder extends BaseViewHolder {

        public final ImageView noEventImage;
        public final TextView noEventText;

        public NoEventViewHolder(View itemView, AgendaAdapter adapter) {
            super(itemView, adapter);
            noEventImage = itemView.findViewById(com.oplus.calendar.R.id.no_event_img);
            noEventText = itemView.findViewById(com.oplus.calendar.R.id.tv_no_event);
            // Text size is set once at creation rather than on each bind.
            TextSizeUtils.setScaledTextSize(CustomBaseApplication.getApplication(),
                com.oplus.calendar.R.dimen.sp_14, noEventText, null);
        }


        @Override
        public void onRecycle() {

        }

        public void updateLayout(AgendaAdapter agendaAdapter) {
            // With a null adapter this stays false, giving the centred image layout.
            boolean showTextAtTop = false;

            if (agendaAdapter != null) {
                // 遍历adapter中的items，检查是否有AgendaInfoItem
                for (Object item : agendaAdapter.getItems()) {
                    if (item instanceof AgendaInfoItem) {
                        // 如果找到AgendaInfoItem类型，则需要将文字放在顶部
                        showTextAtTop = true;
                        break;
                    }
                }
            }

            // 获取noEventText的布局参数
            ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) noEventText.getLayoutParams();

            // 如果showTextAtTop为true，则设置文字放在顶部，noEventImage不显示
            if (showTextAtTop) {
                noEventImage.setVisibility(View.GONE);
                noEventText.setGravity(Gravity.START); // 左对齐
                // 设置margin
                layoutParams.topMargin = ResourcesUtils.getDimensionPixelOffset(
                    com.oplus.calendar.R.dimen.dp_4);
                // 32dp start margin and 4dp top margin in the compact form, against 0 start and
                // 25dp top when centred.
                layoutParams.setMarginStart(ResourcesUtils.getDimensionPixelOffset(
                    com.oplus.calendar.R.dimen.dp_32));
            } else {
                // 如果不需要文字放在顶部，则显示noEventImage并设置合适的布局和位置
                noEventImage.setVisibility(View.VISIBLE);
                noEventText.setGravity(Gravity.CENTER);
                layoutParams.topMargin = ResourcesUtils.getDimensionPixelOffset(
                    com.oplus.calendar.R.dimen.dp_25);
                layoutParams.setMarginStart(0);
            }

            // 将修改后的layoutParams设置给noEventText
            noEventText.setLayoutParams(layoutParams);
        }
    }
}
