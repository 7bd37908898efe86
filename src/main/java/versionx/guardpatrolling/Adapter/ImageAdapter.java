/*
 * Shows thumbnails of stored images from a list of Image records, loading each by its file path
 * with Glide. Tapping a thumbnail opens a full-screen dialog with the image and a delete button.
 * Confirming in a second alert deletes the file from disk, removes the entry from the list and
 * notifies the adapter so the grid updates. The list is the caller's own, so these removals are
 * visible to the caller as well.
 */
package versionx.guardpatrolling.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.List;

import versionx.guardpatrolling.R;
import versionx.guardpatrolling.RoomDatabase.Image;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private List<Image> imageList;
    private Context context;

    public ImageAdapter(List<Image> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_image_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // Glide downsamples to at most 300x300 pixels with fitCenter, keeping the aspect ratio so
        // thumbnails don't decode full-size photos.
        RequestBuilder<Drawable> builder = Glide
                .with(context)
                .load(imageList.get(position).getFile_path())
                .fitCenter()
                .override(300, 300);
        builder.into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
            // The holder itself is the click listener, and onClick checks the view id before
            // acting.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_photo) {
                // getAdapterPosition gives the holder's current position in the adapter, which can
                // differ from the position it was bound at.
                viewImage(getAdapterPosition());
            }
        }

        /**
         * Builds a full-screen translucent dialog for the image at pos and wires its delete button
         * to a confirmation alert.
         */
        private void viewImage(int pos) {

            String file_path = imageList.get(pos).getFile_path();

            final Dialog imageDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            imageDialog.setContentView(R.layout.image_dialog);
            ImageView mImage = imageDialog.findViewById(R.id.imageView1);
            ImageView imgDelete = imageDialog.findViewById(R.id.img_delete);

            // Loads the full image here, without the thumbnail size cap.
            Glide.with(context).load(file_path).into(mImage);

            imageDialog.show();
            imgDelete.setOnClickListener(v -> {
                MaterialAlertDialogBuilder mbuilder = new MaterialAlertDialogBuilder(context);

                mbuilder.setTitle("Delete Image");
                mbuilder.setCancelable(true);
                mbuilder.setMessage("Are you sure?")
                        .setPositiveButton("Yes", (dialog1, which) -> {
                            dialog1.dismiss();
                            imageDialog.dismiss();
                            deleteImage(file_path);
                            imageList.remove(pos);
                            notifyItemRemoved(pos);
                            // Rebinds the rows from pos onward so their bound positions match the
                            // shortened list.
                            notifyItemRangeChanged(pos, imageList.size());
                        })
                        .setNegativeButton("No", (dialog1, which) -> dialog1.dismiss());
                AlertDialog mDialog = mbuilder.create();
                mDialog.show();
            });
        }

        /**
         * Removes the file at filepath. The boolean result of File.delete is not checked, and the
         * list entry is removed in either case.
         */
        private void deleteImage(String filepath) {
            new File(filepath).delete();
        }
    }
}
