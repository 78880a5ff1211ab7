/*
 * Fills a details panel for a recognized service event. createView reads the event's numeric type
 * and hands it to one binder per kind: flight, train, hotel, film and credit, with loan reusing
 * the credit binder. Each binder inflates its own layout into the caller's parent, casts the
 * shared IBaseServiceInfo to the matching interface, and copies fields into TextViews found by id,
 * mostly writing text only when a value is present. Every timestamp becomes display text through
 * getDateString, in the event's time zone or in the device zone when none is given.
 */
package com.android.calendar.oppo.serviceevent;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.StringUtils;

import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.IBaseServiceInfo;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.ICredit;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.IFilm;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.IFlight;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.IHotel;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.ITrain;
import com.oplus.calendar.R;

import log.Logger2;

import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static helpers and constants, so there is no per-instance state, and each call works
 * entirely on the context, event and parent it is given.
 */
public class DetailsView {
    private static final boolean DEBUG = false;
    private static final String TAG = "DetailsView";

    /**
     * Shows a repayment-style event: a source line, the bank with its amount and unit, and a title
     * made from a label and the start date.
     */
    private static View bindCreditView(Context context, IBaseServiceInfo serviceInfo,
            ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout to the parent and returns the
        // parent, so v is the parent, and the findViewById lookups below search everything under
        // it.
        View v = LayoutInflater.from(context).inflate(R.layout.details_credit_loan_info_layout,
                    parent);

        // The cast throws ClassCastException if the object does not implement ICredit; createView
        // sends both type 5 and type 6 here.
        ICredit credit = (ICredit) serviceInfo;

        String bank = credit.getBank();
        String amount = credit.getAmount();
        String unit = credit.getUnit();

        TextView sourceText = (TextView) v.findViewById(R.id.event_sources);
        // The source line fills the "from" string, with the reminder-methods text as its single
        // format argument; every binder repeats this step.
        sourceText.setText(v.getResources().getString(R.string.from,
                    v.getResources().getString(R.string.reminder_methods_message)));

        Logger2.log(TAG, "bank: [" + bank + "]");
        TextView tvBank = (TextView) v.findViewById(R.id.bank);
        // The bank name view is filled whenever the bank is present, even when the amount or unit
        // is missing.
        if (!TextUtils.isEmpty(bank)) {
            TextView tv_bank_name = (TextView) v.findViewById(R.id.bank_name);
            tv_bank_name.setText(bank);
        }
        // The combined line needs all three values and joins them with single spaces, so bank "B",
        // amount "500" and unit "U" give "B 500 U"; if any one is null or empty, the view keeps
        // its layout text.
        if (!TextUtils.isEmpty(bank) && !TextUtils.isEmpty(unit) && !TextUtils.isEmpty(amount)) {
            tvBank.setText(bank + " " + amount + " " + unit);
        } else {
            setViewInDebug(tvBank, "Bank[NA] Amount[NA] Unit[NA]");
        }

        long startTime = credit.getStartTime();
        Logger2.log(TAG, "endTime: [" + startTime + "]");

        String timezone = credit.getTimeZone();
        Logger2.log(TAG, "timezone: [" + timezone + "]");
        // A null zone falls back to the device's default zone ID, so formatDateRange always
        // receives a zone name.
        if (timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }
        String creditTitle = context.getString(R.string.payback_label);
        // The title is the payback label followed directly by the formatted date, with no
        // separator added between them.
        String date = getDateString(context, startTime, timezone, 24);
        creditTitle += date;
        TextView creditTitleText = (TextView) v.findViewById(R.id.end_time);
        creditTitleText.setText(creditTitle);
        // A start time of zero or less counts as missing, but the date text has already been set
        // from it; the fallback call leaves that text as it is, because setViewInDebug does
        // nothing.
        if (startTime <= 0L) {
            setViewInDebug(creditTitleText, "Start[NA]");
        }

        return v;
    }

