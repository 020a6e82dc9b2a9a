/*
 * Lists report reasons as text rows and lets the user pick at most one of them. A row becomes
 * clickable only when a listener was set before the row was bound. Each click first calls that
 * listener, then switches the row between the selected and unselected styles and keeps
 * selectedReasons at zero or one entry. Callers read the choice through getSelectedReasons.
 */
package cn.galnenix.ss.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.R;

import com.dalretec.modellib.data.model.ReportReason;

import java.util.ArrayList;
import java.util.List;

public class ReportContentAdapter extends RecyclerView.Adapter<ReportContentAdapter.ViewHolder> {

    private Context context;
    private List<ReportReason> data;
    /**
     * Holds the current choice; every click clears it before adding, so it never has more than one
     * reason.
     */
    private List<ReportReason> selectedReasons=new ArrayList<>();

    public ReportContentAdapter(Context context, List<ReportReason> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Returns the adapter's own list, not a copy, so it reflects later clicks.
     */
    public List<ReportReason> getSelectedReasons() {
        return selectedReasons;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_content_text);
        }
    }

    protected OnItemClickListener2 itemClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(int position, View view);
    }

    @Override
    public ReportContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With no parent passed, the layout_ attributes on the row's root are not applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_report_content, null);

        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.textView.setText(data.get(position).content);

        if (itemClickListener != null) {
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener restyles the previous selection first, which may be this row,
                    // so the style set below is the one that stays.
                    itemClickListener.onItemClick(position, view);
                    // Clicking the selected reason again deselects it and empties the list;
                    // contains relies on ReportReason's equals.
                    if (selectedReasons.contains(data.get(position))) {
                        selectedReasons.clear();
                        holder.textView.setTextColor(context.getResources().getColor(R.color.report_content_item));
                        holder.textView.setBackground(context.getResources().getDrawable(R.drawable.item_report_unselect));
                    } else {
                        holder.textView.setTextColor(context.getResources().getColor(R.color.white));   //当被选中的时候设置背景和字体颜色改变
                        holder.textView.setBackground(context.getResources().getDrawable(R.drawable.item_report_select));
                        selectedReasons.clear();
                        selectedReasons.add(data.get(position));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Rows bound before this call get no click handler.
     */
    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
