/*
 * Adapts a list of PatientModel entries to RecyclerView rows: each row is inflated from
 * recommendation_log_item and filled with the entry's recommendation and officer texts, so the row
 * count always equals the list's size.
 */
package com.zalrilia.healthwatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.healthwatch.Models.PatientModel;

import java.util.List;

/**
 * One row per recommendation with the officer it is addressed to.
 */
public class RecommendationLogAdapter extends RecyclerView.Adapter<RecommendationLogAdapter.MyViewHolder> {
    /**
     * The caller's list is held by reference, so later changes to it appear only after the adapter
     * is told of them; nothing here sends that notice.
     */
    private List<PatientModel> listItems;
    private Context context;

    public RecommendationLogAdapter(List<PatientModel> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the item layout's own layout
        // params apply, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recommendation_log_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PatientModel recommendation = listItems.get(position);
        holder.Recommendation.setText(recommendation.getRecommendation());
        holder.Officer.setText(recommendation.getOfficer());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per holder, so binding a recycled row only sets its two
         * texts.
         */
        TextView Recommendation, Officer;

        public MyViewHolder(View view) {
            super(view);
            Recommendation = view.findViewById(R.id.recommendationText);
            Officer = view.findViewById(R.id.recommendationOfficer);
        }
    }
}
