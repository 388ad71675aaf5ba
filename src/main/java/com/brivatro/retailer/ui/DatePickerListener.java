/*
 * Writes the date picked in a DatePickerDialog into an EditText as yyyy-MM-dd text.
 */
package com.brivatro.retailer.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
   public final EditText dateField;

   public DatePickerListener(EditText dateField) {
      this.dateField = dateField;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      Calendar calendar = Calendar.getInstance();
      // The month arrives zero-based, as Calendar expects, so a March pick comes in as 2 and is
      // formatted as 03; the time-of-day fields keep the current time.
      calendar.set(year, month, dayOfMonth);
      String formatted = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(calendar.getTime());
      this.dateField.setText(formatted);
   }
}
