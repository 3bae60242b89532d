/*
 * Lists the members of one designation with attendance radio buttons, and keeps one
 * Monitoringchild record per member at the same index as the list. The constructor builds each
 * record from the member's name and id, the selected indicator and the MODEID preference, appends
 * it to AppController.monarraylist and sets AppController.MainListM to the array. Each status,
 * leave-type, authorization or authorized-by choice writes into the record, notifies the listener
 * and calls CheckAndSave, which replaces the matching entries in monarraylist. Choosing Leave
 * reveals the leave options, and any other status hides them and clears their stored values.
 */
package com.zalrilia.healthwatch.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrilia.healthwatch.AppController;
import com.zalrilia.healthwatch.Database.SaveInspections.Monitoringchild;
import com.zalrilia.healthwatch.R;
import com.zalrilia.healthwatch.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class GetMembersAdapter extends RecyclerView.Adapter<GetMembersAdapter.MyViewHolder>{
    private Context context;
    private List<GetMembersData> listItems ;
    private GetMembersData[] data;
    private ChecklistAdapterListener listener;
    /**
     * One record per member at the same index as listItems; MainListM holds this array and
     * monarraylist holds its elements, so a change to a record shows through both.
     */
    private Monitoringchild[] smData;


    Monitoringchild SIM= new Monitoringchild();
    List<Monitoringchild> SIMList= new ArrayList<>();



    /**
     * AppController.SelectedIndicatorId must already hold integer text, as SetVal parses it for
     * every member.
     */
    public GetMembersAdapter(List<GetMembersData> listItems, Context context, ChecklistAdapterListener listener) {
        this.listItems = listItems;
        this.context = context;
        this.listener = listener;
        smData= new Monitoringchild[listItems.size()];
        SetVal(listItems, context);
    }

    /**
     * Appends every member to monarraylist; matching by id happens only later, in CheckAndSave.
     * data must be no longer than smData.
     */
    public void SetVal(List<GetMembersData> data, Context context)
    {
        for(int i=0;i<data.size();i++)
        {
            smData[i] = new Monitoringchild();
            smData[i].setPersonName(data.get(i).getEmployeeName());
            smData[i].setPersonHrId(data.get(i).getId());
            smData[i].setIndicatorId(Integer.parseInt(AppController.SelectedIndicatorId));
            smData[i].setMonitoringMastId(Integer.parseInt(new SharedPref(context).GetKeyValue("MODEID")));
            AppController.monarraylist.add(smData[i]);

        }
        AppController.MainListM=smData;

    }

    @Override
    public GetMembersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_display_layout_attendance, parent, false);
        GetMembersAdapter.MyViewHolder viewHolder = new GetMembersAdapter.MyViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GetMembersAdapter.MyViewHolder holder, final int position) {
        final GetMembersData myListData = listItems.get(position);
        holder.Name.setText(myListData.getEmployeeName());
        holder.CNIC.setText(myListData.getCNIC());
        // Loads the picture only when the member has one; otherwise PersonPic is left unchanged.
        if(myListData.getProfileImage()!=null)
        {
            Glide.with(holder.itemView.getContext()).load(myListData.getProfileImage()).into(holder.PersonPic);
        }


        // Each non-leave status first clears any leave details through HideExtras, then stores the
        // status and updates monarraylist.
        holder.Present.setOnClickListener(v -> {
            HideExtras(holder,position);

            listener.onAttendanceSelected(myListData,position,"Present");
            smData[position].setPersonStatus("Present");
            AppController.MainListM=smData;
            CheckAndSave(smData,position);
        });
        holder.NotPerRoaster.setOnClickListener(v -> {
            HideExtras(holder,position);
            listener.onAttendanceSelected(myListData,position,"Duty not as per Roaster");
            smData[position].setPersonStatus("Duty not as per Roaster");
            AppController.MainListM=smData;
            CheckAndSave(smData,position);
        });
        holder.Absent.setOnClickListener(v -> {
            HideExtras(holder,position);
            listener.onAttendanceSelected(myListData,position,"Absent");
            smData[position].setPersonStatus("Absent");
            AppController.MainListM=smData;
            CheckAndSave(smData,position);
        });
        holder.LateComer.setOnClickListener(v -> {
            HideExtras(holder,position);
            listener.onAttendanceSelected(myListData,position,"Late Comer");
            smData[position].setPersonStatus("Late Comer");
            AppController.MainListM=smData;
            CheckAndSave(smData,position);

        });

        // Leave keeps any earlier leave details and then opens the leave-type and authorization
        // choices.
        holder.Leave.setOnClickListener(v -> {
            listener.onAttendanceSelected(myListData,position,"Leave");
            smData[position].setPersonStatus("Leave");
            AppController.MainListM=smData;
            CheckAndSave(smData,position);
            LoadLeaveReason(holder,myListData,position);

        });


    }

    // Hides the leave options and clears any leave details for a non-leave status
    public void HideExtras(MyViewHolder holder, int position)
    {
        holder.Authorized.setVisibility(View.GONE);
        holder.AuthorizedByLayout.setVisibility(View.GONE);
        holder.LeaveType.setVisibility(View.GONE);
        // Because monarraylist holds this same object, clearing it here also changes the shared
        // entry before the caller's CheckAndSave runs.
        smData[position].setAuthorized(null);
        smData[position].setAuthorizedBy(null);
        smData[position].setLeaveType(null);
        AppController.MainListM=smData;

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving every position its own view type means a holder is reused only for the same member,
     * which keeps the position captured by its listeners correct.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Called after each choice with the member, its index and the chosen text;
     * GetDesignationsAdapter implements it.
     */
    public interface ChecklistAdapterListener {
        void onAttendanceSelected(GetMembersData myData,int position,String status);
        void onLeaveTypeSelected(GetMembersData myData,int position,String status);
        void onAuthorizedSelected(GetMembersData myData,int position,String status);
        void onAuthorizedBySelected(GetMembersData myData,int position,String status);
    }

    /**
     * Looks up the member's views once; the listeners are attached at bind time in
     * onBindViewHolder and LoadLeaveReason.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Name,CNIC;
        public RadioGroup StatusGroup,LeaveType,Authorized;
        public RadioButton Present,Absent,Leave,LateComer,NotPerRoaster,CL,ML,EL,AuthorizedYes,EOL,AuthorizedNo;
        public ImageView PersonPic;
        public LinearLayout AuthorizedByLayout;
        public EditText AuthorizedBy;

        public MyViewHolder(View view) {
            super(view);
            Name = itemView.findViewById(R.id.Name);
            CNIC = itemView.findViewById(R.id.designationCNIC);
            PersonPic = itemView.findViewById(R.id.personalPic);

            StatusGroup = itemView.findViewById(R.id.StatusGroup);
            LeaveType = itemView.findViewById(R.id.LeaveType);
            Authorized = itemView.findViewById(R.id.Authorized);
            Present = itemView.findViewById(R.id.Present);
            Absent = itemView.findViewById(R.id.Absent);
            LateComer = itemView.findViewById(R.id.LateComer);
            Leave = itemView.findViewById(R.id.Leave);
            NotPerRoaster = itemView.findViewById(R.id.DutyOnRoaster);
            CL = itemView.findViewById(R.id.CL);
            ML = itemView.findViewById(R.id.ML);
            EL = itemView.findViewById(R.id.EL);
            AuthorizedYes = itemView.findViewById(R.id.AuthorizedYes);
            EOL = itemView.findViewById(R.id.EOL);
            AuthorizedNo = itemView.findViewById(R.id.AuthorizedNo);
            AuthorizedByLayout = itemView.findViewById(R.id.AuthorizedByLayout);
            AuthorizedBy = itemView.findViewById(R.id.AuthorizedBy);
        }

    }

    /**
     * Builds a new list that holds the same record objects, not copies, and passes it to
     * AppController.MainList.setMonitoringchild.
     */
    public void SaveToMainList()
    {
        List<Monitoringchild> SIMS=new ArrayList<>();
        for(int i=0;i<smData.length;i++)
        {

            SIMS.add(smData[i]);

        }
        AppController.MainList.setMonitoringchild(SIMS);
    }

    // Replaces the entries with the same person in the shared list, or appends the entry if none matched
    public void CheckAndSave(Monitoringchild[] smData,int pos)
    {
        boolean IsFound=false;
        // The loop carries on after a match, so every entry with the same id is replaced, not only
        // the first.
        for(int i=0;i<AppController.monarraylist.size();i++)
        {
            if(smData[pos].getPersonHrId()==AppController.monarraylist.get(i).getPersonHrId())
            {
                AppController.monarraylist.set(i,smData[pos]);
                IsFound=true;
            }

        }
        if(!IsFound)
            AppController.monarraylist.add(smData[pos]);
    }


    /**
     * Runs on each Leave tap; it shows the leave-type and authorization groups and reattaches all
     * their listeners for this row's position. Yes reveals the authorized-by field and No hides
     * it.
     */
    public void LoadLeaveReason(MyViewHolder holder, GetMembersData myData,int position)
    {
        holder.LeaveType.setVisibility(View.VISIBLE);
        holder.CL.setOnClickListener(vx ->{
                    listener.onLeaveTypeSelected(myData, position, "CL");
                    smData[position].setLeaveType("CL");
            AppController.MainListM=smData;
                    CheckAndSave(smData,position);
                }
        );
        holder.ML.setOnClickListener(vx ->{
                    listener.onLeaveTypeSelected(myData, position, "ML");
                    smData[position].setLeaveType("ML");
            AppController.MainListM=smData;
                    CheckAndSave(smData,position);
                }
        );
        holder.EL.setOnClickListener(vx ->{
                    listener.onLeaveTypeSelected(myData, position, "EL");
                    smData[position].setLeaveType("EL");
            AppController.MainListM=smData;
                    CheckAndSave(smData,position);
                }
        );
        holder.EOL.setOnClickListener(vx ->{
                    listener.onLeaveTypeSelected(myData, position, "EOL");
                    smData[position].setLeaveType("EOL");
            AppController.MainListM=smData;
                    CheckAndSave(smData,position);
                }
        );
        holder.Authorized.setVisibility(View.VISIBLE);
        holder.AuthorizedNo.setOnClickListener(vxs -> {
            listener.onAuthorizedSelected(myData, position, "No");
            smData[position].setAuthorized("NO");
            AppController.MainListM=smData;
            CheckAndSave(smData,position);
            holder.AuthorizedByLayout.setVisibility(View.GONE);

        });
        holder.AuthorizedYes.setOnClickListener(vxx -> {
            smData[position].setAuthorized("Yes");
            AppController.MainListM=smData;
            CheckAndSave(smData,position);
            listener.onAuthorizedSelected(myData, position, "Yes");
            holder.AuthorizedByLayout.setVisibility(View.VISIBLE);


        });

        // The name is stored only when focus leaves and the field is not empty, so clearing the
        // field keeps the name stored before.
        holder.AuthorizedBy.setOnFocusChangeListener((v, hasFocus) -> {

            if(!hasFocus) {
                if (holder.AuthorizedBy.isEnabled() && holder.AuthorizedBy.length() != 0) {
                    String data = holder.AuthorizedBy.getText().toString();
                    listener.onAuthorizedBySelected(myData, position, data);
                    smData[position].setAuthorizedBy(data);
            AppController.MainListM=smData;
                    CheckAndSave(smData,position);
                }
            }
        });

    }



    
}
