/*
 * Feeds a RecyclerView where adapter position 0 is always the supplied header view and positions
 * 1..n map to mCities[0..n-1]. Each city row shows its name and GMT text. It shows its
 * first-letter initial only when it is the first city of its letter group and mShowInitials is
 * set. Groups are found by comparing each city's letter with the one before it, so cities sharing
 * a letter must sit next to each other. A click sends the list index (position minus one) and the
 * city id to the registered listener.
 */
package com.android.calendar.oppo.selection;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity;
import com.oplus.calendar.R;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View headerView;
    public List<CityEntity> mCities;
    public CityClickListener mListener;
    /**
     * Initials are shown by default. setShowInitials turns them off for every row.
     */
    public boolean mShowInitials = true;

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityName;
        public View dividerLine;
        public TextView gmtView;
        public TextView initialView;

        public CityViewHolder(View view) {
            super(view);
            this.cityName = (TextView) view.findViewById(R.id.list_title);
            this.initialView = (TextView) view.findViewById(R.id.index_name);
            this.gmtView = (TextView) view.findViewById(R.id.gmt);
            this.dividerLine = view.findViewById(R.id.divider_line);
            if (this.cityName != null) {
                this.cityName.setSingleLine();
                this.cityName.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (CityListAdapter.this.getItemCount() <= 1) {
                this.dividerLine.setVisibility(View.GONE);
            }
        }
    }

    public interface CityClickListener {
        void onCityClick(View view, int position, long cityId);
    }

    public CityListAdapter(View headerView, List<CityEntity> cities) {
        this.headerView = headerView;
        this.mCities = cities;
    }

    @Override
    public int getItemCount() {
        // The header is counted only when at least one city exists, so an empty or null list shows
        // nothing at all. For example, 3 cities give 4 items.
        return (this.mCities == null || this.mCities.size() == 0) ? 0 : this.mCities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 marks the header row and -2 marks a city row. onCreateViewHolder checks only for
        // -1.
        return position == 0 ? -1 : -2;
    }

    // Returns the first index of the given initial, or the start of the last smaller section
    public int findSectionPosition(int sectionId) {
        // j keeps the start of the latest group whose letter sorts before sectionId. It stays 0
        // when no such group is found.
        int j = 0;
        for (int i = 0; i < this.mCities.size(); i++) {
            boolean sectionStart;
            String currentCity = ((CityEntity) this.mCities.get(i)).getFirstLetter();
            // An empty or null first letter on any city reached before a match makes the whole
            // lookup return -1.
            if (currentCity == null || currentCity.equals("")) {
                return -1;
            }
            char firstChar = currentCity.toUpperCase().charAt(0);
            // Index 0 is never treated as a group start, so the first group can only be found
            // through an exact match.
            if (i <= 0) {
                sectionStart = false;
            } else {
                char prapreChar = ((CityEntity) this.mCities.get(i - 1)).getFirstLetter().toUpperCase().charAt(0);
                if (firstChar != prapreChar) {
                    sectionStart = true;
                } else {
                    sectionStart = false;
                }
            }
            // Example with letters A, A, B, D and sectionId 'C': i=2 (B) starts a group below C,
            // so j=2. D neither matches nor sorts lower. The loop ends with j=2, which is not the
            // last index, so 2 is returned.
            if (firstChar < sectionId && sectionStart) {
                j = i;
            }
            if (firstChar == sectionId) {
                return i;
            }
        }
        // A fallback that lands on the last city is turned into -1.
        if (j == this.mCities.size() - 1) {
            return -1;
        }
        return j;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, which needs no binding. City rows shift down by one.
        if (position > 0) {
            final int index = position - 1;
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            if (index < this.mCities.size()) {
                if (this.mShowInitials) {
                    // Each row runs a linear scan of the list, and the initial shows only where
                    // this row is the first index of its letter.
                    if (index == findSectionPosition(getFirstLetterChar(index))) {
                        cityViewHolder.initialView.setVisibility(View.VISIBLE);
                        cityViewHolder.initialView.setText(((CityEntity) this.mCities.get(index)).getFirstLetter());
                    } else {
                        cityViewHolder.initialView.setVisibility(View.GONE);
                    }
                } else {
                    cityViewHolder.initialView.setVisibility(View.GONE);
                }
                cityViewHolder.cityName.setText(((CityEntity) this.mCities.get(index)).getCityName());
                cityViewHolder.gmtView.setText(((CityEntity) this.mCities.get(index)).getGmt());
                // The click handler reads mListener when clicked, so a listener set after binding
                // still gets the event, along with the captured index.
                cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CityListAdapter.this.mListener != null) {
                            CityListAdapter.this.mListener.onCityClick(view, index, ((CityEntity) CityListAdapter.this.mCities.get(index)).getCityId());
                        }
                    }
                });
                return;
            }
            // A position with no matching city gets no data, and its divider is hidden.
            cityViewHolder.dividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            // The same header view instance is used for the header holder every time.
            return new HeaderViewHolder(this.headerView);
        }
        return new CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_initials_item, parent, false));
    }

    public int getFirstLetterChar(int position) {
        String firstLetter = ((CityEntity) this.mCities.get(position)).getFirstLetter();
        if (((CityEntity) this.mCities.get(position)) == null || TextUtils.isEmpty(firstLetter)) {
            return -1;
        }
        // Returns the first character as an int, which findSectionPosition compares against the
        // uppercased letters.
        return firstLetter.charAt(0);
    }

    public void setShowInitials(boolean show) {
        this.mShowInitials = show;
    }

    public void setListener(CityClickListener listener) {
        this.mListener = listener;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void setCities(List<CityEntity> cities) {
        // A new list is only taken when both the current and the new list are non-null. Otherwise
        // the call does nothing and no refresh happens.
        if (this.mCities != null && cities != null) {
            this.mCities = cities;
            notifyDataSetChanged();
        }
    }
}
