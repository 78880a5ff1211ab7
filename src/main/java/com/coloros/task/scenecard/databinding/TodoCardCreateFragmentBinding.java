package com.coloros.task.scenecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.scenecard.todo.ui.view.SpeechInputContainer;
import com.oplus.calendar.scenecard.todo.ui.view.TopFadingScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

/**
 * View binding for todo_card_create_fragment.
 */
public final class TodoCardCreateFragmentBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EffectiveAnimationView eavInputTitleWave;

  /**
   * The lookup result is cast to SpeechInputContainer, so any other view class under
   * fl_input_content makes bind fail with ClassCastException.
   */
  @NonNull
  public final SpeechInputContainer flInputContent;

  @NonNull
  public final ImageView ivWaveDefault;

  @NonNull
  public final RelativeLayout rlCreateRoot;

  @NonNull
  public final TopFadingScrollView svInputContent;

  @NonNull
  public final TextView tvInputContent;

  /**
   * Private: only bind calls it, after all six lookups succeeded.
   */
  private TodoCardCreateFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull EffectiveAnimationView eavInputTitleWave, @NonNull SpeechInputContainer flInputContent, @NonNull ImageView ivWaveDefault, @NonNull RelativeLayout rlCreateRoot, @NonNull TopFadingScrollView svInputContent, @NonNull TextView tvInputContent) {
    this.rootView = rootView;
    this.eavInputTitleWave = eavInputTitleWave;
    this.flInputContent = flInputContent;
    this.ivWaveDefault = ivWaveDefault;
    this.rlCreateRoot = rlCreateRoot;
    this.svInputContent = svInputContent;
    this.tvInputContent = tvInputContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoCardCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoCardCreateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root for bind to cast, while a given
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.todo_card_create_fragment, parent, false);
    // Attaching is done by hand; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first view that the layout lacks.
   */
  @NonNull
  public static TodoCardCreateFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.eav_input_title_wave;
      EffectiveAnimationView eavInputTitleWave = ViewBindings.findChildViewById(rootView, id);
      if (eavInputTitleWave == null) {
        break missingId;
      }

      id = R.id.fl_input_content;
      SpeechInputContainer flInputContent = ViewBindings.findChildViewById(rootView, id);
      if (flInputContent == null) {
        break missingId;
      }

      id = R.id.iv_wave_default;
      ImageView ivWaveDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveDefault == null) {
        break missingId;
      }

      id = R.id.rl_create_root;
      RelativeLayout rlCreateRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlCreateRoot == null) {
        break missingId;
      }

      id = R.id.sv_input_content;
      TopFadingScrollView svInputContent = ViewBindings.findChildViewById(rootView, id);
      if (svInputContent == null) {
        break missingId;
      }

      id = R.id.tv_input_content;
      TextView tvInputContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContent == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast fails if the root is not a
      // ConstraintLayout.
      return new TodoCardCreateFragmentBinding((ConstraintLayout) rootView, eavInputTitleWave, flInputContent, ivWaveDefault, rlCreateRoot, svInputContent, tvInputContent);
    }
    // Gives the message the id's full resource name, e.g. tv_input_content rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
