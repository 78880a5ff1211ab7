/*
 * Saves and restores a SelectableButton's single int state across view state saving, writing it
 * after the superclass state. CREATOR rebuilds instances through the public tagged constructor,
 * which delegates to the private Parcel constructor.
 */
package com.coloros.calendar.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A {@link Parcelable} representing the {@link SelectableButton}'s state. */
class SelectableButton$SavedState extends View.BaseSavedState {
  /**
   * createFromParcel passes a null tag, since the tag only serves to reach the private
   * constructor.
   */
  public static final Parcelable.Creator<SelectableButton$SavedState> CREATOR =
      new Parcelable.Creator<SelectableButton$SavedState>() {
        @Override
        public SelectableButton$SavedState createFromParcel(Parcel in) {
          return new SelectableButton$SavedState(in, null);
        }

        @Override
        public SelectableButton$SavedState[] newArray(int size) {
          return new SelectableButton$SavedState[size];
        }
      };

  /**
   * The button state carried across save and restore.
   */
  int state;

  /**
   * Used when saving: it wraps the parent's state, and the caller assigns state afterwards.
   */
  public SelectableButton$SavedState(Parcelable superState) {
    super(superState);
  }

  private SelectableButton$SavedState(Parcel in) {
    super(in);
    // Must read in the same order writeToParcel writes: the superclass fields first, then this
    // value, cast to Integer and unboxed.
    state = (Integer) in.readValue(/* loader= */ null);
  }

  /**
   * The tag gives this constructor a signature distinct from the private one and is otherwise
   * ignored.
   */
  public SelectableButton$SavedState(Parcel in, ConstructorAccessTag tag) {
    this(in);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // writeValue boxes the int, so readValue on restore yields an Integer.
    dest.writeValue(state);
  }

  @Override
  public String toString() {
    // The hexadecimal identity hash tells instances apart in logs.
    return "SelectableButton.SavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " state="
        + state
        + "}";
  }
}
