/*
 * Binds the dialog_heart_add_location layout to public final fields. The layout is a
 * MaterialCardView with a title and subtitle, an editable current address, city, pin code,
 * latitude and longitude text views, three address radio buttons and a label group, and cancel and
 * save text views. Both inflate overloads funnel into bind, which looks up all thirteen children
 * by id in a fixed order and hands them to the private constructor. If any lookup returns null,
 * bind stops at that id and throws a NullPointerException naming it, so a built holder never has a
 * null field.
 */
package com.dorlevik.sevaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevik.sevaapp.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogHeartAddLocationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RadioButton address1;

  @NonNull
  public final RadioButton address2;

  @NonNull
  public final RadioButton address3;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final TextView latitudeTextView;

  @NonNull
  public final EditText locationAddressCurrent;

  @NonNull
  public final TextView longitudeTextView;

  @NonNull
  public final TextView pinCodeTextView;

  @NonNull
  public final RadioGroup radioGroupLabels;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, with each of the thirteen views already checked for null.
   */
  private DialogHeartAddLocationBinding(@NonNull MaterialCardView rootView,
      @NonNull RadioButton address1, @NonNull RadioButton address2, @NonNull RadioButton address3,
      @NonNull TextView cancelButton, @NonNull TextView cityTextView,
      @NonNull TextView latitudeTextView, @NonNull EditText locationAddressCurrent,
      @NonNull TextView longitudeTextView, @NonNull TextView pinCodeTextView,
      @NonNull RadioGroup radioGroupLabels, @NonNull TextView saveButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.address3 = address3;
    this.cancelButton = cancelButton;
    this.cityTextView = cityTextView;
    this.latitudeTextView = latitudeTextView;
    this.locationAddressCurrent = locationAddressCurrent;
    this.longitudeTextView = longitudeTextView;
    this.pinCodeTextView = pinCodeTextView;
    this.radioGroupLabels = radioGroupLabels;
    this.saveButton = saveButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeartAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the card inflates detached, and its layout_ attributes give no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeartAddLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the card, not the parent; a true attachToParent is honoured by
    // the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_heart_add_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeartAddLocationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, reported below.
    int id;
    // Ids are tried in the order written, so if address_3 and title_text are both absent, the
    // error names address_3, which is reached first.
    missingId: {
      // The three address radio buttons are bound as their own fields in addition to the group
      // radioGroupLabels.
      id = R.id.address_1;
      RadioButton address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address_2;
      RadioButton address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.address_3;
      RadioButton address3 = ViewBindings.findChildViewById(rootView, id);
      if (address3 == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cityTextView;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.latitudeTextView;
      TextView latitudeTextView = ViewBindings.findChildViewById(rootView, id);
      if (latitudeTextView == null) {
        break missingId;
      }

      // Among the text views this is the one typed as EditText; the city, pin code and coordinate
      // views are bound as plain TextView.
      id = R.id.location_address_current;
      EditText locationAddressCurrent = ViewBindings.findChildViewById(rootView, id);
      if (locationAddressCurrent == null) {
        break missingId;
      }

      id = R.id.longitudeTextView;
      TextView longitudeTextView = ViewBindings.findChildViewById(rootView, id);
      if (longitudeTextView == null) {
        break missingId;
      }

      id = R.id.pinCodeTextView;
      TextView pinCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeTextView == null) {
        break missingId;
      }

      id = R.id.radio_group_labels;
      RadioGroup radioGroupLabels = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLabels == null) {
        break missingId;
      }

      // Save and cancel are bound as TextView, so any click handling is set on a text view, not a
      // Button.
      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView makes this cast throw ClassCastException.
      return new DialogHeartAddLocationBinding((MaterialCardView) rootView, address1, address2,
          address3, cancelButton, cityTextView, latitudeTextView, locationAddressCurrent,
          longitudeTextView, pinCodeTextView, radioGroupLabels, saveButton, subtitleText,
          titleText);
    }
    // The result reads like "com.dorlevik.sevaapp:id/latitudeTextView", naming the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
