/*
 * Binds a list of PatientModel entries to RecyclerView rows inflated from patient_log_item; each
 * row shows three text fields.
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
 * One row per patient feedback entry: name, contact number and feedback.
 */
public class PatientLogAdapter extends RecyclerView.Adapter<PatientLogAdapter.MyViewHolder> {
    private List<PatientModel> listItems;
    private Context context;

    /**
     * Keeps the list passed in rather than a copy, so changes to that list must be followed by a
     * notify call before the view refreshes.
     */
    public PatientLogAdapter(List<PatientModel> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.patient_log_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PatientModel patient = listItems.get(position);
        holder.Name.setText(patient.getName());
        holder.Contact.setText(patient.getContactNo());
        holder.Feedback.setText(patient.getFeedback());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created and reused each time it is rebound to a new
         * position.
         */
        TextView Name, Contact, Feedback;

        public MyViewHolder(View view) {
            super(view);
            Name = view.findViewById(R.id.patientName);
            Contact = view.findViewById(R.id.patientContact);
            Feedback = view.findViewById(R.id.patientFeedback);
        }
    }
}
