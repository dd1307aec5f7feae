/*
 * Binds the item_location layout to public final fields: a CardView with label, address, city, pin
 * code, latitude and longitude text views, plus edit and delete image views. inflate creates the
 * card, and bind looks up its eight children by id. The holder is built only when all eight are
 * present; otherwise a NullPointerException names the first missing id. getRoot returns the card
 * for the caller to place.
 */
package com.dorlevik.sevaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevik.sevaapp.R;

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView locationCity;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView locationLatitude;

  @NonNull
  public final TextView locationLongitude;

  @NonNull
  public final TextView locationPincode;

  /**
   * Only bind calls this, once all eight lookups have returned non-null.
   */
  private ItemLocationBinding(@NonNull CardView rootView, @NonNull ImageView deleteButton,
      @NonNull ImageView editButton, @NonNull TextView locationAddress,
      @NonNull TextView locationCity, @NonNull TextView locationLabel,
      @NonNull TextView locationLatitude, @NonNull TextView locationLongitude,
      @NonNull TextView locationPincode) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.locationAddress = locationAddress;
    this.locationCity = locationCity;
    this.locationLabel = locationLabel;
    this.locationLatitude = locationLatitude;
    this.locationLongitude = locationLongitude;
    this.locationPincode = locationPincode;
  }

  /**
   * Returns the card itself rather than a parent, because inflate never lets the inflater attach.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card's layout_ attributes yield no layout params and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, its layout params are applied, but the card is not attached here, so
    // root is the card; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    // attachToParent true with a null parent throws a NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, reported below.
    int id;
    // Order matters only for the error: if delete_button and location_city are both absent, the
    // message names delete_button because it is checked first.
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_city;
      TextView locationCity = ViewBindings.findChildViewById(rootView, id);
      if (locationCity == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.location_latitude;
      TextView locationLatitude = ViewBindings.findChildViewById(rootView, id);
      if (locationLatitude == null) {
        break missingId;
      }

      id = R.id.location_longitude;
      TextView locationLongitude = ViewBindings.findChildViewById(rootView, id);
      if (locationLongitude == null) {
        break missingId;
      }

      id = R.id.location_pincode;
      TextView locationPincode = ViewBindings.findChildViewById(rootView, id);
      if (locationPincode == null) {
        break missingId;
      }

      // The cast assumes a CardView root; any other type throws ClassCastException here.
      return new ItemLocationBinding((CardView) rootView, deleteButton, editButton, locationAddress,
          locationCity, locationLabel, locationLatitude, locationLongitude, locationPincode);
    }
    // The message names the view in full, for example "com.dorlevik.sevaapp:id/location_pincode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
