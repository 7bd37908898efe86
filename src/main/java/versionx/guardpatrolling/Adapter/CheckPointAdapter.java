/*
 * Renders an ordered list of patrol checkpoints in a RecyclerView, one row per CheckPoint in the
 * list passed in. The adapter keeps a reference to the caller's list, so changes to it appear only
 * after the caller notifies the adapter. Each row shows the checkpoint label, plus either a tick
 * with guard name and scan time when scanned, or a grey dot with the 1-based position when not.
 */
package versionx.guardpatrolling.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import versionx.guardpatrolling.Model.CheckPoint;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;

public class CheckPointAdapter extends RecyclerView.Adapter<CheckPointAdapter.ViewHolder> {

    private ArrayList<CheckPoint> checkPoints;
    private Context context;

    public CheckPointAdapter(ArrayList<CheckPoint> checkPoints, Context context) {
        this.checkPoints = checkPoints;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_checkpoint_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckPoint checkPoint = checkPoints.get(position);
        // The connector view is hidden on the last row only, so the line between markers ends at
        // the final checkpoint. The else branch is needed because a recycled holder may still
        // carry the hidden state from an earlier bind.
        if (position == checkPoints.size() - 1) {
            holder.chk_view.setVisibility(View.INVISIBLE);
        } else {
            holder.chk_view.setVisibility(View.VISIBLE);
        }

        holder.checkpointLabel.setText(checkPoint.getChkPt());

        if (checkPoint.isScanned()) {
            // Clears any number left over from an unscanned bind, because holders are reused.
            holder.roundView.setText("");
            holder.roundView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick));
            holder.guardName.setText(checkPoint.getGuardNm());
            // The scan time is formatted by Common.formatDateTime with a 12-hour pattern, e.g.
            // "02:30 PM".
            holder.dtTm.setText(Common.formatDateTime(checkPoint.getScannedTm(), "hh:mm a"));
        } else {
            // Clears guard and time so a holder recycled from a scanned row shows no stale values.
            holder.guardName.setText("");
            holder.dtTm.setText("");
            holder.roundView.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_dot));
            // Shows the position as 1-based text: the first row (position 0) shows "1".
            holder.roundView.setText(position + 1 + "");
        }
    }

    @Override
    public int getItemCount() {
        return checkPoints.size();
    }

    /**
     * Looks up the row's child views once per inflation, so each bind avoids repeated findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView roundView, guardName, dtTm, checkpointLabel;
        View chk_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            roundView = itemView.findViewById(R.id.imgBg);
            guardName = itemView.findViewById(R.id.tv_guard_name);
            dtTm = itemView.findViewById(R.id.tv_checked_dtm);
            checkpointLabel = itemView.findViewById(R.id.tv_checkpoint);
            chk_view = itemView.findViewById(R.id.chk_pt_view);
        }
    }
}