    /**
     * Shows a film ticket: cinema, a date title, the film name, the auth code and the seat.
     */
    private static View bindFilmView(Context context, IBaseServiceInfo serviceInfo,
            ViewGroup parent) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.details_film_info_layout, parent);

        IFilm film = (IFilm) serviceInfo;
        TextView sourceText = (TextView) view.findViewById(R.id.event_sources);
        sourceText.setText(view.getResources().getString(R.string.from,
                    view.getResources().getString(R.string.reminder_methods_message)));

        String cinema = film.getCinemaName();
        Logger2.log(TAG, "cinema: [" + cinema + "]");
        TextView cinemaText = (TextView) view.findViewById(R.id.cinema);
        // The cinema name goes into two views, the main cinema line and a placeholder line, and
        // both are set or skipped together.
        TextView cinemaPlaceholderText = (TextView) view.findViewById(R.id.cinema_placeholder);
        if (!TextUtils.isEmpty(cinema)) {
            cinemaText.setText(cinema);
            cinemaPlaceholderText.setText(cinema);
        } else {
            setViewInDebug(cinemaText, "Cinema[NA]");
            setViewInDebug(cinemaPlaceholderText, "Cinema[NA]");
        }

        long startTime = film.getStartTime();
        long endTime = film.getEndTime();
        Logger2.log(TAG, "startTime: [" + startTime + "]");
        Logger2.log(TAG, "endTime: [" + endTime + "]");

        String timezone = film.getTimeZone();
        Logger2.log(TAG, "timezone: [" + timezone + "]");
        if (timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }
        String date = getDateString(context, startTime, timezone, 24);
        // The film_title resource is used as a format pattern that takes the formatted date as its
        // one argument.
        String dateTitle = String.format(
                context.getResources().getString(R.string.film_title), date);
        TextView dateTitleText = (TextView) view.findViewById(R.id.date_label);
        dateTitleText.setText(dateTitle);
        if (startTime <= 0L) {
            setViewInDebug(cinemaText, "Startdate[NA]");
        }

        String movie = film.getName();
        Logger2.log(TAG, "name: [" + movie + "]");
        TextView movieText = (TextView) view.findViewById(R.id.name);
        if (!TextUtils.isEmpty(movie)) {
            movieText.setText(movie);
        } else {
            setViewInDebug(movieText, "Name[NA]");
        }

        // The label is prepended to the auth code, and the view is only set when the auth code
        // itself is present.
        String authCode = film.getAuthCode();
        String code = context.getString(R.string.code_label) + authCode;
        Logger2.log(TAG, "code: [" + code + "]");
        TextView codeText = (TextView) view.findViewById(R.id.code);
        if (!TextUtils.isEmpty(authCode)) {
            codeText.setText(code);
        } else {
            setViewInDebug(codeText, "AuthCode[NA]");
        }

        String room = film.getRoom();
        String address = film.getAddress();
        Logger2.log(TAG, "room: [" + room + "]");
        Logger2.log(TAG, "address: [" + address + "]");

        String seatNo = film.getSeatNo();
        // As with the auth code, the label and the seat are joined before the check, so a null
        // seat would read as "null" in the string, but the view is only set when seatNo itself is
        // non-empty.
        String seat = context.getString(R.string.seat_label) + seatNo;
        Logger2.log(TAG, "seat: [" + seat + "]");
        TextView seatNoText = (TextView) view.findViewById(R.id.seat);
        if (!TextUtils.isEmpty(seatNo)) {
            seatNoText.setText(seat);
        } else {
            setViewInDebug(seatNoText, "SeatNo[NA]");
        }

        return view;
    }

    /**
     * Shows a flight: the carrier and flight number, start and end dates and times, departure and
     * destination, and it hides the arrival side when the end is before the start.
     */
    private static View bindFlightView(Context context, IBaseServiceInfo serviceInfo,
            ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.details_flight_info_layout, parent);

        IFlight flight = (IFlight) serviceInfo;

        String airline = flight.getAirline();
        String flightNo = flight.getFlight();
        TextView airlineText = (TextView) v.findViewById(R.id.airline);
        TextView sourceText = (TextView) v.findViewById(R.id.event_sources);
        Logger2.log(TAG, "airline: [" + airline + "]");
        Logger2.log(TAG, "flightNo: [" + flightNo + "]");
        // The carrier and number are joined without a space, so "AB" and "123" give "AB123"; with
        // only a number the view shows "123"; with neither, the view is left as inflated.
        if (!TextUtils.isEmpty(airline)) {
            airline = !TextUtils.isEmpty(flightNo) ? airline + flightNo : airline;
            airlineText.setText(airline);
        } else {
            if (!TextUtils.isEmpty(flightNo)) {
                airlineText.setText(flightNo);
            } else {
                setViewInDebug(airlineText, "airline[NA]");
            }
        }
        sourceText.setText(v.getResources().getString(R.string.from,
                    v.getResources().getString(R.string.reminder_methods_message)));

        String timezone = flight.getTimeZone();
        Logger2.log(TAG, "timezone: [" + timezone + "]");
        if (timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }

        long startTime = flight.getStartTime();
        long endTime = flight.getEndTime();
        Logger2.log(TAG, "startTime: [" + startTime + "]");
        Logger2.log(TAG, "endTime: [" + endTime + "]");

        // Both dates use the month-and-day flags and the same zone, so a flight that crosses
        // midnight in that zone shows two different days.
        String startDate = getDateString(context, startTime, timezone, 24);
        TextView startDateText = (TextView) v.findViewById(R.id.start_date);
        startDateText.setText(startDate);
        if (startTime <= 0L) {
            setViewInDebug(startDateText, "startDate[NA]");
        }

        String endDate = getDateString(context, endTime, timezone, 24);
        TextView endDateText = (TextView) v.findViewById(R.id.end_date);
        endDateText.setText(endDate);
        if (endTime <= 0L) {
            setViewInDebug(endDateText, "End[NA]");
        }

        // 129 is FORMAT_24HOUR (128) plus FORMAT_SHOW_TIME (1), and 1 is time only, following the
        // user's 24-hour setting. Times are formatted in the event zone, like the date fields
        // above.
        int flags = DateFormat.is24HourFormat(context) ? 129 : 1;
        String startTimeStr = getDateString(context, startTime, timezone, flags);
        TextView timeText = (TextView) v.findViewById(R.id.start_time);
        timeText.setText(startTimeStr);
        if (startTime <= 0L) {
            setViewInDebug(timeText, "startTime[NA]");
        }
        // The end time is written only when the end is not before the start; otherwise the
        // end_time view keeps its layout text and is hidden further down.
        if (endTime >= startTime) {
            String endTimeStr = getDateString(context, endTime, timezone, flags);
            timeText = (TextView) v.findViewById(R.id.end_time);
            timeText.setText(endTimeStr);
        }
        if (endTime <= 0L) {
            setViewInDebug(timeText, "End[NA]");
        }

        // The departure goes through StringUtils.removeNullText before the emptiness check, and
        // the destination below is handled the same way.
        String startSource = StringUtils.removeNullText(flight.getDeparture());
        Logger2.log(TAG, "from: [" + startSource + "]");
        TextView startSourceText = (TextView) v.findViewById(R.id.from);
        if (!TextUtils.isEmpty(startSource)) {
            startSourceText.setText(startSource);
        } else {
            setViewInDebug(startSourceText, "Departure[NA]");
        }

        String endSource = StringUtils.removeNullText(flight.getDestination());
        Logger2.log(TAG, "to: [" + endSource + "]");
        TextView endSourceText = (TextView) v.findViewById(R.id.to);
        if (!TextUtils.isEmpty(endSource)) {
            endSourceText.setText(endSource);
        } else {
            setViewInDebug(endSourceText, "Destination[NA]");
        }

        // When the end precedes the start, for example an end of 0 with a positive start, the end
        // date, end time, destination and its icon are all set to GONE, so only the departure side
        // shows.
        if (endTime < startTime) {
            (v.findViewById(R.id.end_date)).setVisibility(View.GONE);
            (v.findViewById(R.id.end_time)).setVisibility(View.GONE);
            (v.findViewById(R.id.to)).setVisibility(View.GONE);
            (v.findViewById(R.id.ic_to)).setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Shows a hotel stay: the hotel name in two views, a check-in style date line and the address.
     */
    private static View bindHotelView(Context context, IBaseServiceInfo serviceInfo,
            ViewGroup parent) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.details_hotel_info_layout, parent);
        IHotel hotel = (IHotel) serviceInfo;
        TextView sourceText = (TextView) view.findViewById(R.id.event_sources);
        sourceText.setText(view.getResources().getString(R.string.from,
                    view.getResources().getString(R.string.reminder_methods_message)));

        String hotelName = hotel.getName();
        TextView hotelText = (TextView) view.findViewById(R.id.hotel);
        TextView hotelNameText = (TextView) view.findViewById(R.id.hotel_placeholder);
        if (!TextUtils.isEmpty(hotelName)) {
            hotelText.setText(hotelName);
            hotelNameText.setText(hotelName);
        } else {
            setViewInDebug(hotelText, "HotelName[NA]");
            setViewInDebug(hotelNameText, "HotelName[NA]");
        }

        String timezone = hotel.getTimeZone();
        Logger2.log(TAG, "timezone: [" + timezone + "]");
        if (timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }

        long startTime = hotel.getStartTime();
        long endTime = hotel.getEndTime();
        Logger2.log(TAG, "startTime: [" + startTime + "]");
        Logger2.log(TAG, "endTime: [" + endTime + "]");

        String startdate = getDateString(context, startTime, timezone, 24);
        TextView startdateText = (TextView) view.findViewById(R.id.start_date);
        String hotelDate = context.getString(R.string.hotel_begin);
        // The formatted start date comes first and the hotel_begin string is appended right after
        // it, with no separator.
        hotelDate = startdate + hotelDate;
        startdateText.setText(hotelDate);

        if (startTime <= 0L) {
            setViewInDebug(startdateText, "Startdate[NA]");
        }

        String hotelAddressPerfix = context.getString(R.string.addr_label);
        // The address is only shown, after the prefix, when it is present.
        String hotelAddress = hotel.getAddress();
        String address = hotelAddressPerfix + hotelAddress;
        Logger2.log(TAG, "address: [" + address + "]");
        TextView addressText = (TextView) view.findViewById(R.id.address);
        if (!TextUtils.isEmpty(hotelAddress)) {
            addressText.setText(address);
        } else {
            setViewInDebug(addressText, "Address[NA]");
        }

        return view;
    }

    /**
     * Loan events share the credit layout and binding, so a type-6 event must also implement
     * ICredit.
     */
    private static View bindLoanView(Context context, IBaseServiceInfo serviceInfo,
            ViewGroup parent) {
        return bindCreditView(context, serviceInfo, parent);
    }

    /**
     * Shows a train trip: the train number, start and end dates and times, departure, destination
     * and seat.
     */
    private static View bindTrainView(Context context, IBaseServiceInfo serviceInfo,
            ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.details_train_info_layout, parent);

        TextView sourceText = (TextView) view.findViewById(R.id.event_sources);
        sourceText.setText(view.getResources().getString(R.string.from,
                    view.getResources().getString(R.string.reminder_methods_message)));

        ITrain train = (ITrain) serviceInfo;
        String checi = train.getTrain();
        Logger2.log(TAG, "checi: [" + checi + "]");
        TextView checiText = (TextView) view.findViewById(R.id.checi);
        TextView checiNumberText = (TextView) view.findViewById(R.id.tv_train_number);
        // The checi view gets the title, a " | " separator and the train number, while
        // tv_train_number gets the number alone; when the number is empty, neither view is
        // written.
        if (!TextUtils.isEmpty(checi)) {
            String title = view.getResources().getString(R.string.train_event_info);
            String titleAndCheci = title + " | " + checi;
            checiText.setText(titleAndCheci);
            checiNumberText.setText(checi);
        } else {
            setViewInDebug(checiText, "Checi[NA]");
        }

        String timezone = train.getTimeZone();
        Logger2.log(TAG, "timezone: [" + timezone + "]");
        if (timezone == null) {
            timezone = TimeZone.getDefault().getID();
        }

        long startTime = train.getStartTime();
        Logger2.log(TAG, "startTime: [" + startTime + "]");
        String startDate = getDateString(context, startTime, timezone, 24);
        TextView startDateText = (TextView) view.findViewById(R.id.start_date);
        startDateText.setText(startDate);

        // End date and end time both read getEndTime(). Both are formatted in the event zone.
        String endDate = getDateString(context, train.getEndTime(), timezone, 24);
        TextView endDateText = (TextView) view.findViewById(R.id.end_date);
        endDateText.setText(endDate);
        if (startTime <= 0L) {
            setViewInDebug(endDateText, "Date[NA]");
        }

        // These are the same time-only flags the flight binder uses: 129 when the device uses
        // 24-hour time, 1 otherwise.
        int flags = DateFormat.is24HourFormat(context) ? 129 : 1;
        String startTimeStr = getDateString(context, startTime, timezone, flags);
        TextView startTimeText = (TextView) view.findViewById(R.id.start_time);
        startTimeText.setText(startTimeStr);
        if (startTime <= 0L) {
            setViewInDebug(startTimeText, "StartTime[NA]");
        }

        long endTime = train.getEndTime();
        TextView endTimeText = (TextView) view.findViewById(R.id.end_time);
        // When the end is before the start, for example start 1000 and end 500, the end time shows
        // "--:--" instead of a formatted time, and the other fields stay visible.
        if (endTime >= startTime) {
            Logger2.log(TAG, "endTime: [" + endTime + "]");
            String endTimeStr = getDateString(context, endTime, timezone, flags);
            endTimeText.setText(endTimeStr);
        } else {
            endTimeText.setText("--:--");
        }
        if (endTime <= 0L) {
            setViewInDebug(endTimeText, "End[NA]");
        }

        String departure = StringUtils.removeNullText(train.getDeparture());
        Logger2.log(TAG, "from: [" + departure + "]");
        TextView departureText = (TextView) view.findViewById(R.id.from);
        if (!TextUtils.isEmpty(departure)) {
            departureText.setText(departure);
        } else {
            setViewInDebug(departureText, "Departure[NA]");
        }

        String destination = StringUtils.removeNullText(train.getDestination());
        Logger2.log(TAG, "to: [" + destination + "]");
        TextView destinationText = (TextView) view.findViewById(R.id.to);
        if (!TextUtils.isEmpty(destination)) {
            destinationText.setText(destination);
        } else {
            setViewInDebug(destinationText, "Destination[NA]");
        }

        String seatno = train.getSeatNo();
        Logger2.log(TAG, "seat: [" + seatno + "]");
        TextView seatNoText = (TextView) view.findViewById(R.id.seat);
        if (!TextUtils.isEmpty(seatno)) {
            seatNoText.setText(seatno);
        } else {
            setViewInDebug(seatNoText, "SeatNo[NA]");
        }

        return view;
    }

    /**
     * Calls the binder that matches the event's type code and discards the returned view, because
     * the layout is already attached to parent. A code outside 1 to 6 leaves parent unchanged, and
     * a null serviceInfo throws on getType.
     */
    public static void createView(Context context, IBaseServiceInfo serviceInfo, ViewGroup parent) {
        switch (serviceInfo.getType()) {
            case 1:
                bindFlightView(context, serviceInfo, parent);
                break;
            case 2:
                bindTrainView(context, serviceInfo, parent);
                break;
            case 3:
                bindHotelView(context, serviceInfo, parent);
                break;
            case 4:
                bindFilmView(context, serviceInfo, parent);
                break;
            case 5:
                bindCreditView(context, serviceInfo, parent);
                break;
            case 6:
                bindLoanView(context, serviceInfo, parent);
                break;
            default:
                break;
        }
    }

    /**
     * Formats one instant as a date or time in the given zone by passing the same value as both
     * range ends, which collapses the range to a single instant. Date callers pass 24, that is
     * FORMAT_SHOW_DATE (16) plus FORMAT_NO_YEAR (8), so only month and day appear; time callers
     * pass the time flags. The zone matters near midnight,
     * where the same instant can fall on different days in two zones.
     */
    private static String getDateString(Context context, long startTime, String timezone,
            int formatFlags) {
        // A fresh builder on each call keeps the output from piling up, since a Formatter appends
        // to its buffer and reusing one would chain dates from earlier calls.
        StringBuilder sb = new StringBuilder(50);
        // The default locale decides the month names and digit style, while the zone argument
        // alone decides which calendar day and hour are shown.
        Formatter f = new Formatter(sb, Locale.getDefault());
        String dateString = DateUtils.formatDateRange(context, f, startTime, startTime,
                formatFlags, timezone).toString();
        Logger2.log(TAG, "getDateString, dateString: " + dateString);
        return dateString;
    }

    // Intentionally empty: placeholder text is not shown.
    private static void setViewInDebug(TextView view, String text) {
    }
}
