/*
 * Adapts a list of CommentDto.TaskStatus records to comment_list_item rows, copying the name,
 * comment text and status date into each row. The adapter reads the list by position and never
 * changes it.
 */
package com.info.anuvaad.TranslationTaskAssignment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.dto.CommentDto;

import java.util.List;

/**
 * Shows each comment of a task with the commenter's name and its date.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference and must not be null, since getItemCount reads its size; an empty list
     * shows no rows.
     */
    List<CommentDto.TaskStatus> commentList;

    public CommentListAdapter(Context context, List<CommentDto.TaskStatus> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All three fields are set on every bind, so a recycled row never keeps text from an
        // earlier comment.
        holder.txt_name.setText(commentList.get(position).getName());
        holder.txt_comment.setText(commentList.get(position).getComments());
        holder.txt_date.setText(commentList.get(position).getStatusDate());
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_comment, txt_date;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_comment = itemView.findViewById(R.id.txt_comment);
            txt_date = itemView.findViewById(R.id.txt_date);
        }
    }
}
