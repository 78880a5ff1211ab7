/*
 * Binds calendar account items into the single-choice list that SelectionAdapter draws, with one
 * radio button per row. The base class receives no string list or summary, so row count and row
 * data come from mAccounts instead. The base getView still reads the checked flags from boolArray,
 * then calls the bindViewHolder override below for the title and bottom summary. Local accounts
 * show only their display name. Other accounts also show their account details beneath the name.
 */
package com.android.calendar.oppo.selection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.calendar.oppo.utils.AccountTypeHelper;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.utils.OPlusCalendarUtils;
import com.oplus.calendar.R;

import java.util.ArrayList;

import log.Logger2;

public class AccountSelectionAdapter extends SelectionAdapter {
    public ArrayList<OPlusCalendarUtils.CalendarItem> mAccounts;

    public AccountSelectionAdapter(Context context, ArrayList<OPlusCalendarUtils.CalendarItem> accounts, boolean[] boolArray, int selectedIndex) {
        // Mode 1 is the radio-button single-choice mode. Repeat style 0 makes the base getView
        // inflate the plain single-selection layout, not the repeat layout.
        super(context, null, null, boolArray, null, 1, 0, selectedIndex);
        this.mAccounts = accounts;
    }

    @Override
    public void bindViewHolder(SingleHolder holder, int position) {
        // getCount follows mAccounts, so this guard stops binding any row past the end of the
        // account list.
        if (position >= getCount()) {
            return;
        }
        OPlusCalendarUtils.CalendarItem ci = (OPlusCalendarUtils.CalendarItem) getItem(position);
        if (ci == null) {
            Logger2.warn("AccountSelectionAdapter", "bindSingleSelectionView, No Item at position: " + position);
            return;
        }
        String displayName = ci.getDisplayName();
        holder.title.setText(displayName);
        TextView bottomSummaryTv = holder.bottomSummary;
        String accountName = ci.getAccountName();
        String accountType = ci.getAccountType();
        String ownerAccount = ci.getOwnerAccount();
        // Local accounts hide the bottom summary and return early, leaving only the title.
        if (OPlusCalendarCustomization.Accounts.isLocalAccount(accountName, accountType)) {
            bottomSummaryTv.setVisibility(View.GONE);
            return;
        }
        String accountTypeLabel = AccountTypeHelper.getInstance(this.mContext).getDisplayLabel(accountType);
        // If the owner account is empty or differs from the display name, the summary shows the
        // account name, the separator string and the type label. If the owner equals the display
        // name, only the type label is shown, so the name does not appear twice.
        if (TextUtils.isEmpty(ownerAccount) || !ownerAccount.equals(displayName)) {
            bottomSummaryTv.setText(accountName + this.mContext.getString(R.string.vertical_seperator) + accountTypeLabel);
            bottomSummaryTv.setVisibility(View.VISIBLE);
            return;
        }
        bottomSummaryTv.setText(accountTypeLabel);
        bottomSummaryTv.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        if (this.mAccounts != null) {
            return this.mAccounts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (this.mAccounts != null && position < this.mAccounts.size()) {
            return this.mAccounts.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, since accounts carry no id here.
        return (long) position;
    }
}
