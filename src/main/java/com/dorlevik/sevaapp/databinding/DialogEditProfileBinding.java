/*
 * Binds the dialog_edit_profile layout to public final fields: a ScrollView holding a city
 * autocomplete field, date-of-birth and pin code fields, and a save button. Both inflate overloads
 * hand the inflated tree to bind. bind fetches the four children by id and either builds the
 * holder or throws for the first id not found.
 */
package com.dorlevik.sevaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevik.sevaapp.R;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView editCity;

  @NonNull
  public final EditText editDob;

  @NonNull
  public final EditText editPinCode;

  @NonNull
  public final AppCompatButton saveButton;

  /**
   * Reachable only from bind, so each argument has already passed a null check.
   */
  private DialogEditProfileBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView editCity, @NonNull EditText editDob,
      @NonNull EditText editPinCode, @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.editCity = editCity;
    this.editDob = editDob;
    this.editPinCode = editPinCode;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ScrollView's own layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the returned view is the ScrollView; attaching, when
    // asked, is the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, reported below.
    int id;
    // Lookup order is editCity, editDob, editPinCode, saveButton; with editDob and saveButton both
    // missing, the message reports editDob.
    missingId: {
      id = R.id.editCity;
      AutoCompleteTextView editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.editDob;
      EditText editDob = ViewBindings.findChildViewById(rootView, id);
      if (editDob == null) {
        break missingId;
      }

      id = R.id.editPinCode;
      EditText editPinCode = ViewBindings.findChildViewById(rootView, id);
      if (editPinCode == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed in is not a ScrollView.
      return new DialogEditProfileBinding((ScrollView) rootView, editCity, editDob, editPinCode,
          saveButton);
    }
    // The message carries the full resource name, such as "com.dorlevik.sevaapp:id/editDob".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
