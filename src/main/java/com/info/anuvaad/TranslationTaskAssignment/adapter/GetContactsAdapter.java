/*
 * Adapts a list of ContactsDto records to contact_list_item rows, showing the name, designation,
 * contact number and email in each. The adapter reads the list by position and does not change it.
 */
package com.info.anuvaad.TranslationTaskAssignment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.dto.ContactsDto;

import java.util.ArrayList;

/**
 * Shows each top contact with designation, number and email.
 */
public class GetContactsAdapter extends RecyclerView.Adapter<GetContactsAdapter.ViewHolder> {
    Context context;
    /**
     * Must be non-null; getItemCount returns its size, so an empty list shows no rows.
     */
    ArrayList<ContactsDto> contactsDtos;

    public GetContactsAdapter(Context context, ArrayList<ContactsDto> contactsDtos) {
        this.context = context;
        this.contactsDtos = contactsDtos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached; the
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind sets all four fields, so a recycled row shows only the current contact.
        holder.txt_name.setText(contactsDtos.get(position).getNameOfContact());
        holder.txt_designation.setText(contactsDtos.get(position).getDesignation());
        holder.txt_contact_no.setText(contactsDtos.get(position).getContactNo());
        holder.txt_email.setText(contactsDtos.get(position).getEmailId());
    }

    @Override
    public int getItemCount() {
        return contactsDtos.size();
    }

    /**
     * Finds the four TextViews once per inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_designation, txt_contact_no, txt_email;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_contact_no = itemView.findViewById(R.id.txt_contact_no);
            txt_email = itemView.findViewById(R.id.txt_email);
        }
    }
}
