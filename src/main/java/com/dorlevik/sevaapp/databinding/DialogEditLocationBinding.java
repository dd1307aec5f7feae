/*
 * Binds the dialog_edit_location layout to public final fields: a MaterialCardView holding title
 * and subtitle text, an address field, a group of three label radio buttons, and cancel and save
 * text views. inflate builds the view tree from the layout and hands it to bind. bind fetches the
 * nine children by id in a fixed order and passes them to the private constructor, or it throws a
 * NullPointerException on the first id it does not find. Callers read the fields and call getRoot
 * to get the card to show.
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

public final class DialogEditLocationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText locationAddressInput;

  @NonNull
  public final RadioGroup radioGroupLabels;

  @NonNull
  public final RadioButton radioHome;

  @NonNull
  public final RadioButton radioOffice;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private DialogEditLocationBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView cancelButton, @NonNull EditText locationAddressInput,
      @NonNull RadioGroup radioGroupLabels, @NonNull RadioButton radioHome,
      @NonNull RadioButton radioOffice, @NonNull RadioButton radioOther,
      @NonNull TextView saveButton, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.locationAddressInput = locationAddressInput;
    this.radioGroupLabels = radioGroupLabels;
    this.radioHome = radioHome;
    this.radioOffice = radioOffice;
    this.radioOther = radioOther;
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
  public static DialogEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the card is inflated detached, and its layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so root is always the card itself rather
    // than the parent; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_edit_location, parent, false);
    // A true flag with a null parent ends in a NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditLocationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, reported below.
    int id;
    // Checks run in declaration order, so if both radio_home and save_button are absent, the error
    // names radio_home, the first one reached.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.location_address_input;
      EditText locationAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (locationAddressInput == null) {
        break missingId;
      }

      id = R.id.radio_group_labels;
      RadioGroup radioGroupLabels = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLabels == null) {
        break missingId;
      }

      // The three radio buttons are bound as their own fields as well as the group
      // radioGroupLabels, so callers can reach one directly.
      id = R.id.radio_home;
      RadioButton radioHome = ViewBindings.findChildViewById(rootView, id);
      if (radioHome == null) {
        break missingId;
      }

      id = R.id.radio_office;
      RadioButton radioOffice = ViewBindings.findChildViewById(rootView, id);
      if (radioOffice == null) {
        break missingId;
      }

      id = R.id.radio_other;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root is a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new DialogEditLocationBinding((MaterialCardView) rootView, cancelButton,
          locationAddressInput, radioGroupLabels, radioHome, radioOffice, radioOther, saveButton,
          subtitleText, titleText);
    }
    // getResourceName gives the full name, for example "com.dorlevik.sevaapp:id/save_button", so
    // the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
