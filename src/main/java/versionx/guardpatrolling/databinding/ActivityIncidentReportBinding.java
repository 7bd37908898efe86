/*
 * Holds direct references to the views of the activity_incident_report layout, a LinearLayout root
 * holding a save button, a chip group with two chips, a comment field, photo widgets, audio
 * recording widgets and an included toolbar. The inflate methods inflate the layout and pass its
 * root to bind, which is also callable on its own. bind resolves fifteen children by ID in a fixed
 * order and binds the toolbar as a nested MyToolbarBinding. It then builds the instance through
 * the private constructor, or throws naming the first ID it could not find. Every public field is
 * final and non-null once an instance exists.
 */
package versionx.guardpatrolling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import versionx.guardpatrolling.R;

public final class ActivityIncidentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReportSave;

  /**
   * cgReportsType, cpRepInc and cpRepInf are held as three separate fields; bind sets no checked
   * state or listener on any of them.
   */
  @NonNull
  public final ChipGroup cgReportsType;

  @NonNull
  public final Chip cpRepInc;

  @NonNull
  public final Chip cpRepInf;

  @NonNull
  public final CardView cvAudio;

  /**
   * The TextInputEditText and the TextInputLayout of the comments are two distinct fields, each
   * found by its own ID.
   */
  @NonNull
  public final TextInputEditText etReportComments;

  @NonNull
  public final ImageView ivReportPhoto;

  @NonNull
  public final LinearLayout llMediaPlayer;

  @NonNull
  public final LinearLayout llRv;

  /**
   * recordButton and recordView come from the record_view library; bind only finds them and does
   * not link the button to the view, so any such wiring is left to the caller.
   */
  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final RelativeLayout rlRecordAudio;

  /**
   * bind attaches no adapter or layout manager, so the RecyclerView is handed over exactly as
   * inflated.
   */
  @NonNull
  public final RecyclerView rvReportPhotos;

  @NonNull
  public final TextInputLayout tlReportComments;

  /**
   * Exposed as a nested binding, so the toolbar's children are reached through this object rather
   * than through the root.
   */
  @NonNull
  public final MyToolbarBinding toolbarReport;

  /**
   * Private so that instances exist only after bind has found all fifteen children; it only stores
   * the references.
   */
  private ActivityIncidentReportBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReportSave, @NonNull ChipGroup cgReportsType, @NonNull Chip cpRepInc,
      @NonNull Chip cpRepInf, @NonNull CardView cvAudio, @NonNull TextInputEditText etReportComments,
      @NonNull ImageView ivReportPhoto, @NonNull LinearLayout llMediaPlayer,
      @NonNull LinearLayout llRv, @NonNull RecordButton recordButton,
      @NonNull RecordView recordView, @NonNull RelativeLayout rlRecordAudio,
      @NonNull RecyclerView rvReportPhotos, @NonNull TextInputLayout tlReportComments,
      @NonNull MyToolbarBinding toolbarReport) {
    this.rootView = rootView;
    this.btnReportSave = btnReportSave;
    this.cgReportsType = cgReportsType;
    this.cpRepInc = cpRepInc;
    this.cpRepInf = cpRepInf;
    this.cvAudio = cvAudio;
    this.etReportComments = etReportComments;
    this.ivReportPhoto = ivReportPhoto;
    this.llMediaPlayer = llMediaPlayer;
    this.llRv = llRv;
    this.recordButton = recordButton;
    this.recordView = recordView;
    this.rlRecordAudio = rlRecordAudio;
    this.rvReportPhotos = rvReportPhotos;
    this.tlReportComments = tlReportComments;
    this.toolbarReport = toolbarReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the root of the whole report form.
    return rootView;
  }

  @NonNull
  public static ActivityIncidentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncidentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, and the parent only supplies layout parameters;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_incident_report, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncidentReportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error code below; falling through to
    // the return means every lookup succeeded.
    missingId: {
      id = R.id.btn_report_save;
      Button btnReportSave = ViewBindings.findChildViewById(rootView, id);
      if (btnReportSave == null) {
        break missingId;
      }

      id = R.id.cg_reports_type;
      ChipGroup cgReportsType = ViewBindings.findChildViewById(rootView, id);
      if (cgReportsType == null) {
        break missingId;
      }

      id = R.id.cp_rep_inc;
      Chip cpRepInc = ViewBindings.findChildViewById(rootView, id);
      if (cpRepInc == null) {
        break missingId;
      }

      id = R.id.cp_rep_inf;
      Chip cpRepInf = ViewBindings.findChildViewById(rootView, id);
      if (cpRepInf == null) {
        break missingId;
      }

      id = R.id.cv_audio;
      CardView cvAudio = ViewBindings.findChildViewById(rootView, id);
      if (cvAudio == null) {
        break missingId;
      }

      id = R.id.et_report_comments;
      TextInputEditText etReportComments = ViewBindings.findChildViewById(rootView, id);
      if (etReportComments == null) {
        break missingId;
      }

      id = R.id.iv_report_photo;
      ImageView ivReportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivReportPhoto == null) {
        break missingId;
      }

      id = R.id.ll_media_player;
      LinearLayout llMediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llMediaPlayer == null) {
        break missingId;
      }

      id = R.id.ll_rv;
      LinearLayout llRv = ViewBindings.findChildViewById(rootView, id);
      if (llRv == null) {
        break missingId;
      }

      id = R.id.record_button;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.rl_record_audio;
      RelativeLayout rlRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordAudio == null) {
        break missingId;
      }

      id = R.id.rv_report_photos;
      RecyclerView rvReportPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvReportPhotos == null) {
        break missingId;
      }

      id = R.id.tl_report_comments;
      TextInputLayout tlReportComments = ViewBindings.findChildViewById(rootView, id);
      if (tlReportComments == null) {
        break missingId;
      }

      id = R.id.toolbar_report;
      View toolbarReport = ViewBindings.findChildViewById(rootView, id);
      if (toolbarReport == null) {
        break missingId;
      }
      // The toolbar is looked up last, so MyToolbarBinding.bind runs only after the other fourteen
      // views have been found; a missing toolbar_report with everything else present names
      // toolbar_report in the error.
      MyToolbarBinding binding_toolbarReport = MyToolbarBinding.bind(toolbarReport);

      // The cast requires the root to be a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ActivityIncidentReportBinding((LinearLayout) rootView, btnReportSave, cgReportsType,
          cpRepInc, cpRepInf, cvAudio, etReportComments, ivReportPhoto, llMediaPlayer, llRv,
          recordButton, recordView, rlRecordAudio, rvReportPhotos, tlReportComments,
          binding_toolbarReport);
    }
    // id holds the last attempted ID, which is the missing one, and getResourceName turns it into
    // a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
