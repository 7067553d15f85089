/*
 * Renders a list of news items as RecyclerView rows, each showing a title, a description, a
 * published time converted from UTC to the device's zone, and an icon when the item's document
 * name contains ".pdf". The constructor takes the list by reference, and getItemCount and every
 * bind read from it by position. Tapping a row builds a web address from a fixed base plus
 * "Document/" plus the document name and hands it to whatever app handles ACTION_VIEW.
 */
package com.info.anuvaad.TranslationTaskAssignment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.dto.GetNewsDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class GetNewsAdapter extends RecyclerView.Adapter<GetNewsAdapter.ViewHolder> {
    Context context;
    ArrayList<GetNewsDto> newsDtos;

    public GetNewsAdapter(Context context, ArrayList<GetNewsDto> newsDtos) {
        this.context = context;
        this.newsDtos = newsDtos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself, while
        // passing parent still lets the row layout's size attributes resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rt_get_news, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.rt_get_title.setText(newsDtos.get(position).getTitle());
        holder.rt_get_desc.setText(newsDtos.get(position).getDescription());
        // Published date arrives in UTC; show it in the device's time zone
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The input must begin with this pattern, with no zone or milliseconds read; for
            // example 14:30:00 read as UTC becomes 08:00 PM on a device set to UTC+5:30.
            Date date = format.parse(newsDtos.get(position).getPublishedDate());

            SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
            df.setTimeZone(TimeZone.getDefault());
            String dts = df.format(date);
            holder.rt_get_time.setText(dts);
        } catch (ParseException e) {
            // A malformed date shows no time, so a recycled holder drops the previous row's time.
            holder.rt_get_time.setText("");
            Log.e("DateParse Exception>>" ,e.getMessage() + "<<<" );
            e.printStackTrace();
        }

        // Both branches set visibility so a recycled holder never keeps the icon from an earlier
        // PDF row.
        if (newsDtos.get(position).getDocuments().contains(".pdf")) {
            holder.list_img.setVisibility(View.VISIBLE);
            holder.list_img.setBackgroundResource(R.drawable.pdf_img);
        }
        else{
            holder.list_img.setVisibility(View.GONE);
        }
        // The listener captures the position bound here, and it is attached to every row whether
        // or not the document is a PDF.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("PDF...0","http://docs.example/" + "Document/" + newsDtos.get(position).getDocuments());
                Intent openPdf = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.example/" + "Document/" + newsDtos.get(position).getDocuments()));
                context.startActivity(openPdf);
            }
        });

    }
    @Override
    public int getItemCount() {
        return newsDtos.size();
    }

    /**
     * Looks up each child view once per inflated row, so a later bind only sets text, images and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView rt_get_title, rt_get_desc, rt_get_time, rt_get_from;
        ImageView list_img;
        LinearLayout  parentView;

        public ViewHolder(View itemView) {
            super(itemView);

            rt_get_title = itemView.findViewById(R.id.rt_get_title);
            rt_get_desc = itemView.findViewById(R.id.rt_get_desc);
            rt_get_time = itemView.findViewById(R.id.rt_get_time);
            rt_get_from = itemView.findViewById(R.id.rt_get_from);
            list_img = itemView.findViewById(R.id.list_img);
            parentView = itemView.findViewById(R.id.parentView);

        }
    }
}
