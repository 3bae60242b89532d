/*
 * Shows a list of checklist indicators, one row per Indicators record, and sends each answer the
 * user gives back through a ChecklistAdapterListener. For each row, onCreateViewHolder inflates
 * the row layout, and the MyViewHolder constructor attaches every input listener once. Each
 * listener looks up the current record with getAdapterPosition. onBindViewHolder then shows the
 * controls the record's category, field type and hints call for, and restores saved values. Saved
 * radio choices are restored with performClick, which fires those same listeners, so binding also
 * reports the saved answers again. When the stored "CAT" preference is 8, Edit2 to Edit5 act as
 * linked equipment quantities, and Edit5 is computed from the other three.
 */
package com.zalrilia.healthwatch;

import android.content.Context;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.bumptech.glide.Glide;
import com.zalrilia.healthwatch.Database.Indicators;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IndicatorsAdapter extends RecyclerView.Adapter<IndicatorsAdapter.MyViewHolder>  {
    /**
     * Used by Glide to load the decoded picture bytes. The spinner adapter takes its context from
     * Cache instead.
     */
    private Context context;
    /**
     * Read by onBindViewHolder and by every holder listener. Listeners index it with
     * getAdapterPosition at the moment of the event, not the position the row was bound at.
     */
    private List<Indicators> listItems;
    /**
     * Receives every answer. The listeners call it with the row's record, its adapter position and
     * the answer string.
     */
    private IndicatorsAdapter.ChecklistAdapterListener listener;

    public IndicatorsAdapter(List<Indicators> listItems, Context context,IndicatorsAdapter.ChecklistAdapterListener listener) {
        this.listItems = listItems;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The item id is the list index itself, so ids follow positions rather than records.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type. RecyclerView only reuses a holder for rows of the same
     * view type, so a holder is only ever rebound to the same position. The visibility changes
     * made while binding therefore stay with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Every row inflates the same layout. Controls that are not needed stay in the layout, and
     * binding decides which ones to show.
     */
    @Override
    public IndicatorsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_display_layout, parent, false);
        return new IndicatorsAdapter.MyViewHolder(v);
    }



    /**
     * Configures the row's controls from the record's fields in a fixed order: layout choice,
     * picture section, field-type inputs, target text, subcategory header, saved status and
     * answer, image, and name. The status and answer steps click buttons, so the listener is
     * called while binding.
     */
    public void onBindViewHolder(final IndicatorsAdapter.MyViewHolder holder, final int position) {

        Indicators Indicator = listItems.get(position);

        // Rows in the "Attendance" category show the attendance controls. Every other category,
        // including a null-safe mismatch, shows the normal input layout. A null category would
        // throw here.
        if (Indicator.getCategory().equals("Attendance"))
        {
            holder.AttendanceLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.NormalLayout.setVisibility(View.VISIBLE);
        }

        // The picture flag is stored as text, so only the exact string "true" shows the picture
        // section.
        if (Indicator.getHavePicture() != null)
        {
            if (Indicator.getHavePicture().equals("true"))
            {
                holder.ImageLayout.setVisibility(View.VISIBLE);
            }
        }

        // fieldType selects between numeric edit boxes, the option spinner and a free-text box.
        // Any other value, or null, adds no input control.
        if (Indicator.getFieldType() != null) {
            //for numbers inputs
            if (Indicator.getFieldType().equals("number")) {
                //Indicator 1
                if (Indicator.getHint1() != null) {
                    // A numeric box appears only when its hint is set, so a record with hints 1 to
                    // 3 shows three boxes.
                    holder.Edit1Layout.setVisibility(View.VISIBLE);
                    holder.Edit1.setHint(Indicator.getHint1());
                    // A non-null char limit becomes a LengthFilter. For example, a limit of 3
                    // rejects a fourth digit typed into the box.
                    if (Indicator.getCharLimit() != null)
                    holder.Edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Indicator.getCharLimit())});
                    if(Indicator.getOption1()!=null)
                        holder.Edit1.setText(Indicator.getOption1());

                    // Medicine rows lock Edit1 to the saved value and show the name in the
                    // medicine section instead of the usual name view. Because Edit1 is disabled,
                    // its focus listener reports nothing for these rows.
                    if(Indicator.getCategory()!=null && Indicator.getCategory().equals("Medicine"))
                    {
                        holder.Edit1.setEnabled(false);
                        holder.Name.setVisibility(View.GONE);
                        holder.MedicineLayout.setVisibility(View.VISIBLE);
                        holder.MedName.setText(Indicator.getIndicatorName());
                    }
                }

                //Indicator 2
                if (Indicator.getHint2() != null) {
                    // Edit2 to Edit4 follow the same pattern as Edit1: show the box, set the hint,
                    // apply the limit, and prefill the saved option if there is one.
                    holder.Edit2Layout.setVisibility(View.VISIBLE);
                    holder.Edit2.setHint(Indicator.getHint2());
                    if (Indicator.getCharLimit() != null)
                        holder.Edit2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Indicator.getCharLimit())});
                    if(Indicator.getOption2()!=null)
                        holder.Edit2.setText(Indicator.getOption2());
                }

                //Indicator 3
                if (Indicator.getHint3() != null) {
                    holder.Edit3Layout.setVisibility(View.VISIBLE);
                    holder.Edit3.setHint(Indicator.getHint3());
                    if (Indicator.getCharLimit() != null)
                        holder.Edit3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Indicator.getCharLimit())});
                    if(Indicator.getOption3()!=null)
                        holder.Edit3.setText(Indicator.getOption3());
                }

                //Indicator 4
                if (Indicator.getHint4() != null) {
                    holder.Edit4Layout.setVisibility(View.VISIBLE);
                    holder.Edit4.setHint(Indicator.getHint4());
                    if (Indicator.getCharLimit() != null)
                        holder.Edit4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Indicator.getCharLimit())});
                    if(Indicator.getOption4()!=null)
                        holder.Edit4.setText(Indicator.getOption4());
                }

                //Indicator 5
                if (Indicator.getHint5() != null) {
                    // Edit5 and Edit6 show a hint and a limit, but are not prefilled from a saved
                    // option.
                    holder.Edit5Layout.setVisibility(View.VISIBLE);
                    holder.Edit5.setHint(Indicator.getHint5());
                    if (Indicator.getCharLimit() != null)
                        holder.Edit5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Indicator.getCharLimit())});

                }

                //Indicator 6
                if (Indicator.getHint6() != null) {
                    holder.Edit6Layout.setVisibility(View.VISIBLE);
                    holder.Edit6.setHint(Indicator.getHint6());
                    if (Indicator.getCharLimit() != null)
                        holder.Edit6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Indicator.getCharLimit())});

                }
            }

            //for radio inputs
            if (Indicator.getFieldType().equals("radio")) {

                // Slot 0 holds a placeholder, so the array has one more entry than the option
                // count. OptionsCount is text and must parse as an integer. For example, "3" gives
                // four entries: the placeholder and hints 1 to 3.
                String[] options = new String[Integer.parseInt(Indicator.getOptionsCount()) + 1];
                // The spinner starts on this entry, and its selection listener ignores index 0.
                // Showing the list therefore does not report an answer.
                options[0] = "Select Option";
                if (Indicator.getHint1() != null) {
                    // Each non-null hint goes into the slot with its own number, from hint1 at
                    // index 1 up to hint10 at index 10.
                    options[1] = Indicator.getHint1();
                }
                //Indicator 2
                if (Indicator.getHint2() != null) {
                    options[2] = Indicator.getHint2();
                }
                //Indicator 3
                if (Indicator.getHint3() != null) {
                    options[3] = Indicator.getHint3();
                }
                //Indicator 4
                if (Indicator.getHint4() != null) {
                    options[4] = Indicator.getHint4();
                }

                //Indicator 5
                if (Indicator.getHint5() != null) {
                    options[5] = Indicator.getHint5();
                }
                //Indicator 6
                if (Indicator.getHint6() != null) {
                    options[6] = Indicator.getHint6();
                }
                //Indicator 7
                if (Indicator.getHint7() != null) {
                    options[7] = Indicator.getHint7();
                }
                //Indicator 8
                if (Indicator.getHint8() != null) {
                    options[8] = Indicator.getHint8();
                }
                //Indicator 9
                if (Indicator.getHint9() != null) {
                    options[9] = Indicator.getHint9();
                }
                //Indicator 10
                if (Indicator.getHint10() != null) {
                    options[10] = Indicator.getHint10();
                }
                // The spinner shows the placeholder and the option texts using the platform's
                // simple dropdown row.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Cache.getContext(), android.R.layout.simple_spinner_dropdown_item, options);
                holder.radioOptions.setAdapter(dataAdapter);
                holder.radioOptions.setVisibility(View.VISIBLE);
            }

            //for Text inputs
            if (Indicator.getFieldType().equals("text"))
            {
                // Text rows only make the Edit7 box visible. Its focus listener reports what the
                // user types.
                holder.Edit7Layout.setVisibility(View.VISIBLE);
            }

        }

        // The target line is set in both branches, so a row without a target hides the line and
        // clears its text.
        if (Indicator.getTarget() != null)
        {
            holder.TargetMed.setVisibility(View.VISIBLE);
            holder.TargetMed.setText(Indicator.getTarget());
        }
        else
        {
            holder.TargetMed.setVisibility(View.GONE);
            holder.TargetMed.setText(null);
        }

        // A header appears above the first row of each run of rows with the same subcategory. For
        // example, subcategories A, A, B give headers at positions 0 and 2 and none at position 1.
        if (Indicator.getSubCategory() != null) {
            if (position==0)
            {
                holder.Header.setVisibility(View.VISIBLE);
                holder.HeaderText.setText(Indicator.getSubCategory());
            }
            else
            {
                // The previous row's subcategory may be null. equals then returns false, and the
                // header is shown.
                Indicators PreviousIndicator = listItems.get(position-1);
                if (Indicator.getSubCategory().equals(PreviousIndicator.getSubCategory()))
                {
                    holder.Header.setVisibility(View.GONE);
                }
                else
                {
                    holder.Header.setVisibility(View.VISIBLE);
                    holder.HeaderText.setText(Indicator.getSubCategory());
                }
            }

        }

        // Clicking Present runs its click listener. That reports "Present" to the listener again
        // and shows the picture section. Other saved statuses are not restored here.
        if (Indicator.getPersonStatus() != null)
        {
            if (Indicator.getPersonStatus().equals("Present"))
            {
                holder.Present.performClick();
            }
        }
        else
        {
            // With no saved status, any checked status button is cleared.
            holder.StatusGroup.clearCheck();
        }

        // The saved answer picks a radio button by its position in each answer scale. Yes/No,
        // Poor/Avg./Good/Excellent and Functional/Non-Functional all map their first value to R1,
        // and so on. The click then reports that position's hint. For example, "Good" clicks R3
        // and reports hint3.
        if (Indicator.getAnswer() != null)
        {
            if (Indicator.getAnswer().equals("Yes"))
            {
                holder.R1.performClick();
            }
            else if (Indicator.getAnswer().equals("No"))
            {
                holder.R2.performClick();
            }
            else if (Indicator.getAnswer().equals("Poor"))
            {
                holder.R1.performClick();
            }
            else if (Indicator.getAnswer().equals("Avg."))
            {
                holder.R2.performClick();
            }
            else if (Indicator.getAnswer().equals("Good"))
            {
                holder.R3.performClick();
            }
            else if (Indicator.getAnswer().equals("Excellent"))
            {
                holder.R4.performClick();
            }
            else if (Indicator.getAnswer().equals("Functional"))
            {
                holder.R1.performClick();
            }
            else if (Indicator.getAnswer().equals("Non-Functional"))
            {
                holder.R2.performClick();
            }
        }
        else
        {
            // With no saved answer, any checked option is cleared. An answer that matches none of
            // the strings leaves the group as it is.
            holder.OptionGroup.clearCheck();
        }


        // The image path field holds Base64 text. It is decoded to raw bytes, and Glide loads
        // those bytes into the round preview.
        if (Indicator.getImagePath() != null)
        {
            String imageString =Indicator.getImagePath();
            byte[] bytes = Base64.decode(imageString, Base64.DEFAULT);

            Glide.with(context).load(bytes).into(holder.ImagePreview);
        }

        // The name is set for every row, including Medicine rows where the name view is hidden.
        holder.Name.setText(Indicator.getIndicatorName());



    }


    @Override
    public int getItemCount() {
        return  listItems.size();
    }


    /**
     * Callbacks the hosting screen implements. Each receives the row's record, its adapter
     * position and the answer text. Edit3, Edit4 and Edit5 may also be called with null when a
     * quantity check clears them.
     */
    public interface ChecklistAdapterListener {

        void onEdit1Selected(Indicators Indicator, int position, String Answer);
        void onEdit2Selected(Indicators Indicator, int position, String Answer);
        void onEdit3Selected(Indicators Indicator, int position, String Answer);
        void onEdit4Selected(Indicators Indicator, int position, String Answer);
        void onEdit5Selected(Indicators Indicator, int position, String Answer);
        void onEdit6Selected(Indicators Indicator, int position, String Answer);
        void onEdit7Selected(Indicators Indicator, int position, String Answer);
        void onImageSelected(Indicators Indicator, int position, String Answer);
        void onStatusSelected(Indicators Indicator, int position, String Answer);
        /**
         * Receives the text of the chosen option. From R1 to R4 this is the matching hint; from
         * the spinner it is the selected entry.
         */
        void onrSelected(Indicators Indicator, int position, String Answer);
        void onLeaveTypeSelected(Indicators Indicator, int position, String Answer);
        void onAuthorizedSelected(Indicators Indicator, int position, String Answer);
        void onAuthorizedBySelected(Indicators Indicator, int position, String Answer);
        void onIsVerifiedSelected(Indicators Indicator, int position, String Answer);


    }



    /**
     * Looks up the row's views once and attaches all input listeners in its constructor. Each
     * listener reads the current record through getAdapterPosition when it fires, so one holder
     * serves whatever position it currently shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Name;
        EditText Edit1,Edit2,Edit3,Edit4,Edit5,Edit6,Edit7,Edit8,Edit9,Edit10;
        RadioButton R1,R2,R3,R4;
        EditText AuthorizedBy;
        TextView TextIndicatorVal;
        ImageButton Image;
        TextView HeaderText,TargetMed,MedName;
        CircleImageView ImagePreview;
        /**
         * Section containers whose visibility binding and the status buttons switch on and off.
         */
        LinearLayout Header,LinearLayout,AttendanceLayout,NormalLayout,ImageLayout,AuthorizedByLayout,Edit1Layout,Edit2Layout,Edit3Layout,Edit4Layout,Edit5Layout,Edit6Layout,Edit7Layout,Edit8Layout,Edit9Layout,Edit10Layout,VacancyLayout,MedicineLayout;
        /**
         * Attendance status, leave type and authorization buttons. Their click handlers show or
         * hide the matching sections.
         */
        RadioButton Present,Absent,LateComer,Leave,CL,ML,EL,EOL,AuthorizedYes,AuthorizedNo;
        RadioGroup LeaveType,Authorized,OptionGroup,StatusGroup;
        SearchableSpinner radioOptions;
        CheckBox IsVerified;
        public MyViewHolder(View view) {
            super(view);
            Name = view.findViewById(R.id.Name);
            LinearLayout = view.findViewById(R.id.LinearLayout);
            HeaderText = view.findViewById(R.id.HeaderText);
            Header = view.findViewById(R.id.Header);
            Edit1 = view.findViewById(R.id.Edit1);
            Edit2 = view.findViewById(R.id.Edit2);
            Edit3 = view.findViewById(R.id.Edit3);
            Edit4 = view.findViewById(R.id.Edit4);
            Edit5 = view.findViewById(R.id.Edit5);
            Edit6 = view.findViewById(R.id.Edit6);
            Edit7 = view.findViewById(R.id.Edit7);
            R1 = view.findViewById(R.id.R1);
            R2 = view.findViewById(R.id.R2);
            R3 = view.findViewById(R.id.R3);
            R4 = view.findViewById(R.id.R4);
            Image = view.findViewById(R.id.Image);
            ImagePreview = view.findViewById(R.id.ImagePreview);
            AttendanceLayout = view.findViewById(R.id.AttendanceLayout);
            NormalLayout = view.findViewById(R.id.NormalLayout);
            ImageLayout = view.findViewById(R.id.ImageLayout);
            Present = view.findViewById(R.id.Present);
            Absent = view.findViewById(R.id.Absent);
            LateComer = view.findViewById(R.id.LateComer);
            Leave = view.findViewById(R.id.Leave);
            CL = view.findViewById(R.id.CL);
            ML = view.findViewById(R.id.ML);
            EL = view.findViewById(R.id.EL);
            EOL = view.findViewById(R.id.EOL);
            AuthorizedYes = view.findViewById(R.id.AuthorizedYes);
            AuthorizedNo = view.findViewById(R.id.AuthorizedNo);
            AuthorizedBy = view.findViewById(R.id.AuthorizedBy);
            AuthorizedByLayout = view.findViewById(R.id.AuthorizedByLayout);
            LeaveType = view.findViewById(R.id.LeaveType);
            Authorized = view.findViewById(R.id.Authorized);
            Edit1Layout = view.findViewById(R.id.Edit1Layout);
            Edit2Layout = view.findViewById(R.id.Edit2Layout);
            Edit3Layout = view.findViewById(R.id.Edit3Layout);
            Edit4Layout = view.findViewById(R.id.Edit4Layout);
            Edit5Layout = view.findViewById(R.id.Edit5Layout);
            Edit6Layout = view.findViewById(R.id.Edit6Layout);
            Edit7Layout = view.findViewById(R.id.Edit7Layout);
            OptionGroup = view.findViewById(R.id.OptionGroup);
            StatusGroup = view.findViewById(R.id.StatusGroup);
            TargetMed = view.findViewById(R.id.TargetMed);
            MedicineLayout = view.findViewById(R.id.MedicineIndicatorsName);
            MedName = view.findViewById(R.id.MedName);
            radioOptions = view.findViewById(R.id.options);
            IsVerified = view.findViewById(R.id.isverifiedMed);

            // The CAT value is read from shared preferences when the holder is created, and again
            // inside the Edit3 and Edit4 focus handlers. It must parse as an integer.
            SharedPref sh = new SharedPref(view.getContext());

            // For CAT 8, Edit5 cannot be typed into, because the Edit4 handler computes it.
            if(Integer.parseInt(sh.GetKeyValue("CAT"))== 8)
            {
                Edit5.setEnabled(false);
            }

            // Answers are reported when a box loses focus, not on each keystroke. An empty or
            // disabled box reports nothing. Clearing a box therefore only reaches the listener
            // when a handler passes null explicitly.
            Edit1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (Edit1.isEnabled()) {
                            if (Edit1.length() != 0) {
                                String Answer = Edit1.getText().toString();
                                // getAdapterPosition is read at event time, so the answer goes to
                                // the record the row shows now.
                                listener.onEdit1Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);

                            }
                        }

                    }
                }
            });

            Edit2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (Edit2.isEnabled()) {
                            if (Edit2.length() != 0) {
                                String Answer = Edit2.getText().toString();
                                listener.onEdit2Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);
                            }
                        }

                    }
                }
            });
            // Reports Edit3 the same way as the other boxes. For CAT 8 it then checks the quantity
            // rule every time focus leaves, whether or not Edit3 is empty.
            Edit3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (Edit3.isEnabled()) {

                            if (Edit3.length() != 0) {
                                String Answer = Edit3.getText().toString();
                                listener.onEdit3Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);
                            }

                            // With CAT 8, Edit2 holds the available quantity and Edit3 the
                            // functional one. Both must be filled and available must be at least
                            // functional, otherwise Edit3, Edit4 and Edit5 are cleared and reported unanswered.
                            if(Integer.parseInt(sh.GetKeyValue("CAT"))== 8)
                            {
                                if (!Edit2.getText().toString().equals("") && !Edit3.getText().toString().equals("")) {
                                    // For example, available 5 and functional 7 fails this check.
                                    // The dependent boxes are cleared, and null is reported for
                                    // each one.
                                    if (Integer.parseInt(Edit2.getText().toString()) < Integer.parseInt(Edit3.getText().toString())) {

                                        Toast.makeText(view.getContext(), "Available quantity can't be less then functional", Toast.LENGTH_SHORT).show();
                                        Edit5.setText("");
                                        Edit4.setText("");
                                        Edit3.setText("");
                                        // Null is reported for each cleared box, because the empty
                                        // boxes would not be reported by their own focus handlers.
                                        listener.onEdit3Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                        listener.onEdit4Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                        listener.onEdit5Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                    }

                                }
                                else {
                                    // If either available or functional quantity is empty, the
                                    // dependent values are cleared too. This means Edit3 cannot
                                    // stand without both quantities.
                                    Toast.makeText(view.getContext(), "Please fill the available and functional quantity first", Toast.LENGTH_SHORT).show();
                                    Edit5.setText("");
                                    Edit4.setText("");
                                    Edit3.setText("");
                                    listener.onEdit3Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                    listener.onEdit4Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                    listener.onEdit5Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                }

                            }
                        }

                    }
                }
            });
            Edit4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (Edit4.isEnabled()) {
                            if (Edit4.length() != 0) {
                                String Answer = Edit4.getText().toString();
                                listener.onEdit4Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);
                            }

                            // For CAT 8, leaving Edit4 checks the values again in order: Edit4
                            // filled, Edit2 and Edit3 filled, available at least functional, and
                            // functional plus repairable within available. Only then is Edit5
                            // computed.
                            if(Integer.parseInt(sh.GetKeyValue("CAT"))== 8)
                            {
                                // An empty Edit4 only shows a message. It leaves the other boxes
                                // and reported answers unchanged.
                                if (Edit4.getText().toString().equals(""))
                                {
                                    Toast.makeText(view.getContext(), "Please fill the non-functional but repairable quantity", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    if (!Edit2.getText().toString().equals("") && !Edit3.getText().toString().equals("")) {
                                        if (Integer.parseInt(Edit2.getText().toString()) < Integer.parseInt(Edit3.getText().toString())) {

                                            Toast.makeText(view.getContext(), "Available quantity can't be less then functional", Toast.LENGTH_SHORT).show();
                                            Edit5.setText("");
                                            Edit4.setText("");
                                            Edit3.setText("");
                                            listener.onEdit3Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                            listener.onEdit4Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                            listener.onEdit5Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                        }
                                        else
                                        {
                                            // For example, available 10, functional 6 and
                                            // repairable 5 gives 11, which is more than 10, so
                                            // Edit3 to Edit5 are cleared.
                                            if ( (Integer.parseInt(Edit3.getText().toString())+Integer.parseInt(Edit4.getText().toString())) > Integer.parseInt(Edit2.getText().toString()))
                                            {
                                                Toast.makeText(view.getContext(), "Invalid functional or non-functional value", Toast.LENGTH_SHORT).show();
                                                Edit5.setText("");
                                                Edit4.setText("");
                                                Edit3.setText("");
                                                listener.onEdit3Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                                listener.onEdit4Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                                listener.onEdit5Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                            }
                                            else
                                            {
                                                // remaining quantity = available - (functional + repairable)
                                                int Answer5 = (Integer.parseInt(Edit2.getText().toString()))-(Integer.parseInt(Edit3.getText().toString())+Integer.parseInt(Edit4.getText().toString()));
                                                // For example, 10 − (6 + 3) gives 1. Edit5 is
                                                // disabled, so its own focus handler never reports
                                                // it, and the value is sent to the listener here
                                                // instead.
                                                Edit5.setText(String.valueOf(Answer5));
                                                listener.onEdit5Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), String.valueOf(Answer5));
                                            }

                                        }
                                    }
                                    else {
                                        Toast.makeText(view.getContext(), "Please fill the available and functional quantity first", Toast.LENGTH_SHORT).show();
                                        Edit5.setText("");
                                        Edit4.setText("");
                                        Edit3.setText("");
                                        listener.onEdit3Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                        listener.onEdit4Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                        listener.onEdit5Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), null);
                                    }
                                }

                            }
                        }

                    }
                }
            });
            // Reports Edit5 only when it is enabled. That is the case for every CAT value except
            // 8.
            Edit5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (Edit5.isEnabled()) {
                            if (Edit5.length() != 0) {
                                String Answer = Edit5.getText().toString();
                                listener.onEdit5Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);
                            }
                        }

                    }
                }
            });
            // Edit6 reports its text in the same way as Edit1.
            Edit6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (Edit6.isEnabled()) {
                            if (Edit6.length() != 0) {
                                String Answer = Edit6.getText().toString();
                                listener.onEdit6Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);
                            }
                        }

                    }
                }
            });
            // Edit7 is the free-text box shown for "text" rows, and reports like the numeric
            // boxes.
            Edit7.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (Edit7.isEnabled()) {
                            if (Edit7.length() != 0) {
                                String Answer = Edit7.getText().toString();
                                listener.onEdit7Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);
                            }
                        }

                    }
                }
            });
            // The name of whoever authorized the leave. It is reported when the box loses focus,
            // and only while the box is enabled and not empty.
            AuthorizedBy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (AuthorizedBy.isEnabled()) {
                            if (AuthorizedBy.length() != 0) {
                                String Answer = AuthorizedBy.getText().toString();
                                listener.onAuthorizedBySelected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);
                            }
                        }

                    }
                }
            });




            // Checking the box copies Edit1 into Edit2 and reports both the copy and "Verified".
            // Unchecking reports an empty Edit2 and "UnVerified". The order matters: Edit2 is
            // filled before it is locked, and emptied before it is unlocked.
            IsVerified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(IsVerified.isChecked())
                    {
                        String Answer = Edit1.getText().toString();
                        Edit2.setText(Answer);
                        listener.onEdit2Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), Answer);
                        listener.onIsVerifiedSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "Verified");
                        // While verified, Edit2 stays equal to Edit1 and its focus handler reports
                        // nothing, because the box is disabled.
                        Edit2.setEnabled(false);
                    }
                    else
                    {
                        Edit2.setText("");
                        listener.onEdit2Selected(listItems.get(getAdapterPosition()), getAdapterPosition(), "");
                        listener.onIsVerifiedSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "UnVerified");
                        Edit2.setEnabled(true);
                    }
                }
            });


            // Asks the listener to handle picture selection for this row. The fixed third argument
            // carries no answer.
            Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onImageSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "lol");


                }
            });

            // Each option button reports the hint at its own index. Because binding clicks these
            // buttons, restoring an answer reports that hint again.
            R1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onrSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), listItems.get(getAdapterPosition()).getHint1());



                }
            });
            R2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onrSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), listItems.get(getAdapterPosition()).getHint2());


                }
            });
            R3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onrSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), listItems.get(getAdapterPosition()).getHint3());


                }
            });
            R4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onrSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), listItems.get(getAdapterPosition()).getHint4());


                }
            });

            // Any selected entry other than the placeholder at index 0 is reported by its text.
            radioOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (radioOptions.getSelectedItemPosition() != 0) {
                        listener.onrSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), radioOptions.getSelectedItem().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Present shows the picture section. It hides and clears the leave type, authorization
            // and authorized-by fields, so no leave details remain after the status changes.
            Present.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onStatusSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "Present");
                    ImageLayout.setVisibility(View.VISIBLE);

                    LeaveType.setVisibility(View.GONE);
                    LeaveType.clearCheck();
                    Authorized.clearCheck();
                    AuthorizedBy.setText(null);
                    AuthorizedBy.setText(null);
                    AuthorizedByLayout.setVisibility(View.GONE);
                    Authorized.setVisibility(View.GONE);

                }
            });
            // Absent reports its status, then hides the picture section and hides and clears all
            // leave details, the same as Present.
            Absent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onStatusSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "Absent");
                    ImageLayout.setVisibility(View.GONE);
                    LeaveType.setVisibility(View.GONE);
                    LeaveType.clearCheck();
                    Authorized.clearCheck();
                    AuthorizedBy.setText(null);
                    AuthorizedByLayout.setVisibility(View.GONE);
                    Authorized.setVisibility(View.GONE);
                }
            });
            // Late Comer reports its status and resets the picture and leave sections the same way
            // Absent does.
            LateComer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onStatusSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "Late Comer");
                    ImageLayout.setVisibility(View.GONE);
                    LeaveType.setVisibility(View.GONE);
                    LeaveType.clearCheck();
                    Authorized.clearCheck();
                    AuthorizedBy.setText(null);
                    AuthorizedByLayout.setVisibility(View.GONE);
                    Authorized.setVisibility(View.GONE);
                }
            });
            // Leave shows the leave type and authorization groups. It keeps any choices already
            // made in them, since it does not clear the groups.
            Leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onStatusSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "Leave");
                    ImageLayout.setVisibility(View.GONE);
                    LeaveType.setVisibility(View.VISIBLE);
                    Authorized.setVisibility(View.VISIBLE);
                }
            });
            // Each leave type button reports its own fixed label: "C.L", "M.L", "E.L" or "EOL".
            CL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onLeaveTypeSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "C.L");
                }
            });
            ML.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onLeaveTypeSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "M.L");
                }
            });
            EL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onLeaveTypeSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "E.L");
                }
            });
            EOL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onLeaveTypeSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "EOL");
                }
            });


            // Yes shows the box for who authorized the leave. No hides it but keeps its text.
            AuthorizedYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAuthorizedSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "Yes");
                    AuthorizedByLayout.setVisibility(View.VISIBLE);

                }
            });
            AuthorizedNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAuthorizedSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), "No");
                    AuthorizedByLayout.setVisibility(View.GONE);
                }
            });

        }
    }

    public void CheckEquipmentsValid(MyViewHolder holder,int position)
    {



    }



}
